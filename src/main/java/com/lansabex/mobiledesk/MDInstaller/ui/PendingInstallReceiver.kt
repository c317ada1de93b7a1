/*
 * Forwards a package broadcast to the hub as MSG_PACKAGE_DELETED, which makes InstallHubHandler
 * call InstallHub.deleteNext. Unlike InstallCompleteReceiver, it posts only while
 * InstallHub.isReady() is false; sessionId is only logged.
 */
package com.lansabex.mobiledesk.MDInstaller.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lansabex.mobiledesk.MDInstaller.common.log.Logger

class PendingInstallReceiver(private val hub: InstallHub) : BroadcastReceiver()
{
    override fun onReceive(context: Context, intent: Intent)
    {
        val id = intent.getIntExtra("sessionId", 0)
        Logger.log("PackageInstall end : " + id.toString())
        if (InstallHub.isReady()) return

        val message = InstallHub.getHandler(hub).obtainMessage(InstallHub.MSG_PACKAGE_DELETED)
        InstallHub.getHandler(hub).sendMessage(message)
    }
}
