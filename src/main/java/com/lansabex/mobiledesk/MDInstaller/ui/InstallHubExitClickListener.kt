/*
 * A dialog button handler that either closes the hub screen or sends the site code request again,
 * chosen by the flag given at construction.
 */
package com.lansabex.mobiledesk.MDInstaller.ui

import android.content.DialogInterface

internal class InstallHubExitClickListener(
    private val hub: InstallHub,
    private val finishActivity: Boolean
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (finishActivity) {
            hub.finish()
        } else {
            hub.requestSiteCode()
        }
    }
}
