/*
 * Drives the whole installer run on one screen, with its steps passed as messages to
 * InstallHubHandler. The flow is: SSO token, hub config and site code, then the allowed-app list,
 * then the site's app list. The user checks the apps to install. Queued packages are uninstalled
 * one by one, then each pending app is downloaded into cacheDir and committed through a
 * PackageInstaller session. Status broadcasts come back to PendingInstallReceiver under a
 * permission. The companion holds the static ready flag and helpers for the listener and callback
 * classes, whose code is not in this file.
 */
package com.lansabex.mobiledesk.MDInstaller.ui

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.PackageInstaller
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.lansabex.mobiledesk.MDInstaller.AppSettings
import com.lansabex.mobiledesk.MDInstaller.R
import com.lansabex.mobiledesk.MDInstaller.api.HubApiClient
import com.lansabex.mobiledesk.MDInstaller.api.HubConfigCallback
import com.lansabex.mobiledesk.MDInstaller.api.model.HubResponse
import com.lansabex.mobiledesk.MDInstaller.common.AppUtils
import com.lansabex.mobiledesk.MDInstaller.common.app.AppInfo
import com.lansabex.mobiledesk.MDInstaller.common.app.InstallHistory
import com.lansabex.mobiledesk.MDInstaller.common.app.UpdateChecker
import com.lansabex.mobiledesk.MDInstaller.common.config.ConfigHolder
import com.lansabex.mobiledesk.MDInstaller.common.log.Logger
import com.lansabex.mobiledesk.MDInstaller.common.site.SiteFileLoader
import com.lansabex.mobiledesk.MDInstaller.common.sso.SsoServiceClient
import com.lansabex.mobiledesk.MDInstaller.network.ServiceConfig
import com.lansabex.mobiledesk.MDInstaller.ui.adapter.InstallAdapter
import com.lansabex.mobiledesk.MDInstaller.util.text.ResourceTextHelper
import java.io.File
import java.io.IOException
import java.net.URL
import java.util.LinkedList

/**
 * The launcher screen: signs in through the SSO agent, loads the hub config and the site's apps,
 * and installs the checked ones through PackageInstaller. InstallHubHandler runs the steps.
 */
class InstallHub : Activity() {
    var token: String? = null
    var totalCount = 0
    var doneCount = 0
    var adapter: InstallAdapter? = null
    var deleteQueue: LinkedList<String>? = null
    var appInfoMap: LinkedHashMap<String, ArrayList<AppInfo>>? = null
    lateinit var listView: ListView
    var progressText: TextView? = null
    var customLoadingImage: ImageView? = null
    private lateinit var installButton: Button
    private lateinit var progressDialog: Dialog
    private lateinit var handler: InstallHubHandler
    private val pendingInstallReceiver = PendingInstallReceiver(this)

    val activity: Activity
        get() = this

    /** The app being installed. */
    val installInfo: AppInfo
        get() = ConfigHolder.InstallStateInstance.installInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ready lives in the companion and so survives activity recreation; a new screen starts in
        // the initial state.
        ready = false
        handler = InstallHubHandler(this)
        setContentView(R.layout.activity_installhub)
        listView = findViewById(R.id.install_list)!!
        listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        listView.onItemClickListener = InstallHubItemClickListener(this)
        installButton = findViewById(R.id.install_button)!!
        installButton.setOnClickListener(DeleteClickListener(this))
        findViewById<View>(R.id.servicedesk_button)!!.setOnClickListener(ServiceDeskClickListener(this))

        progressDialog = Dialog(this)
        progressDialog.setContentView(R.layout.dialog_progress)
        progressDialog.setCancelable(false)
        progressText = progressDialog.findViewById(R.id.progressText)
        customLoadingImage = progressDialog.findViewById(R.id.customLoadingImage)
        // The cast requires the layout's image to be an AnimatedVectorDrawable. The registered
        // callback gets the drawable, so it can act when the animation ends.
        val loading = customLoadingImage!!.drawable as AnimatedVectorDrawable
        loading.registerAnimationCallback(InstallHubAnimationListener(this, loading))
        loading.start()

        // Only senders holding installPermission can reach this receiver with the install-complete
        // action.
        registerReceiver(pendingInstallReceiver, IntentFilter(installCompleteAction), installPermission, null)
        progressDialog.show()
        // The SSO request is only queued as MSG_SSO_REQUEST, so it runs on the handler after
        // onCreate returns.
        requestSsoToken()
        // The handler gets MSG_CONFIG_TIMEOUT 3000 ms after start.
        handler.sendEmptyMessageDelayed(MSG_CONFIG_TIMEOUT, CONFIG_TIMEOUT_MILLIS)
    }

    override fun onDestroy() {
        unregisterReceiver(pendingInstallReceiver)
        // installReceiver is static, so it is cleared as well as unregistered, and a later
        // onDestroy will not unregister it twice.
        installReceiver?.let { unregisterReceiver(it) }
        installReceiver = null
        progressDialog.dismiss()
        super.onDestroy()
    }

    fun requestSsoToken() {
        handler.sendEmptyMessage(MSG_SSO_REQUEST)
    }

    fun requestSiteCode() {
        progressDialog.show()
        HubApiClient.getInstance().request("siteCode", tokenParams(), SiteCodeCallback(this))
    }

    /**
     * Null when there is no token, so the hub request is sent with no query string.
     */
    private fun tokenParams() = token?.let { mapOf("token" to it) }

    /** Keeps the texts of the hub config for ResourceTextHelper. */
    fun applyServiceDeskConfig(vo: HubResponse) {
        for ((key, value) in vo.data) {
            // Only String values are kept. With {"title": "Hub", "retries": 3}, only "title"
            // reaches the texts.
            if (value is String) ResourceTextHelper.texts[key] = value
        }
    }

    /** Sends the log (its result is only logged) and asks for the allowed-app list. */
    fun uploadLogs() {
        // Posts every entry of the SSO config as text, plus the Logger text under "log".
        ServiceConfig.get().send(SsoServiceClient.getInstance().config, object : HubConfigCallback {
            override fun onSuccess(vo: HubResponse) {
                Logger.log("upload log SUCCESS")
            }

            override fun onFailure(code: Int) {
                Logger.log("upload log FAIL : $code")
            }
        })
        // Sent right away without waiting for the upload, so both requests are in flight at once.
        HubApiClient.getInstance().request("allowedAppList", tokenParams(), AllowedAppListCallback(this))
    }

    /** Shows the list; the screen is back in its first state: deletes, then installs. */
    fun onAppInfoLoaded() {
        ready = false
        // A null appInfoMap is shown as an empty list.
        adapter = InstallAdapter(this, appInfoMap ?: LinkedHashMap(), InstallHubAdapterListener(this))
        listView.adapter = adapter
        progressDialog.dismiss()
        updateInstallButton()
    }

    /** Enabled while at least one selectable row is checked. */
    fun updateInstallButton() {
        val adapter = adapter ?: return
        installButton.isEnabled = (0 until adapter.count).any {
            // Adapter rows are offset by the list's headers. With one header, adapter row 0 is
            // list position 1.
            adapter.isSelectable(it) && listView.isItemChecked(it + listView.headerViewsCount)
        }
    }

    fun showErrorDialog(message: String) {
        progressDialog.dismiss()
        AlertDialog.Builder(this)
            .setMessage(message)
            .setCancelable(false)
            .setNegativeButton(R.string.exit, InstallHubExitClickListener(this, true))
            .setPositiveButton(R.string.retry, InstallHubExitClickListener(this, false))
            .show()
    }

    fun showNoticeDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.notice_latest)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /** Shows the progress while the queued packages are deleted. */
    fun showProgress() {
        progressDialog.show()
    }

    fun isInitialState() = !ready

    /** Fetches the China network settings; ChinaNetworkCallback then queues the installer. */
    fun requestChinaNetwork() {
        progressDialog.show()
        HubApiClient.getInstance().request("chinaNetwork", tokenParams(), ChinaNetworkCallback(this))
    }

    /** Uninstalls the next queued package; PendingInstallReceiver brings the one after it. */
    fun deleteNext() {
        // Both an empty queue and a null queue end the delete phase and start the installs.
        val packageName = deleteQueue?.poll()
        if (packageName == null) {
            startInstalls()
            return
        }
        // Uses request code 0 for every uninstall; FLAG_UPDATE_CURRENT replaces the extras of the
        // earlier PendingIntent.
        packageManager.packageInstaller.uninstall(packageName, statusReceiver(0))
    }

    fun startInstalls() {
        // ready turns true before the install message, so startLoadTask will request the hub
        // config again from now on.
        ready = true
        progressDialog.show()
        handler.sendEmptyMessage(MSG_START_INSTALL)
    }

    /** Downloads the next pending app and commits it in a PackageInstaller session. */
    fun installNext() {
        // Expects doneCount to be below the number of pending installs; onPackageInstalled checks
        // doneCount against totalCount before calling again.
        val info = ConfigHolder.InstallStateInstance.pendingInstalls[doneCount]
        // Set before the thread starts, so handleInstallResult and onPackageInstalled check this
        // app's package.
        ConfigHolder.InstallStateInstance.setInstallInfo(info)
        Thread {
            try {
                // Named package + ".apk" in cacheDir, which is how deleteDownloads finds it later.
                val apk = File(cacheDir, info.packageName + APK_SUFFIX)
                URL(info.url).openStream().use { input -> apk.outputStream().use { input.copyTo(it) } }
                val installer = packageManager.packageInstaller
                // A full-install session: the whole APK is written as one stream of its exact
                // length.
                val sessionId = installer.createSession(PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL))
                installer.openSession(sessionId).use { session ->
                    session.openWrite(info.packageName, 0, apk.length()).use { out -> apk.inputStream().use { it.copyTo(out) } }
                    // The session id serves as the PendingIntent request code, so each session
                    // gets its own status intent.
                    session.commit(statusReceiver(sessionId))
                }
            } catch (e: IOException) {
                // Only IOException is caught; a failed download or session write is reported as
                // MSG_PACKAGE_NOT_INSTALLED.
                Logger.error(e)
                handler.sendEmptyMessage(MSG_PACKAGE_NOT_INSTALLED)
            }
        }.start()
    }

    private fun statusReceiver(sessionId: Int): IntentSender {
        // setPackage keeps the status broadcast inside this app; "sessionId" tells the receiver
        // which session it concerns.
        val intent = Intent(installCompleteAction).setPackage(packageName).putExtra("sessionId", sessionId)
        // Mutable so PackageInstaller can add its status extras to the intent; FLAG_UPDATE_CURRENT
        // replaces the extras of an existing intent with the same request code.
        val flags = PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        return PendingIntent.getBroadcast(this, sessionId, intent, flags).intentSender
    }

    companion object {
        /**
         * Message codes for InstallHubHandler; each must stay distinct.
         */
        const val MSG_SSO_REQUEST = 1
        const val MSG_CONFIG_TIMEOUT = 2
        const val MSG_SSO_TOKEN = 3
        const val MSG_START_INSTALL = 4
        const val MSG_INSTALL_REQUEST_DONE = 5
        const val MSG_DOWNLOAD_COMPLETE = 6
        const val MSG_CANNOT_START = 7
        const val MSG_DELETE_DOWNLOADS = 8
        const val MSG_PACKAGE_NOT_INSTALLED = 9
        const val MSG_PACKAGE_INSTALLED = 10
        const val MSG_INSTALL_FINISHED = 11
        const val MSG_PACKAGE_DELETED = 12
        const val MSG_ALLOWED_APPS_LOADED = 13

        const val installCompleteAction = "com.lansabex.mobiledesk.MDInstaller.INSTALL_COMPLETE"
        const val installPermission = "com.lansabex.mobiledesk.MDInstaller.permission.INSTALL_COMPLETE"
        private const val CONFIG_TIMEOUT_MILLIS = 3000L
        private const val APK_SUFFIX = ".apk"

        /**
         * Static, so it outlives the activity; onDestroy unregisters it and sets it back to null.
         */
        var installReceiver: BroadcastReceiver? = null

        /** True once the deletes are done and the installs run, until a list is shown again. */
        private var ready = false

        fun isReady() = ready

        fun getHandler(hub: InstallHub): Handler = hub.handler

        fun requestSsoToken(hub: InstallHub) = hub.requestSsoToken()

        fun requestSiteCode(hub: InstallHub) = hub.requestSiteCode()

        fun showErrorDialog(hub: InstallHub, message: String) = hub.showErrorDialog(message)

        fun deleteNext(hub: InstallHub) = hub.deleteNext()

        /** Asks for the hub config while no list is shown yet, and again once the installs have run. */
        fun startLoadTask(hub: InstallHub) {
            // With no list yet, the config is requested. With a list shown and ready false,
            // nothing happens. After the installs (ready true), it is requested again.
            if (hub.adapter == null || isReady()) requestHubConfig(hub)
        }

        fun requestHubConfig(hub: InstallHub) {
            HubApiClient.getInstance().request("hubConfig", hub.tokenParams(), InstallHubConfigListener(hub))
        }

        /** The installer's own update status. */
        fun getInstallerUpdateStatus() = UpdateChecker.instance.getUpdateStatus(AppSettings.installerPackageName())

        /** Hands each app of the site file to an InstallInfoCallback, then completes it. */
        fun scheduleStatusCheck(hub: InstallHub) {
            // Runs on the handler's thread after messages already queued. appInfoMap is cleared
            // first, so the callback builds it afresh.
            hub.handler.post {
                hub.appInfoMap = null
                val callback = InstallInfoCallback(hub)
                // After a failed parse, the apps read before the error are still handed on, and
                // then onComplete(false) follows.
                SiteFileLoader.appInfos.forEach { callback.onAppInfo(it) }
                callback.onComplete(SiteFileLoader.parsed)
            }
        }

        /** Asks to update the installer before anything else. */
        fun showUpdateDialog(hub: InstallHub) {
            hub.progressDialog.dismiss()
            AlertDialog.Builder(hub)
                .setMessage(R.string.update_installer)
                .setCancelable(false)
                .setPositiveButton(R.string.install, InstallHubInstallClickListener(hub))
                .setNegativeButton(R.string.exit, InstallHubExitClickListener(hub, true))
                .show()
        }

        fun handleInstallResult(hub: InstallHub) {
            // The result depends on whether the package is installed now, not on the status in the
            // broadcast.
            val installed = AppUtils.isInstalled(hub.installInfo.packageName)
            hub.handler.sendEmptyMessage(if (installed) MSG_PACKAGE_INSTALLED else MSG_PACKAGE_NOT_INSTALLED)
        }

        /** Records the install, then installs the next app or reports that all are done. */
        fun onPackageInstalled(hub: InstallHub) {
            // Stores the versionCode the package has now, under its package name.
            InstallHistory.instance.record(hub.installInfo.packageName)
            hub.doneCount++
            if (hub.doneCount < hub.totalCount) {
                hub.installNext()
            } else {
                hub.handler.sendEmptyMessage(MSG_INSTALL_REQUEST_DONE)
            }
        }

        /** Deletes the downloaded packages. */
        fun deleteDownloads(hub: InstallHub) {
            // Only .apk files are removed; Site.xml in the same cacheDir stays.
            hub.cacheDir.listFiles()?.filter { it.name.endsWith(APK_SUFFIX) }?.forEach { it.delete() }
        }
    }
}
