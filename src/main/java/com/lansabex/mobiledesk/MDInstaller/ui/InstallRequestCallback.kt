package com.lansabex.mobiledesk.MDInstaller.ui

import android.os.Handler
import com.lansabex.mobiledesk.MDInstaller.api.HubConfigCallback
import com.lansabex.mobiledesk.MDInstaller.api.model.HubResponse
import com.lansabex.mobiledesk.MDInstaller.common.log.Logger

/**
 * The "mobiledesk" request made without the SSO agent; a failure shows the "cannot start" error.
 */
class InstallRequestCallback(private val handler: Handler) : HubConfigCallback {

    override fun onSuccess(vo: HubResponse) {
        Logger.log("request mobiledesk SUCCESS")
    }

    override fun onFailure(code: Int) {
        Logger.log("request mobiledesk FAIL : $code")
        handler.sendEmptyMessage(InstallHub.MSG_CANNOT_START)
    }
}
