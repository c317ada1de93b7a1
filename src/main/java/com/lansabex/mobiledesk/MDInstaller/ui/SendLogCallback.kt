/*
 * Closes the service desk's progress dialog when the hub request ends and reports the outcome with
 * a short toast. Success shows a completion message and failure shows a server-failure message.
 * Dismissal is skipped when the dialog reference is null.
 */
package com.lansabex.mobiledesk.MDInstaller.ui

import android.widget.Toast
import com.lansabex.mobiledesk.MDInstaller.MDInstallerApp
import com.lansabex.mobiledesk.MDInstaller.R
import com.lansabex.mobiledesk.MDInstaller.api.HubConfigCallback
import com.lansabex.mobiledesk.MDInstaller.api.model.HubResponse

class SendLogCallback (private val activity: ServiceDeskActivity) : HubConfigCallback {
    override fun onSuccess(vo: HubResponse) {
        activity.progressDialog?.dismiss()

        Toast.makeText(MDInstallerApp.appContext, activity.getString(R.string.servicedesk_sendlog_complete), Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * The failure code is not inspected, so every failure shows the same message.
     */
    override fun onFailure(code: Int) {
        activity.progressDialog?.dismiss()
        Toast.makeText(MDInstallerApp.appContext, activity.getString(R.string.servicedesk_sendlog_fail_server), Toast.LENGTH_SHORT)
            .show()
    }
}
