/*
 * Reads the installer's label and package name from the application context, and fixed values from
 * resources. One download URL can be overridden: it is stored in the private "settings"
 * preferences, and the resource default is used until a URL has been stored.
 */
package com.lansabex.mobiledesk.MDInstaller

import android.content.Context

/**
 * The installer's own settings: its name and package, and the values of res/values/settings.xml.
 * The download URL from the hub config is kept in SharedPreferences.
 */
object AppSettings {
    private const val DOWNLOAD_URL_KEY = "installerDownloadUrl"

    /**
     * Every member depends on MDInstallerApp.appContext, so it must not be used before
     * Application.onCreate has set it; the !! throws while it is still null.
     */
    private val context: Context
        get() = MDInstallerApp.appContext!!

    val isDevelopment: Boolean
        get() = context.resources.getBoolean(R.bool.is_development)

    fun installerName(): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    fun installerPackageName(): String = context.packageName

    fun defaultInstallerDownloadUrl(): String = context.getString(R.string.default_installer_download_url)

    /**
     * A stored URL wins over the resource default. Before setInstallerDownloadUrl has been called,
     * the key is absent and the default is returned.
     */
    fun installerUrl(): String = preferences().getString(DOWNLOAD_URL_KEY, null) ?: defaultInstallerDownloadUrl()

    fun setInstallerDownloadUrl(url: String) {
        // apply() writes asynchronously, but a later installerUrl() read already sees the new
        // value.
        preferences().edit().putString(DOWNLOAD_URL_KEY, url).apply()
    }

    fun devInstallUrl(): String = context.getString(R.string.dev_install_url)

    fun primaryAgentPackage(): String = context.getString(R.string.primary_agent_package)

    fun secondaryAgentPackage(): String = context.getString(R.string.secondary_agent_package)

    private fun preferences() = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
}
