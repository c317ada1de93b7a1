package com.lansabex.mobiledesk.MDInstaller.common.site

import android.os.Handler
import android.util.Xml
import com.lansabex.mobiledesk.MDInstaller.MDInstallerApp
import com.lansabex.mobiledesk.MDInstaller.common.app.AppInfo
import com.lansabex.mobiledesk.MDInstaller.common.log.Logger
import com.lansabex.mobiledesk.MDInstaller.ui.InstallHub
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.File
import java.io.IOException
import java.net.URL

/**
 * The site file: downloads it, and reads its apps for the status check.
 */
object SiteFileLoader {
    /** The apps of the last parsed site file. */
    val appInfos = ArrayList<AppInfo>()

    /** Whether the last site file was read to its end. */
    var parsed = false

    /** Sends InstallHub.MSG_DOWNLOAD_COMPLETE, with "siteXml" = the local path when it downloaded. */
    fun download(url: String, handler: Handler) {
        Thread {
            val message = handler.obtainMessage(InstallHub.MSG_DOWNLOAD_COMPLETE)
            try {
                val file = File(MDInstallerApp.appContext!!.cacheDir, "Site.xml")
                URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                message.data.putString("siteXml", file.path)
            } catch (e: IOException) {
                Logger.error(e)
            }
            message.sendToTarget()
        }.start()
    }

    /** Reads each <app name package url category/> element; a bad file fails. */
    fun parse(path: String, callback: SiteFileCallback) {
        appInfos.clear()
        parsed = false
        try {
            File(path).inputStream().use { input ->
                val parser = Xml.newPullParser()
                parser.setInput(input, null)
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    if (parser.eventType == XmlPullParser.START_TAG && parser.name == "app") {
                        val info = AppInfo(attribute(parser, "name"), attribute(parser, "package"), attribute(parser, "url"))
                        info.category = attribute(parser, "category")
                        appInfos.add(info)
                    }
                }
            }
            parsed = true
        } catch (e: XmlPullParserException) {
            Logger.error(e)
        } catch (e: IOException) {
            Logger.error(e)
        }
        if (parsed) callback.onSuccess(null) else callback.onFailure(-1)
    }

    private fun attribute(parser: XmlPullParser, name: String) = parser.getAttributeValue(null, name) ?: ""
}
