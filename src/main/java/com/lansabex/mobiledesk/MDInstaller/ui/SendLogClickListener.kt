/*
 * Starts the log-sending flow for the owning activity whenever the view is clicked.
 */
package com.lansabex.mobiledesk.MDInstaller.ui

import android.view.View

internal class SendLogClickListener(private val activity: ServiceDeskActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        ServiceDeskActivity.sendLog(activity)
    }
}
