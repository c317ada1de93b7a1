/*
 * Opens ServiceDeskActivity when the view is clicked, using the hub as the starting context.
 */
package com.lansabex.mobiledesk.MDInstaller.ui

import android.content.Intent
import android.view.View

internal class ServiceDeskClickListener(private val hub: InstallHub) : View.OnClickListener {

    override fun onClick(view: View?) {
        val intent = Intent(hub, ServiceDeskActivity::class.java)
        hub.startActivity(intent)
    }
}
