/*
 * Handles the answer to a hub configuration request. On success it copies the two China network
 * values from the response data into the shared install state. In either case it adds the
 * installer's own entry to that state's app list and then calls startInstalls on the hub, so
 * installing goes ahead even when the request fails.
 */
package com.lansabex.mobiledesk.MDInstaller.ui

import com.lansabex.mobiledesk.MDInstaller.AppSettings
import com.lansabex.mobiledesk.MDInstaller.common.app.AppInfo
import com.lansabex.mobiledesk.MDInstaller.common.log.Logger
import com.lansabex.mobiledesk.MDInstaller.common.config.ConfigHolder
import com.lansabex.mobiledesk.MDInstaller.api.HubConfigCallback
import com.lansabex.mobiledesk.MDInstaller.api.model.HubResponse

class ChinaNetworkCallback(private val hub: InstallHub) : HubConfigCallback {

    override fun onSuccess(vo: HubResponse) {
        Logger.debug("get ChinaNetwork SUCCESS")
        // A missing key gives null here, while a present value that is not a String makes the cast
        // throw.
        ConfigHolder.InstallStateInstance.chinaCdn = vo.data["ChinaCDN"] as String?
        ConfigHolder.InstallStateInstance.chinaSimNetwork = vo.data["ChinaSIMNetwork"] as String?

        ConfigHolder.InstallStateInstance.addAppInfo(AppInfo(
                AppSettings.installerName(), AppSettings.installerPackageName(), AppSettings.installerUrl()))
        hub.startInstalls()
    }

    override fun onFailure(code: Int) {
        Logger.debug("get ChinaNetwork Fail : $code")
        ConfigHolder.InstallStateInstance.addAppInfo(AppInfo(
                AppSettings.installerName(), AppSettings.installerPackageName(), AppSettings.installerUrl()))
        hub.startInstalls()
    }
}
