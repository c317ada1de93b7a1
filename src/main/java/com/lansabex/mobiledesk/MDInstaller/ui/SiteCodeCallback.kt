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
        val isValues = ConfigHolder.getInstance()
        // Each flag is true only for "true" in any letter case; a missing key or any other value
        // gives false.
        isValues.installEfss = "TRUE".equals(hubResponse.data["installEfssYn"] as String?, ignoreCase = true)
        isValues.installMeeting = "TRUE".equals(hubResponse.data["installMeetingYn"] as String?, ignoreCase = true)

        var siteCode: String? = hubResponse.data["siteCode"] as String?
        if (siteCode != null)
            isValues.siteCode = siteCode
        Logger.log("request SiteCode SUCCESS : " + isValues.siteCode)
        // This check runs after siteCode may have been replaced above.
        if (isValues.isNoSubscribe()) {
            siteCode = hubResponse.data["noSubscribemessage"] as String?
            if (siteCode != null)
                isValues.noSubscribeMessage = siteCode
        }

        val isv = ConfigHolder.getInstance()
        // Both parts must be non-empty. They are joined without a separator, so any slash must
        // already be in one of them.
        val siteXml = if (!TextUtils.isEmpty(isv.installUrl) && !TextUtils.isEmpty(isv.siteFileName)) {
            isv.installUrl + isv.siteFileName
        } else {
            null
        }

        // Without a site XML URL, no download starts and no error dialog is shown.
        if (siteXml == null) return

        SiteFileLoader.download(siteXml, InstallHub.getHandler(hub))
    }

    override fun onFailure(errorCode: Int) {
        Logger.log("request SiteCode FAIL : " + errorCode.toString())
        val message = hub.resources.getString(R.string.error_networkstate)
        InstallHub.showErrorDialog(hub, message)
    }
}
