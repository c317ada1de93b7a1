package com.lansabex.mobiledesk.MDInstaller.common.app

class UpdateChecker {

    /**
     * The status of the package's most recent allowed-app entry that is not NotChecked (each load
     * of the list appends entries, so the latest load decides); NotChecked when there is none.
     */
    fun getUpdateStatus(pkg: String): UpdateStatus {
        return AllowedAppRegistry.apps[pkg]?.lastOrNull { it.updateStatus != UpdateStatus.NotChecked }?.updateStatus
            ?: UpdateStatus.NotChecked
    }

    companion object {
        val instance = UpdateChecker()
    }
}
