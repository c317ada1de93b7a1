/*
 * Binds to the SSO agent's service and asks it for a token. Once connected, it requests a token at
 * once. Each reply, or an error bundle when there is none, goes to the shared static handler as
 * MSG_SSO_TOKEN. The config bundle from the last reply that had one is kept for
 * ServiceConfig.send.
 */
package com.lansabex.mobiledesk.MDInstaller.common.sso

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.RemoteException
import com.lansabex.mobiledesk.MDInstaller.MDInstallerApp
import com.lansabex.mobiledesk.MDInstaller.common.log.Logger
import com.lansabex.mobiledesk.MDInstaller.ui.InstallHub

/**
 * The connection to the SSO agent's service. Each token reply goes to [handler] as
 * InstallHub.MSG_SSO_TOKEN, with the reply as the message data.
 */
class SsoServiceClient {
    enum class ConnectState { DISCONNECTED, CONNECTING, CONNECTED }

    var tokenSupported = false
    var connectState = ConnectState.DISCONNECTED
    var ssoService: ISsoService? = null
    var config = Bundle()
    val resultOk = 0
    val resultError = -1

    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            ssoService = ISsoService.Stub.asInterface(binder)
            connectState = ConnectState.CONNECTED
            // tokenSupported only ever turns true here, and a later disconnect does not reset it.
            tokenSupported = true
            // Connecting is enough to trigger the first token request; callers do not have to call
            // requestToken themselves.
            requestToken()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            ssoService = null
            connectState = ConnectState.DISCONNECTED
        }
    }

    /**
     * When the service is not connected, ssoService is null and so is the reply; the handler then
     * gets a bundle whose "result" is resultError (-1).
     */
    fun requestToken() {
        var reply: Bundle? = null
        try {
            reply = ssoService?.requestToken(MDInstallerApp.appContext!!.packageName)
        } catch (e: RemoteException) {
            Logger.error(e)
        }
        // A reply without a "config" bundle leaves the previous config in place.
        reply?.getBundle("config")?.let { config = it }
        // Without a handler nothing is sent, though config has already been updated.
        val message = handler?.obtainMessage(InstallHub.MSG_SSO_TOKEN) ?: return
        message.data = reply ?: Bundle().apply { putInt("result", resultError) }
        message.sendToTarget()
    }

    companion object {
        private val instance = SsoServiceClient()
        /**
         * Static, so it outlives any one activity; it must point at the current InstallHub's
         * handler.
         */
        var handler: Handler? = null

        fun getInstance() = instance
    }
}
