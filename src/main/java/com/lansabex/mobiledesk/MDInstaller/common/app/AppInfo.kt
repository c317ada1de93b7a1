package com.lansabex.mobiledesk.MDInstaller.common.app

/**
 * One app of the site file. Its category names another app when it belongs to it.
 */
class AppInfo(val name: String, val packageName: String, val url: String) {
    var category = ""
    var isInstalled = false
}
