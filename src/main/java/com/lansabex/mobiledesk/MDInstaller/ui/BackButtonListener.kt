/*
 * Routes a view click to the owning activity's back-press handling.
 */
package com.lansabex.mobiledesk.MDInstaller.ui

import android.view.View

internal class BackButtonListener(private val activity: ServiceDeskActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.onBackPressed()
    }
}
