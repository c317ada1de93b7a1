package com.lansabex.mobiledesk.MDInstaller.common.config

import com.lansabex.mobiledesk.MDInstaller.common.app.AppInfo

/**
 * The state of one run: the hub config's values, the signed-in user's site values, and the apps
 * queued for install.
 */
object ConfigHolder {
    fun getInstance() = InstallStateInstance

    object InstallStateInstance {
        var installUrl: String? = null
        var siteFileName: String? = null
        var siteCode = ""
        var noSubscribeMessage = ""
        var installEfss = false
        var installMeeting = false
        var chinaCdn: String? = null
        var chinaSimNetwork: String? = null

        /** The app being installed. */
        @JvmField
        var installInfo = AppInfo("", "", "")
        val pendingInstalls = ArrayList<AppInfo>()

        fun get() = this

        fun setInstallInfo(info: AppInfo) {
            installInfo = info
        }

        fun addAppInfo(info: AppInfo) {
            pendingInstalls.add(info)
        }

        fun clearAppInfos() {
            pendingInstalls.clear()
        }

        fun installCount() = pendingInstalls.size

        fun isNoSubscribe() = siteCode.isEmpty()

        /** Clears what came with the signed-in user. */
        fun resetSsoState() {
            siteCode = ""
            noSubscribeMessage = ""
            installEfss = false
            installMeeting = false
        }
    }
}
