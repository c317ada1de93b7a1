package com.lansabex.mobiledesk.MDInstaller.common.app

/**
 * The allowed-app list of the hub: per package, the entries read by AllowedAppListCallback.
 */
class AllowedAppRegistry {
    inner class Entry(
        val versionCode: Int,
        val signature: String,
        val requiredMinimumVersion: Int,
        val updateStatus: UpdateStatus
    )

    companion object {
        private val instance = AllowedAppRegistry()
        val apps = HashMap<String, ArrayList<Entry>>()

        fun getInstance() = instance
    }
}
