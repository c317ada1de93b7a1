/*
 * Copies the hub's site-code response into the shared ConfigHolder: the EFSS and meeting install
 * flags, the site code and, when isNoSubscribe() holds, a message. It then starts the site XML
 * download from installUrl plus siteFileName and hands over the InstallHub handler for the result.
 * A failed request shows the network error dialog.
 */
package com.lansabex.mobiledesk.MDInstaller.ui

import android.text.TextUtils
import com.lansabex.mobiledesk.MDInstaller.R
import com.lansabex.mobiledesk.MDInstaller.api.HubConfigCallback
import com.lansabex.mobiledesk.MDInstaller.api.model.HubResponse
import com.lansabex.mobiledesk.MDInstaller.common.config.ConfigHolder
import com.lansabex.mobiledesk.MDInstaller.common.log.Logger
import com.lansabex.mobiledesk.MDInstaller.common.site.SiteFileLoader

class SiteCodeCallback(private val hub: InstallHub) : HubConfigCallback {
    override fun onSuccess(hubResponse: HubResponse) {
        val config = ConfigHolder.getInstance()
        // Only "TRUE" in any letter case gives true. For example "true" gives true, while "Y" or a
        // missing key gives false.
        config.installEfss = "TRUE".equals(hubResponse.data["installEfssYn"] as String?, ignoreCase = true)
        config.installMeeting = "TRUE".equals(hubResponse.data["installMeetingYn"] as String?, ignoreCase = true)

        // A null site code leaves the value already held by the config in place. The same variable
        // is reused below for the no-subscribe message.
        var siteCode: String? = hubResponse.data["siteCode"] as String?
        if (siteCode != null)
            config.siteCode = siteCode
        Logger.log("request SiteCode SUCCESS : " + config.siteCode)
        if (config.isNoSubscribe()) {
            siteCode = hubResponse.data["noSubscribemessage"] as String?
            if (siteCode != null)
                config.noSubscribeMessage = siteCode
        }

        val siteXml = if (!TextUtils.isEmpty(config.installUrl) && !TextUtils.isEmpty(config.siteFileName)) {
            config.installUrl + config.siteFileName
        } else {
            null
        }

        // Without both parts no download starts and no message is posted, so the flow stops here.
        if (siteXml == null) return

        SiteFileLoader.download(siteXml, InstallHub.getHandler(hub))
    }

    override fun onFailure(errorCode: Int) {
        Logger.log("request SiteCode FAIL : " + errorCode.toString())
        val message = hub.resources.getString(R.string.error_networkstate)
        InstallHub.showErrorDialog(hub, message)
    }
}
