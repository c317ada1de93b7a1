package com.lansabex.mobiledesk.MDInstaller.common.app

class UpdateChecker {

    /** The status of the package's first allowed-app entry; NotChecked when it has none. */
    fun getUpdateStatus(pkg: String): UpdateStatus {
        return AllowedAppRegistry.apps[pkg]?.firstOrNull()?.updateStatus ?: UpdateStatus.NotChecked
    }

    companion object {
        val instance = UpdateChecker()
    }
}
