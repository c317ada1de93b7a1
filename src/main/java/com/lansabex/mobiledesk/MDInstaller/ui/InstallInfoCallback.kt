/*
 * Gathers app entries reported by an info source into the hub's appInfoMap, grouped under a
 * category key, and when loading ends tells the hub either to carry on or to show a network error.
 * Entries without a URL are ignored, and the two agent packages are kept only when their install
 * flags are on. Each kept entry is marked with whether it is installed on the device now. The
 * LinkedHashMap keeps categories in the order they first appear.
 */
package com.lansabex.mobiledesk.MDInstaller.ui

import android.text.TextUtils
import com.lansabex.mobiledesk.MDInstaller.AppSettings
import com.lansabex.mobiledesk.MDInstaller.R
import com.lansabex.mobiledesk.MDInstaller.common.AppUtils
import com.lansabex.mobiledesk.MDInstaller.common.app.AppInfo
import com.lansabex.mobiledesk.MDInstaller.common.listener.InfoCallback
import com.lansabex.mobiledesk.MDInstaller.common.log.Logger
import com.lansabex.mobiledesk.MDInstaller.common.config.ConfigHolder
import java.util.ArrayList
import java.util.LinkedHashMap

class InstallInfoCallback(private val hub: InstallHub) : InfoCallback {

    override fun onAppInfo(info: AppInfo) {
        Logger.debug(info.category + ", package : " + info.packageName + ", url : " + info.url)

        if (!TextUtils.isEmpty(info.url)) {

            // The map is created on the first entry that has a URL, so it stays null if none
            // arrive.
            if (hub.appInfoMap == null) {
                hub.appInfoMap = LinkedHashMap()
            }

            // Agent packages are skipped unless their installation is enabled.
            if (AppSettings.primaryAgentPackage() == info.packageName && !ConfigHolder.InstallStateInstance.installEfss) {
                return
            }
            if (AppSettings.secondaryAgentPackage() == info.packageName && !ConfigHolder.InstallStateInstance.installMeeting) {
                return
            }

            // An entry without a category gets its own group: an empty category and package "a.b"
            // give the key "a.b".
            var cateName = info.category
            if (TextUtils.isEmpty(info.category)) {
                cateName = info.packageName
            }

            info.isInstalled = AppUtils.isInstalled(info.packageName)

            val categoryInfos: ArrayList<AppInfo>
            // Later entries of a known category are appended to its existing list; putting that
            // list back below just stores the same list again.
            if (hub.appInfoMap!!.containsKey(cateName)) {
                categoryInfos = hub.appInfoMap!![cateName]!!
            } else {
                categoryInfos = ArrayList()
            }
            categoryInfos.add(info)
            hub.appInfoMap!![cateName] = categoryInfos
        }
    }

    override fun onComplete(status: Boolean) {
        // A false status skips onAppInfoLoaded and only shows the network error dialog.
        if (status) {
            hub.onAppInfoLoaded()
        } else {
            hub.showErrorDialog(hub.resources.getString(R.string.error_networkstate))
        }
    }
}
