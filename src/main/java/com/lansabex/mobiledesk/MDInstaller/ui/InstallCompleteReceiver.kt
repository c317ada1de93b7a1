/*
 * Listens for the install-completion broadcast and, only when InstallHub.isReady() is true, posts
 * MSG_INSTALL_FINISHED so InstallHub.handleInstallResult runs on the hub's handler. The sessionId
 * extra is only logged and defaults to 0.
 */
package com.lansabex.mobiledesk.MDInstaller.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lansabex.mobiledesk.MDInstaller.common.log.Logger

class InstallCompleteReceiver(private val hub: InstallHub) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getIntExtra("sessionId", 0)
        Logger.log("PackageInstall end : " + id.toString())
        if (!InstallHub.isReady()) return

        val message = InstallHub.getHandler(hub).obtainMessage(InstallHub.MSG_INSTALL_FINISHED)
        InstallHub.getHandler(hub).sendMessage(message)
    }
}
