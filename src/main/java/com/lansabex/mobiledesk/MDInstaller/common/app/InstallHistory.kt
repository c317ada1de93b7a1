package com.lansabex.mobiledesk.MDInstaller.common.app

import android.content.Context
import com.lansabex.mobiledesk.MDInstaller.MDInstallerApp
import com.lansabex.mobiledesk.MDInstaller.common.AppUtils

/**
 * The versions this installer installed, per package, kept in SharedPreferences.
 */
class InstallHistory {
    private val preferences = MDInstallerApp.appContext!!.getSharedPreferences("install_history", Context.MODE_PRIVATE)
    val versionMap = HashMap<String, Int>()

    init {
        for ((pkg, version) in preferences.all) {
            versionMap[pkg] = version as Int
        }
    }

    /** The versionCode installed now; -1 when the package is absent. */
    fun getVersionCode(pkg: String): Int = AppUtils.getPackageInfo(pkg)?.versionCode ?: -1

    /** Records the version of the package just installed. */
    fun record(pkg: String) {
        val version = getVersionCode(pkg)
        versionMap[pkg] = version
        preferences.edit().putInt(pkg, version).apply()
    }

    companion object {
        val instance: InstallHistory
            get() = InstallHistory()
    }
}
