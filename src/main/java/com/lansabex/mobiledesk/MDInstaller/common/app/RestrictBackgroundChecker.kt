/*
 * Tells whether the system restricts this app's background data, and shows a one-button warning
 * whose OK goes to the caller's listener.
 */
package com.lansabex.mobiledesk.MDInstaller.common.app

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import com.lansabex.mobiledesk.MDInstaller.MDInstallerApp
import com.lansabex.mobiledesk.MDInstaller.R

object RestrictBackgroundChecker {

    /** True when background data is restricted for this app. */
    fun isRestrictedDevice(): Boolean {
        val manager = MDInstallerApp.appContext!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Only RESTRICT_BACKGROUND_STATUS_ENABLED counts. The whitelisted and disabled statuses
        // both return false.
        return manager.restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
    }

    /**
     * The dialog stays cancelable, so the listener runs only when OK is pressed.
     */
    fun showWarningDialog(context: Context, listener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(context)
            .setMessage(R.string.restrict_background_warning)
            .setPositiveButton(android.R.string.ok, listener)
            .show()
    }
}
