/*
 * Runs the installer's message-driven flow on the hub's handler. Each InstallHub message constant
 * selects one step, and most steps call back into InstallHub or post another message. Messages
 * cover SSO token acquisition with a config timeout fallback, the allowed-app check, the site file
 * download, package installs and cleanup of downloads. Callbacks and receivers in this package
 * post their results back here, so the order of steps follows those posts. The no-argument
 * Handler() constructor binds the handler to the Looper of the thread that creates it.
 */
package com.lansabex.mobiledesk.MDInstaller.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.Toast
import com.lansabex.mobiledesk.MDInstaller.MDInstallerApp
import com.lansabex.mobiledesk.MDInstaller.R
import com.lansabex.mobiledesk.MDInstaller.SsoAgent
import com.lansabex.mobiledesk.MDInstaller.api.HubApiClient
import com.lansabex.mobiledesk.MDInstaller.api.model.HubResponse
import com.lansabex.mobiledesk.MDInstaller.common.AppUtils
import com.lansabex.mobiledesk.MDInstaller.common.app.RestrictBackgroundChecker
import com.lansabex.mobiledesk.MDInstaller.common.app.UpdateStatus
import com.lansabex.mobiledesk.MDInstaller.common.config.ConfigHolder
import com.lansabex.mobiledesk.MDInstaller.common.log.Logger
import com.lansabex.mobiledesk.MDInstaller.common.site.SiteFileCallback
import com.lansabex.mobiledesk.MDInstaller.common.site.SiteFileLoader
import com.lansabex.mobiledesk.MDInstaller.common.sso.SsoServiceClient

class InstallHubHandler(private val hub: InstallHub) : Handler()
{
    override fun handleMessage(msg: Message)
    {
        super.handleMessage(msg)
        when (msg.what)
        {
            InstallHub.MSG_SSO_REQUEST -> {
                AppUtils.preparePackage(SsoAgent.packageName())
                val client = SsoServiceClient.getInstance()
                val context = hub.activity
                // Registers this handler on the SsoServiceClient singleton before any token
                // request or bind, so the client has a handler to reach when results arrive.
                SsoServiceClient.handler = this
                // If the client already supports token requests, it asks directly and skips
                // binding.
                if (client.tokenSupported) {
                    client.requestToken()
                    return
                }
                client.connectState = SsoServiceClient.ConnectState.CONNECTING
                val serviceIntent = Intent(SsoAgent.serviceAction())
                serviceIntent.`package` = SsoAgent.packageName()
                // Binds through the application context, so the binding is not tied to the hub
                // activity. The connection object belongs to the client singleton.
                val isBound = MDInstallerApp.appContext!!.bindService(serviceIntent, client.serviceConnection, Context.BIND_AUTO_CREATE)
                // A failed bind shows a warning only on devices flagged as restricting background
                // work, and that dialog's button does nothing. Otherwise the failure passes
                // silently here.
                if (!isBound) {
                    if (RestrictBackgroundChecker.isRestrictedDevice()) {
                        Logger.log("show RestrictBackgroundDevice Warning Dialog")
                        RestrictBackgroundChecker.showWarningDialog(context,
                                DialogInterface.OnClickListener { _, _ -> })
                    }
                }
            }
            InstallHub.MSG_CONFIG_TIMEOUT -> {
                // Acts only while no token has arrived; null and empty both count as missing. With
                // the agent installed it retries the token request. Otherwise it turns token
                // support off, resets SSO state and continues without SSO.
                if (TextUtils.isEmpty(hub.token)) {
                    if (AppUtils.isInstalled(SsoAgent.packageName())) {
                        InstallHub.requestSsoToken(hub)
                    } else {
                        SsoServiceClient.getInstance().tokenSupported = false
                        ConfigHolder.getInstance().resetSsoState()
                        // Not support SSO Agent
                        val callback = InstallRequestCallback(this)
                        // The result of this request goes to InstallRequestCallback with this
                        // handler. requestHubConfig runs right after, without waiting for it.
                        HubApiClient.getInstance().request("mobiledesk", null, callback)
                        InstallHub.requestHubConfig(hub)
                    }
                }
            }
            InstallHub.MSG_SSO_TOKEN -> {
                val bundle = msg.data
                if (bundle != null) {
                    // A bundle without a result key defaults to resultError, so it gets the error
                    // toast.
                    val result = bundle.getInt("result", SsoServiceClient.getInstance().resultError)
                    if (result == SsoServiceClient.getInstance().resultOk) {
                        val token = bundle.getString("token")!!
                        Logger.debug("get token")
                        hub.token = token
                        InstallHub.startLoadTask(hub)
                    } else {
                        Logger.log("requestToken from SSO Agent is failed : " + result.toString())
                        // Only resultError shows a toast; other failure codes finish the hub
                        // quietly.
                        if (result == SsoServiceClient.getInstance().resultError) {
                            // error result
                            val context = MDInstallerApp.appContext!!
                            MDInstallerApp.makeToast(context, context.getString(R.string.error_networkstate), Toast.LENGTH_SHORT).show()
                        }
                        // Drops a pending timeout so it cannot run after the hub has finished.
                        removeMessages(InstallHub.MSG_CONFIG_TIMEOUT)
                        hub.finish()
                    }
                } else {
                    Logger.log("request token is null")
                    val message = hub.resources.getString(R.string.error_networkstate)
                    InstallHub.showErrorDialog(hub, message)
                }
            }
            InstallHub.MSG_START_INSTALL -> {
                Logger.log("MESSAGE_DOWNLOAD_SUCCESS")

                // Resets progress counters before installNext starts: totalCount comes from the
                // config and doneCount starts at 0.
                val cnt = ConfigHolder.getInstance().installCount()
                hub.totalCount = cnt
                hub.doneCount = 0
                Logger.log("request install cnt : " + cnt.toString())
                // Installs start only when the pending list exists and the count is positive.
                // Otherwise just a log line is written and no further message is posted.
                if (ConfigHolder.getInstance().pendingInstalls != null && cnt > 0) {
                    // Registered once and reused when installs start again. Only senders holding
                    // installPermission can deliver installCompleteAction.
                    if (InstallHub.installReceiver == null) {
                        InstallHub.installReceiver = InstallCompleteReceiver(hub)
                        hub.registerReceiver(InstallHub.installReceiver, IntentFilter(InstallHub.installCompleteAction), InstallHub.installPermission, null)
                    }
                    hub.installNext()
                } else {
                    Logger.log("request install failed!!")
                }

            }
            InstallHub.MSG_INSTALL_REQUEST_DONE -> {
                Logger.log("MESSAGE_INSTALL_SUCCESS")
                // When the package just installed is the SSO agent itself, the flow returns to
                // requesting a token instead of finishing.
                if (SsoAgent.packageName() == hub.installInfo.packageName) {
                    if (AppUtils.isInstalled(SsoAgent.packageName())) {
                        InstallHub.requestSsoToken(hub)
                    } else {
                        Logger.log("requestToken from SSO Agent is failed")
                        val message = hub.resources.getString(R.string.error_networkstate)
                        InstallHub.showErrorDialog(hub, message)
                    }
                } else {
                    MDInstallerApp.makeToast(MDInstallerApp.appContext!!, hub.getString(R.string.finish), Toast.LENGTH_LONG).show()
                    // The message is queued on this handler before finish(), so deleteDownloads still
                    // runs about 500 ms later.
                    sendMessageDelayed(obtainMessage(InstallHub.MSG_DELETE_DOWNLOADS), 500)
                    hub.finish()
                }
            }
            InstallHub.MSG_DOWNLOAD_COMPLETE -> {
                val bundle = msg.data
                Logger.log("MESSAGE_DOWNLOAD_HTML")
                if (bundle != null) {
                    val siteXmlPath = bundle.getString("siteXml")
                    // TextUtils.isEmpty is true for both null and empty, so siteXmlPath is
                    // non-null inside this branch.
                    if (!TextUtils.isEmpty(siteXmlPath)) {
                        Logger.debug("siteXml : $siteXmlPath")
                        // Success and failure both schedule the status check, so the parse result
                        // never stops the flow.
                        SiteFileLoader.parse(siteXmlPath!!, object : SiteFileCallback {
                            override fun onSuccess(vo: HubResponse?) {
                                InstallHub.scheduleStatusCheck(hub)
                            }

                            override fun onFailure(errorCode: Int) {
                                InstallHub.scheduleStatusCheck(hub)
                            }
                        })
                    } else {
                        Logger.log("SiteXml is null")
                        val message = hub.resources.getString(R.string.error_networkstate)
                        InstallHub.showErrorDialog(hub, message)
                    }
                } else {
                    Logger.log("DOWNLOAD HTML DATA is null")
                    val message = hub.resources.getString(R.string.error_networkstate)
                    InstallHub.showErrorDialog(hub, message)
                }
            }
            InstallHub.MSG_CANNOT_START -> {
                val message = hub.resources.getString(R.string.cannot_start_mobiledesk)
                InstallHub.showErrorDialog(hub, message)
            }
            InstallHub.MSG_DELETE_DOWNLOADS -> InstallHub.deleteDownloads(hub)
            InstallHub.MSG_PACKAGE_NOT_INSTALLED -> {
                Logger.log("install failed")
                val message = hub.resources.getString(R.string.installing_error)
                InstallHub.showErrorDialog(hub, message)
            }
            InstallHub.MSG_PACKAGE_INSTALLED -> {
                Logger.log(hub.installInfo.packageName + " install success")
                InstallHub.onPackageInstalled(hub)
            }
            InstallHub.MSG_INSTALL_FINISHED -> InstallHub.handleInstallResult(hub)
            InstallHub.MSG_PACKAGE_DELETED -> InstallHub.deleteNext(hub)
            InstallHub.MSG_ALLOWED_APPS_LOADED -> {
                // Any status other than NeedUpdate, including NotChecked, continues to the
                // site-code request. Only NeedUpdate shows the update dialog.
                if (InstallHub.getInstallerUpdateStatus() !== UpdateStatus.NeedUpdate) {
                    InstallHub.requestSiteCode(hub)
                } else {
                    InstallHub.showUpdateDialog(hub)
                }
            }
        }
    }
}
