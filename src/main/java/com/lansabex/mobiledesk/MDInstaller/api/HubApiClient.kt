/*
 * Makes HTTP calls to the hub. request builds a URL from the hub_url resource, an endpoint name
 * and an encoded query; call then performs a GET, or a form POST, on a new thread. A 200 body is
 * parsed into a HubResponse holding the data values and string-valued item rows. The outcome is
 * posted to the main looper, so HubConfigCallback methods run on the UI thread. One shared
 * instance serves all callers and keeps no state between calls.
 */
package com.lansabex.mobiledesk.MDInstaller.api

import android.os.Handler
import android.os.Looper
import com.lansabex.mobiledesk.MDInstaller.MDInstallerApp
import com.lansabex.mobiledesk.MDInstaller.R
import com.lansabex.mobiledesk.MDInstaller.api.model.HubResponse
import com.lansabex.mobiledesk.MDInstaller.common.log.Logger
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Asks the hub server for a named resource on a background thread and hands the JSON reply
 * ({"data": {...}, "items": [{...}]}) to the callback on the main thread.
 */
class HubApiClient {

    fun request(name: String, params: Map<String, String>?, callback: HubConfigCallback) {
        // Without params there is no query string at all. URLEncoder turns {"token" to "a b"} into
        // "?token=a+b".
        val query = if (params == null) "" else "?" + encode(params)
        // The name is appended to the hub_url string as it stands, so "siteCode" with a token
        // becomes hub_url + "siteCode?token=…".
        call(MDInstallerApp.appContext!!.getString(R.string.hub_url) + name + query, null, callback)
    }

    /**
     * GET, or POST of the form when one is given. A status other than 200 fails with that status,
     * an I/O or JSON error with -1.
     */
    internal fun call(url: String, form: Map<String, String>?, callback: HubConfigCallback) {
        Thread {
            // Starts at -1, so an exception thrown before a response code is read is reported as
            // -1.
            var status = -1
            var reply: HubResponse? = null
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                if (form != null) {
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                    connection.outputStream.use { it.write(encode(form).toByteArray()) }
                }
                // Reading responseCode sends the request; for a POST the body has already been
                // written above.
                status = connection.responseCode
                // Any status other than 200, including other 2xx codes such as 201, leaves reply
                // null, and the callback gets onFailure with that status, for example 404.
                if (status == HttpURLConnection.HTTP_OK) {
                    reply = parse(connection.inputStream.bufferedReader().use { it.readText() })
                }
            } catch (e: IOException) {
                Logger.error(e)
                // Reset to -1 because the failure may come after a 200 was read, for example a
                // JSON error while parsing the body.
                status = -1
            } catch (e: JSONException) {
                Logger.error(e)
                status = -1
            }
            // Copied to vals so the posted lambda reads fixed values rather than the thread's
            // mutable locals.
            val vo = reply
            val code = status
            Handler(Looper.getMainLooper()).post {
                if (vo != null) callback.onSuccess(vo) else callback.onFailure(code)
            }
        }.start()
    }

    private fun parse(text: String): HubResponse {
        val json = JSONObject(text)
        // A reply without a "data" object yields an empty map, not a failure.
        val data = json.optJSONObject("data") ?: JSONObject()
        // A missing "items" array yields null rather than an empty list, which callers must tell
        // apart.
        val items = json.optJSONArray("items")?.let { array ->
            (0 until array.length()).map { i ->
                val item = array.getJSONObject(i)
                item.keys().asSequence().associateWith { item.getString(it) }
            }
        }
        // JSON nulls become Kotlin nulls. Other data values keep their JSON types, such as String
        // or Integer.
        return HubResponse(data.keys().asSequence().associateWith { data.get(it).takeUnless { it == JSONObject.NULL } }, items)
    }

    private fun encode(params: Map<String, String>): String {
        return params.entries.joinToString("&") { URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8") }
    }

    companion object {
        private val instance = HubApiClient()

        fun getInstance() = instance
    }
}
