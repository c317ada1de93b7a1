/*
 * Checks installed packages through the application's PackageManager: whether one exists, its
 * first signature in Base64, and whether to enable it when it is disabled. Also gives checks for
 * SDK level and screen size.
 */
package com.lansabex.mobiledesk.MDInstaller.common

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import com.lansabex.mobiledesk.MDInstaller.MDInstallerApp
import com.lansabex.mobiledesk.MDInstaller.common.log.Logger

object AppUtils {
    private val packageManager: PackageManager
        get() = MDInstallerApp.appContext!!.packageManager

    fun isInstalled(pkg: String): Boolean = getPackageInfo(pkg) != null

    fun getPackageInfo(pkg: String): PackageInfo? {
        return try {
            // GET_SIGNATURES is requested so that getSignature has signatures to read from this
            // PackageInfo.
            packageManager.getPackageInfo(pkg, PackageManager.GET_SIGNATURES)
        } catch (e: PackageManager.NameNotFoundException) {
            // An unknown package gives null, which both isInstalled and preparePackage use as "not
            // installed".
            null
        }
    }

    /** The first signature in Base64 (NO_WRAP), as the allowed-app list gives it; "" without one. */
    fun getSignature(pi: PackageInfo): String {
        val signature = pi.signatures?.firstOrNull() ?: return ""
        return Base64.encodeToString(signature.toByteArray(), Base64.NO_WRAP)
    }

    /** Enables an installed package that was disabled; a refusal is only logged. */
    fun preparePackage(pkg: String) {
        val info = getPackageInfo(pkg)?.applicationInfo ?: return
        // Enabled packages are left as they are; only a disabled one gets the enable call.
        if (info.enabled) return
        try {
            // Flags 0, so the default behaviour applies when the enabled setting changes.
            packageManager.setApplicationEnabledSetting(pkg, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0)
        } catch (e: SecurityException) {
            Logger.log("cannot enable $pkg : $e")
        }
    }

    fun isEmptyList(list: List<*>?) = list == null || list.isEmpty()

    fun isStatusBarSupported() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    fun isLightStatusBarUnsupported() = Build.VERSION.SDK_INT < Build.VERSION_CODES.M

    /**
     * A smallest width of 600 dp or more counts as a tablet; 599 dp does not.
     */
    fun isTablet() = MDInstallerApp.appContext!!.resources.configuration.smallestScreenWidthDp >= 600
}
