/*
 * On click, rebuilds the shared install app list and the hub's delete queue from the checked rows
 * of the hub's list view. Each checked, selectable row contributes its apps, each package added to
 * the install list only once. Packages that are installed and whose recorded version is at least
 * the current one are also put on the delete queue. With an empty queue installs start at once;
 * otherwise the hub shows progress and begins deleting through deleteNext.
 */
package com.lansabex.mobiledesk.MDInstaller.ui

import android.view.View
import com.lansabex.mobiledesk.MDInstaller.AppSettings
import com.lansabex.mobiledesk.MDInstaller.R
import com.lansabex.mobiledesk.MDInstaller.common.AppUtils
import com.lansabex.mobiledesk.MDInstaller.common.app.AppInfo
import com.lansabex.mobiledesk.MDInstaller.common.app.InstallHistory
import com.lansabex.mobiledesk.MDInstaller.common.app.UpdateChecker
import com.lansabex.mobiledesk.MDInstaller.common.app.UpdateStatus
import com.lansabex.mobiledesk.MDInstaller.common.config.ConfigHolder
import java.util.ArrayList
import java.util.LinkedList

internal class DeleteClickListener(private val hub: InstallHub) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Without an adapter there are no rows to read, so the click does nothing and the earlier
        // queue and app list are left untouched.
        if (hub.adapter == null) {
            return
        }

        // A new queue replaces any earlier one, so packages queued by a previous click are not
        // deleted again.
        hub.deleteQueue = LinkedList()

        // Clearing first means the install list holds only what this click selects, plus the
        // installer entry below.
        ConfigHolder.InstallStateInstance.clearAppInfos()

        if (hub.isInitialState()) {
            // Queue the installer itself when it needs an update.
            if (UpdateChecker.instance.getUpdateStatus(AppSettings.installerPackageName()) == UpdateStatus.NeedUpdate) {
                ConfigHolder.InstallStateInstance.addAppInfo(AppInfo(
                        AppSettings.installerName(), AppSettings.installerPackageName(), AppSettings.installerUrl()))
            }
        }

        val addedPackages = ArrayList<String>()
        // Positions skip header and footer views: with one header, one footer and a count of 10, i
        // runs from 1 to 8.
        for (i in hub.listView.headerViewsCount..hub.listView.count - hub.listView.footerViewsCount - 1) {
            if (hub.listView.isItemChecked(i)) {
                // Adapter indices start after the headers, so the list position is shifted by the
                // header count.
                if (!hub.adapter!!.isSelectable(i - hub.listView.headerViewsCount)) {
                    continue
                }
                val appInfoArrayList = hub.adapter!!.getAppInfos(i - hub.listView.headerViewsCount)
                for (appInfo in appInfoArrayList) {
                    val packageName = appInfo.packageName
                    // Installed packages whose recorded version is at least the current one are queued.
                    val isHistory = InstallHistory.instance.versionMap.containsKey(packageName) && AppUtils.isInstalled(packageName) && InstallHistory.instance.versionMap[packageName]!! >= InstallHistory.instance.getVersionCode(packageName)
                    if (isHistory) {
                        hub.deleteQueue!!.add(appInfo.packageName)
                    }
                    // A package found in several checked rows is added to the install list once;
                    // the delete check above runs before this test.
                    if (!addedPackages.contains(appInfo.packageName)) {
                        ConfigHolder.InstallStateInstance.addAppInfo(appInfo)
                        addedPackages.add(appInfo.packageName)
                    }
                }
            }
        }

        // Nothing needs deleting, so installation starts directly without showing the deleting
        // progress.
        if (hub.deleteQueue!!.size == 0) {
            hub.startInstalls()
            return
        }

        hub.progressText!!.text = hub.getString(R.string.deleting)

        hub.requestSsoToken()
        hub.showProgress()
        hub.deleteNext()
    }
}
