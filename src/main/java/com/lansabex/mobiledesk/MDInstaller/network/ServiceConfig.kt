package com.lansabex.mobiledesk.MDInstaller.network

import android.os.Bundle
import com.lansabex.mobiledesk.MDInstaller.api.HubApiClient
import com.lansabex.mobiledesk.MDInstaller.api.HubConfigCallback
import com.lansabex.mobiledesk.MDInstaller.common.log.Logger

/**
 * The installer service of the hub config, where the SSO config and the log are posted.
 */
class ServiceConfig {
    var serviceUrl = ""

    fun send(config: Bundle, callback: HubConfigCallback) {
        val form = LinkedHashMap<String, String>()
        for (key in config.keySet()) {
            form[key] = config.get(key).toString()
        }
        form["log"] = Logger.text()
        HubApiClient.getInstance().call(serviceUrl, form, callback)
    }

    companion object {
        private val instance = ServiceConfig()

        fun get() = instance
    }
}
