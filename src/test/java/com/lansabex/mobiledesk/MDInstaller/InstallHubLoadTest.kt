/*
 * Covers how InstallHub loads its list against the local HubServer. Most tests change files in the
 * copied data so that the server answers differently, launch the hub and settle on the resulting
 * adapter or dialog. The cases cover sign-in with the agent, the URLs it saves, the log upload,
 * site-code filtering, the path without the agent, the network error and its Retry, the exit
 * button, and the restricted-background warning. Further cases cover the looping loading
 * animation, how AllowedAppListCallback parses versions, and the failure codes HubApiClient
 * reports.
 */
package com.lansabex.mobiledesk.MDInstaller

import android.content.DialogInterface
import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Looper
import com.lansabex.mobiledesk.MDInstaller.api.HubApiClient
import com.lansabex.mobiledesk.MDInstaller.api.HubConfigCallback
import com.lansabex.mobiledesk.MDInstaller.api.model.HubResponse
import com.lansabex.mobiledesk.MDInstaller.common.app.AllowedAppRegistry
import com.lansabex.mobiledesk.MDInstaller.common.app.UpdateStatus
import com.lansabex.mobiledesk.MDInstaller.common.config.ConfigHolder
import com.lansabex.mobiledesk.MDInstaller.network.ServiceConfig
import com.lansabex.mobiledesk.MDInstaller.stubs.HubServer
import com.lansabex.mobiledesk.MDInstaller.stubs.SsoAgentStandIn
import com.lansabex.mobiledesk.MDInstaller.ui.AllowedAppListCallback
import com.lansabex.mobiledesk.MDInstaller.ui.InstallHub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InstallHubLoadTest : HubFixture() {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Returns the app names in row order.
     */
    private fun rowNames(hub: InstallHub) = hub.adapter!!.items.map { it.appInfo.name }

    @Test
    fun withTheAgent_signsIn_savesTheConfig_uploadsTheLog_andShowsTheSiteApps() {
        SsoAgentStandIn.install()
        val hub = launchLoaded()

        assertNotNull(hub.token)
        // All three saved URLs are built from the local server's address.
        assertEquals("http://127.0.0.1:18080/files/", ConfigHolder.InstallStateInstance.installUrl)
        assertEquals("http://127.0.0.1:18080/service/log", ServiceConfig.get().serviceUrl)
        assertEquals("http://127.0.0.1:18080/files/MDInstaller-latest.apk", AppSettings.installerUrl())
        // Exactly one file is uploaded, and it carries the agentVersion and log fields.
        val upload = File(data, "uploads").listFiles()!!.single().readText()
        assertTrue(upload, upload.contains("agentVersion=1.0") && upload.contains("log="))
        // Mail is not installed, so its allowed entry stays NotChecked.
        assertEquals(UpdateStatus.NotChecked, AllowedAppRegistry.apps["com.lansabex.mail"]!![0].updateStatus)
        assertEquals("NSEC2", ConfigHolder.InstallStateInstance.siteCode)
        // installMeetingYn is false: the meeting app is left out; the rows come in category order
        assertEquals(listOf("Mail", "Mail Secure", "Mail Widget", "EFSS Agent", "Messenger"), rowNames(hub))
    }

    @Test
    fun theSiteCodeLeavesOutTheEfssAgent() {
        // The siteCode.json written here says "N" for EFSS, which drops EFSS Agent, and "TRUE" for
        // meeting, which adds Meeting.
        File(data, "siteCode.json").writeText("""{"data": {"siteCode": "NSEC2", "installEfssYn": "N", "installMeetingYn": "TRUE"}}""")
        SsoAgentStandIn.install()
        val names = rowNames(launchLoaded())
        assertFalse(names.contains("EFSS Agent"))
        assertTrue(names.contains("Meeting"))
    }

    @Test
    fun withoutTheAgent_theListLoadsWithNoToken_andAFailedMobiledeskRequestCannotStart() {
        // With binding refused, the hub waits out the config timeout and takes the path with no
        // token.
        agentUnbindable()
        val hub = launchWithoutAgent()
        settle { hub.adapter != null }
        assertNull(hub.token)
        // The no-token path makes exactly one mobiledesk request.
        assertEquals(1, requested("/hub/mobiledesk"))
        assertNull(dialogMessage())
        assertEquals(5, hub.adapter!!.count)

        // With mobiledesk.json gone, that request fails. InstallRequestCallback then sends
        // MSG_CANNOT_START, which brings up this error.
        File(data, "mobiledesk.json").delete()
        launchWithoutAgent()
        settle { dialogMessage() != null }
        assertEquals(string(R.string.cannot_start_mobiledesk), dialogMessage())
    }

    @Test
    fun aFailedHubRequestOrABadSiteFileShowsTheNetworkError_retryAsksForTheSiteCodeAgain() {
        SsoAgentStandIn.install()
        // each retried screen loads its list before the next case changes a file; a Retry after a failed
        // hub config asks only for the site code, and the list follows from the site address loaded earlier
        val cases = listOf("allowedAppList.json" to null, "siteCode.json" to null, "files/Site.xml" to null,
                "files/Site.xml" to "<site><app name=\"Mail\"", "hubConfig.json" to null)
        // A null replacement deletes the file. The truncated XML string leaves a Site.xml that
        // does not parse.
        for ((name, replacement) in cases) {
            ShadowAlertDialog.reset()
            val file = File(data, name)
            val text = file.readText()
            if (replacement == null) file.delete() else file.writeText(replacement)
            val hub = launch()
            settle { dialogMessage() != null }
            assertEquals(name, string(R.string.error_networkstate), dialogMessage())

            // The file is restored before Retry, so the retried load can succeed.
            file.writeText(text)
            val asked = requested("/hub/siteCode")
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Each Retry makes exactly one more siteCode request.
            settle { requested("/hub/siteCode") == asked + 1 }
            settle { hub.adapter != null }
        }
    }

    @Test
    fun exitClosesTheScreen() {
        // With hubConfig.json missing, the network error dialog appears, and its negative button
        // is the exit.
        File(data, "hubConfig.json").delete()
        SsoAgentStandIn.install()
        val hub = launch()
        settle { dialogMessage() != null }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(hub.isFinishing)
    }

    @Test
    fun aFailedBindOnARestrictedDeviceShowsTheWarning() {
        agentUnbindable()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // With background data restricted and binding refused, the warning is already showing when
        // setup returns, so no settle is needed.
        shadowOf(connectivity).setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED)
        launch()
        assertEquals(string(R.string.restrict_background_warning), dialogMessage())
    }

    @Test
    fun theLoadingImageStartsAgainEachTimeItEnds() {
        // frames only as the clock is moved on here
        ShadowChoreographer.setPaused(true)
        val loading = launch().customLoadingImage!!.drawable as AnimatedVectorDrawable
        // Robolectric has no render thread: run the same animation on the UI thread
        loading.stop()
        loading.forceAnimationOnUI()
        var ends = 0
        loading.registerAnimationCallback(object : Animatable2.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable) {
                ends++
            }
        })
        loading.start()
        // Two 1100 ms steps of looper time give two ends, and the animation is still running
        // afterwards, which shows it restarts each time it ends.
        repeat(2) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)) }
        assertEquals(2, ends)
        assertTrue(loading.isRunning)
        loading.clearAnimationCallbacks()
        loading.stop()
    }

    @Test
    fun allowedAppStatusesFollowTheSignatureAndTheVersions() {
        // app.foreign is signed differently from the others. app.absent is never installed.
        installPackage("app.latest", 5)
        installPackage("app.old", 2)
        installPackage("app.foreign", 2, "other-signature")
        installPackage("app.zero", 5)
        installPackage("app.bad", 1)
        installPackage("app.badminimum", 1)
        val signature = "c2FtcGxlLXNpZ25hdHVyZQ=="
        fun item(pkg: String, version: String, minimum: String = "1") =
                mapOf("packageName" to pkg, "signature" to signature, "versionInfo" to version, "requiredMinimumVersion" to minimum)
        val hub = launch()
        // Calls the callback directly with a built response, so no network is involved. The items
        // cover equal, newer, zero and unparsable versions, a foreign signature, a missing package
        // and an item with only a package name.
        AllowedAppListCallback(hub).onSuccess(HubResponse(emptyMap(), listOf(item("app.latest", "5"), item("app.old", "3"),
                item("app.foreign", "3"), item("app.zero", "0"), item("app.bad", "x"), item("app.badminimum", "4", "y"),
                item("app.absent", "1"), mapOf("packageName" to "app.unsigned"))))

        val entries = AllowedAppRegistry.apps.mapValues { it.value.single() }
        assertEquals(UpdateStatus.Latest, entries["app.latest"]!!.updateStatus)
        assertEquals(UpdateStatus.NeedUpdate, entries["app.old"]!!.updateStatus)
        assertEquals(UpdateStatus.NotChecked, entries["app.foreign"]!!.updateStatus)
        assertEquals(UpdateStatus.NotChecked, entries["app.zero"]!!.updateStatus)
        assertEquals(UpdateStatus.NotChecked, entries["app.absent"]!!.updateStatus)
        // a bad number leaves -1, which is not checked
        assertEquals(listOf(-1, -1), entries["app.bad"]!!.run { listOf(versionCode, requiredMinimumVersion) })
        assertEquals(UpdateStatus.NotChecked, entries["app.bad"]!!.updateStatus)
        assertEquals(listOf(4, -1), entries["app.badminimum"]!!.run { listOf(versionCode, requiredMinimumVersion) })
        assertFalse(entries.containsKey("app.unsigned"))
        // A successful parse posts MSG_ALLOWED_APPS_LOADED to the hub's handler.
        assertTrue(InstallHub.getHandler(hub).hasMessages(InstallHub.MSG_ALLOWED_APPS_LOADED))
    }

    @Test
    fun hubApiClientFailsWithTheStatus_orMinusOneOnBadJsonOrNoServer() {
        // bad.json is truncated JSON that cannot be parsed.
        File(data, "bad.json").writeText("{\"data\": ")
        val codes = ArrayList<Int>()
        val callback = object : HubConfigCallback {
            override fun onSuccess(vo: HubResponse) {
                codes.add(200)
            }

            override fun onFailure(code: Int) {
                codes.add(code)
            }
        }
        // "missing" has no file and gets 404. "bad" fails to parse and gives -1. "hubConfig" is
        // requested after the server stops and also gives -1.
        for ((index, name) in listOf("missing", "bad", "hubConfig").withIndex()) {
            if (name == "hubConfig") server.stop()
            HubApiClient.getInstance().request(name, null, callback)
            settle { codes.size == index + 1 }
        }
        // A fresh server is started so that stopHub has a running server to stop.
        server = HubServer(18080, data.toPath())
        assertEquals(listOf(404, -1, -1), codes)
    }
}
