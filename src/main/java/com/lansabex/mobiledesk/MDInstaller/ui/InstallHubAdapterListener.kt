package com.lansabex.mobiledesk.MDInstaller.ui

import com.lansabex.mobiledesk.MDInstaller.ui.adapter.InstallAdapter

class InstallHubAdapterListener(private val hub: InstallHub) : InstallAdapter.InstallListAdapterListener {

    /**
     * Changed rows only refresh the install button, and a tap on an up-to-date row only shows the
     * notice.
     */
    override fun onRowsChanged() {
        hub.updateInstallButton()
    }

    override fun onUpToDateRowClicked() {
        hub.showNoticeDialog()
    }
}
