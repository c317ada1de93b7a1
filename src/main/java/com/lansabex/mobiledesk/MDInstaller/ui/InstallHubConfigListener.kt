/*
 * Handles the hub configuration response. On success it reads URLs and network values from the
 * response's data map, applies the service desk config to the hub, writes the install URL, site
 * file name and network values into the install state, and sets the service URL. It then asks the
 * hub to upload logs. On failure it shows a network error dialog.
 */
package com.lansabex.mobiledesk.MDInstaller.ui

import com.lansabex.mobiledesk.MDInstaller.AppSettings
import com.lansabex.mobiledesk.MDInstaller.R
import com.lansabex.mobiledesk.MDInstaller.common.config.ConfigHolder
import com.lansabex.mobiledesk.MDInstaller.common.log.Logger
import com.lansabex.mobiledesk.MDInstaller.api.HubConfigCallback
import com.lansabex.mobiledesk.MDInstaller.network.ServiceConfig
import com.lansabex.mobiledesk.MDInstaller.api.model.HubResponse

class InstallHubConfigListener(private val hub: InstallHub) : HubConfigCallback {

    override fun onSuccess(vo: HubResponse) {
        Logger.log("request SiteCode SUCCESS")
        // A missing key gives an empty string, but a value of any type other than String throws a
        // cast exception.
        val installUrl = vo.data["installUrl"] as String? ?: ""
        val installServiceUrl = vo.data["installerService"] as String? ?: ""
        // The build flag picks the key, and a missing value falls back to the default download
        // URL.
        val download = vo.data[
            if (AppSettings.isDevelopment) "installerDownloadUrlDev" else "installerDownloadUrl"
        ] as String?
        AppSettings.setInstallerDownloadUrl(
            download ?: AppSettings.defaultInstallerDownloadUrl()
        )

        // Development builds ignore the server's install URL
        val finalInstallUrl = if (AppSettings.isDevelopment) AppSettings.devInstallUrl() else installUrl
        hub.applyServiceDeskConfig(vo)
        Logger.log("installUrl : $finalInstallUrl")
        Logger.log("installServiceUrl : $installServiceUrl")

        // The install state is filled here, before the log upload at the end.
        val state = ConfigHolder.InstallStateInstance.get()
        state.installUrl = finalInstallUrl
        state.siteFileName = "Site.xml"
        state.chinaCdn = vo.data["ChinaCDN"] as String?
        state.chinaSimNetwork = vo.data["ChinaSIMNetwork"] as String?

        ServiceConfig.get().serviceUrl = installServiceUrl

        hub.uploadLogs()
    }

    override fun onFailure(code: Int) {
        Logger.log("request HUBCONFIG FAIL : $code")
        // Every failure code shows the same network error message.
        val message = hub.resources.getString(R.string.error_networkstate)
        hub.showErrorDialog(message)
    }
}
