package com.lansabex.mobiledesk.MDInstaller.ui

import com.lansabex.mobiledesk.MDInstaller.ui.adapter.InstallAdapter

class InstallHubAdapterListener(private val hub: InstallHub) : InstallAdapter.InstallListAdapterListener {

    /**
     * Retry only refreshes the install button, and dismiss only shows the notice.
     */
    override fun onRetry() {
        hub.updateInstallButton()
    }

    override fun onDismiss() {
        hub.showNoticeDialog()
    }
}
