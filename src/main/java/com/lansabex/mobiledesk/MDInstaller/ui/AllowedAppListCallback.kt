/*
 * Receives the hub's allowed-app list and records, per package, the server version, signature,
 * required minimum version and update status in the shared AllowedAppRegistry.apps map. It then
 * posts MSG_ALLOWED_APPS_LOADED to the InstallHub handler, where InstallHubHandler chooses between
 * the site-code request and the update dialog. New entries are appended to any list already stored
 * under the same package name, so repeated items accumulate. A failed request shows the network
 * error dialog instead.
 */
package com.lansabex.mobiledesk.MDInstaller.ui

import android.os.Message
import com.lansabex.mobiledesk.MDInstaller.R
import com.lansabex.mobiledesk.MDInstaller.api.HubConfigCallback
import com.lansabex.mobiledesk.MDInstaller.api.model.HubResponse
import com.lansabex.mobiledesk.MDInstaller.common.AppUtils
import com.lansabex.mobiledesk.MDInstaller.common.app.AllowedAppRegistry
import com.lansabex.mobiledesk.MDInstaller.common.app.UpdateStatus
import com.lansabex.mobiledesk.MDInstaller.common.log.Logger

class AllowedAppListCallback(private val hub: InstallHub) : HubConfigCallback {

    override fun onSuccess(hubResponse: HubResponse) {
        Logger.log("request AllowedAppList SUCCESS")
        // A null item list returns before MSG_ALLOWED_APPS_LOADED is sent, so the flow stops here.
        val appList = hubResponse.items ?: return

        for (item in appList) {
            val registry = AllowedAppRegistry.getInstance()

            var registryEntries: ArrayList<AllowedAppRegistry.Entry> = ArrayList()

            // Items lacking a package name or signature get no registry entry at all.
            val packageName = item["packageName"] ?: continue
            val signature = item["signature"] ?: continue
            var versionCode = -1
            var requiredMinimumVersion = -1

            // Both numbers share one try block. If versionInfo is missing or unparsable,
            // requiredMinimumVersion is never attempted and both stay -1. If only
            // requiredMinimumVersion fails, versionCode keeps its parsed value.
            try {
                versionCode = Integer.parseInt(item["versionInfo"])
                requiredMinimumVersion = Integer.parseInt(item["requiredMinimumVersion"])

            } catch (e: NumberFormatException) {
                // If error occurs, initial value is going to be injected.
            }


            // Takes the list already stored for this package, so the entry added below is appended
            // rather than replacing earlier ones.
            if (AllowedAppRegistry.apps.containsKey(packageName)) {
                registryEntries = AllowedAppRegistry.apps[packageName]!!
            }

            // Latest or NeedUpdate is possible only when the app is installed, its package info is
            // readable and its signature equals the server's. Every other branch is NotChecked.
            val updateStatus = if (AppUtils.isInstalled(packageName)) {
                val packageInfo = AppUtils.getPackageInfo(packageName)

                if (packageInfo != null) {
                    val apkVersion = packageInfo.versionCode
                    val apkSignature = AppUtils.getSignature(packageInfo)

                    if (signature == apkSignature) {
                        Logger.log(packageName + " : local version : " + apkVersion + ", server version : " + versionCode)
                        // 0 and the fallback -1 mean "not checked". For example, local 12 and
                        // server 15 give NeedUpdate, while server -1 gives NotChecked.
                        if (versionCode > 0) {
                            if (apkVersion >= versionCode)
                                UpdateStatus.Latest
                            else
                                UpdateStatus.NeedUpdate
                        } else {
                            UpdateStatus.NotChecked
                        }
                    } else {
                        UpdateStatus.NotChecked
                    }
                } else {
                    UpdateStatus.NotChecked
                }
            } else {
                UpdateStatus.NotChecked
            }

            // Entry is created through the registry instance, as Kotlin requires for an inner
            // class.
            registryEntries.add(registry.Entry(versionCode, signature, requiredMinimumVersion, updateStatus))
            AllowedAppRegistry.apps[packageName] = registryEntries
        }

        // Sent once, after the whole list has been processed, not once per item.
        val message = Message()
        message.what = InstallHub.MSG_ALLOWED_APPS_LOADED
        InstallHub.getHandler(hub).sendMessage(message)
    }

    override fun onFailure(errorCode: Int) {
        Logger.log("request AllowedAppList FAIL : " + errorCode.toString())
        val message = hub.resources.getString(R.string.error_networkstate)
        InstallHub.showErrorDialog(hub, message)
    }
}
