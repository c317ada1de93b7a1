/*
 * On a dialog click, builds an AppInfo for the installer itself and stores it in the install
 * state, then has the hub request China network information.
 */
package com.lansabex.mobiledesk.MDInstaller.ui

import android.content.DialogInterface

import com.lansabex.mobiledesk.MDInstaller.AppSettings
import com.lansabex.mobiledesk.MDInstaller.MDInstallerApp
import com.lansabex.mobiledesk.MDInstaller.common.config.ConfigHolder
import com.lansabex.mobiledesk.MDInstaller.common.app.AppInfo

internal class InstallHubInstallClickListener(private val hub: InstallHub) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // appContext is asserted non-null, so this throws if the app context is not yet set.
        val appInfo = AppInfo(
            AppSettings.installerName(),
            MDInstallerApp.appContext!!.packageName,
            AppSettings.defaultInstallerDownloadUrl()
        )

        // also() starts the network request only after the install info has been stored.
        ConfigHolder.InstallStateInstance
            .get()
            .setInstallInfo(appInfo).also {
                hub.requestChinaNetwork()
            }
    }
}
