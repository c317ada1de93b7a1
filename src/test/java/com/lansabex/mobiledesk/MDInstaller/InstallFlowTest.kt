/*
 * Drives the install path from end to end. A test ticks rows and presses the install button. A
 * session callback plays the device's part by installing the package at a chosen version, and
 * uninstallOnDevice completes an uninstall. The tests check the apk requests, the versions
 * InstallHistory records, the clearing of the cache, the error dialogs, the uninstall that comes
 * before reinstalling an app recorded earlier, and the installer's self-update prompt. Before each
 * test the SSO agent is installed, so the hub signs in.
 */
package com.lansabex.mobiledesk.MDInstaller

import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageInstaller
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.lansabex.mobiledesk.MDInstaller.common.AppUtils
import com.lansabex.mobiledesk.MDInstaller.common.app.InstallHistory
import com.lansabex.mobiledesk.MDInstaller.stubs.SsoAgentStandIn
import com.lansabex.mobiledesk.MDInstaller.ui.InstallHub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Rows of stubs/data's site file: 0 Mail, 1 Mail Secure, 2 Mail Widget, 3 EFSS Agent, 4 Messenger. */
@RunWith(RobolectricTestRunner::class)
class InstallFlowTest : HubFixture() {
    private val app = RuntimeEnvironment.getApplication()
    private val installer = app.packageManager.packageInstaller

    @Before
    fun signIn() {
        SsoAgentStandIn.install()
    }

    /** The device's part: a committed session installs the app being installed, at its version here. */
    private fun installOnCommit(hub: InstallHub, versions: Map<String, Int>, installed: () -> Unit = {}) {
        // The callback fires for any finished session and reads hub.installInfo at that moment to
        // learn which app is being installed. A package missing from versions is never added,
        // which is how a test makes the device install nothing.
        installer.registerSessionCallback(object : PackageInstaller.SessionCallback() {
            override fun onFinished(sessionId: Int, success: Boolean) {
                val pkg = hub.installInfo.packageName
                // installed runs only after the package has been added.
                versions[pkg]?.let { installPackage(pkg, it); installed() }
            }

            override fun onCreated(sessionId: Int) {}

            override fun onBadgingChanged(sessionId: Int) {}

            override fun onActiveChanged(sessionId: Int, active: Boolean) {}

            override fun onProgressChanged(sessionId: Int, progress: Float) {}
        }, Handler(Looper.getMainLooper()))
    }

    private fun install(hub: InstallHub, vararg positions: Int) {
        for (position in positions) {
            // getView returns the cached row, so the click goes through the view on screen. Each
            // click toggles that row's check.
            hub.listView.performItemClick(hub.adapter!!.getView(position, null, hub.listView), position, position.toLong())
        }
        hub.findViewById<View>(R.id.install_button)!!.performClick()
    }

    /** An app this installer installed earlier, at the version it recorded. */
    private fun installedEarlier(pkg: String, version: Int) {
        installPackage(pkg, version)
        // Writes the same version under the package name in the install_history preferences.
        app.getSharedPreferences("install_history", Context.MODE_PRIVATE).edit().putInt(pkg, version).commit()
    }

    /** The device's part of an uninstall: remove the package, send the status. */
    private fun uninstallOnDevice(pkg: String) {
        // Sending the status receiver that the uninstall registered, with code 0, reports the
        // removal back to the hub.
        val sender = shadowOf(installer).getLastUninstalledStatusReceiver(pkg)
        shadowOf(app.packageManager).removePackage(pkg)
        sender.sendIntent(app, 0, null, null, null)
    }

    /**
     * The looper is idled so that the button's work has run before the test checks anything.
     */
    private fun clickDialogButton(which: Int) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun installsTheCheckedAppsOneAfterAnother_thenFinishes() {
        val hub = launchLoaded()
        // Rows 0 and 4 are Mail and Messenger. The device installs them at versions 3 and 7.
        installOnCommit(hub, mapOf("com.lansabex.mail" to 3, "com.lansabex.messenger" to 7))
        install(hub, 0, 4)
        settle { hub.isFinishing }

        assertEquals(string(R.string.finish), ShadowToast.getTextOfLatestToast())
        // The apks are fetched one after the other, in row order.
        assertEquals(listOf("GET /files/mail.apk", "GET /files/messenger.apk"), server.requests.filter { it.endsWith(".apk") })
        assertEquals(mapOf("com.lansabex.mail" to 3, "com.lansabex.messenger" to 7), InstallHistory.instance.versionMap)
        // Right after finishing, the downloaded apk is still in the cache. After 500 ms of looper
        // time, no apk files remain.
        assertTrue(File(hub.cacheDir, "com.lansabex.mail.apk").exists())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(emptyList<String>(), hub.cacheDir.list()!!.filter { it.endsWith(".apk") })
    }

    @Test
    fun openedAgainAfterAnInstall_theInstalledAppIsUpToDate() {
        val hub = launchLoaded()
        installOnCommit(hub, mapOf("com.lansabex.mail" to 3))
        install(hub, 0)
        settle { hub.isFinishing }

        // The second launch finds Mail installed at version 3, so its row reads Latest and is
        // locked.
        val again = launchLoaded()
        val status = again.adapter!!.getView(0, null, again.listView).findViewById<TextView>(R.id.install_status)!!
        assertEquals(string(R.string.status_latest), status.text.toString())
        assertFalse(again.adapter!!.isSelectable(0))
    }

    @Test
    fun theSsoAgentInstalledFromTheList_signsIn_andTheListLoadsAgain() {
        // a device without the agent; its site file lists the agent
        shadowOf(app.packageManager).removePackage(SsoAgent.packageName())
        // The extra app element becomes row 5, after the five stock rows. Messenger is recorded at
        // version 7 for the second half of the test.
        agentUnbindable()
        val site = File(data, "files/Site.xml")
        site.writeText(site.readText().replace("</site>", "<app name=\"SSO Agent\" package=\"${SsoAgent.packageName()}\" url=\"\${HUB}files/mail.apk\" category=\"\" /></site>"))
        installedEarlier("com.lansabex.messenger", 7)
        val hub = launchWithoutAgent()
        settle { hub.adapter != null }
        val first = hub.adapter
        // Once the agent's package lands, the agent comes back and binding to it is allowed again,
        // so the hub can sign in and reload the list.
        installOnCommit(hub, mapOf(SsoAgent.packageName() to 1)) {
            SsoAgentStandIn.install()
            shadowOf(InstrumentationRegistry.getInstrumentation()).unbindableActions.remove(SsoAgent.serviceAction())
        }
        install(hub, 5)
        // The comparison is by identity: a new adapter object shows that the list was loaded
        // again.
        settle { hub.adapter !== first }

        assertNotNull(hub.token)
        // Two hub config requests are made, one without the agent and one after sign-in.
        assertEquals(2, requested("/hub/hubConfig"))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        val status = hub.adapter!!.getView(5, null, hub.listView).findViewById<TextView>(R.id.install_status)!!
        assertEquals(string(R.string.status_installed), status.text.toString())

        // on the list shown anew, a delete-then-install runs as on a new screen
        installOnCommit(hub, mapOf("com.lansabex.messenger" to 8))
        // Messenger is recorded at 7, so it is uninstalled first. The hub config count stays at 2,
        // so this run loads nothing again.
        install(hub, 4)
        uninstallOnDevice("com.lansabex.messenger")
        settle { hub.isFinishing }
        assertEquals(2, requested("/hub/hubConfig"))
        assertEquals(8, InstallHistory.instance.versionMap["com.lansabex.messenger"])
    }

    @Test
    fun aFailedDownloadOrAPackageNotInstalledShowsTheInstallError() {
        // With mail.apk removed from the server, the download for row 0 fails.
        File(data, "files/mail.apk").delete()
        val hub = launchLoaded()
        install(hub, 0)
        settle { dialogMessage() != null }
        assertEquals(string(R.string.installing_error), dialogMessage())

        // the download works, but the device installs nothing
        ShadowAlertDialog.reset()
        // No session callback is registered in this test, so the committed session installs
        // nothing. messenger.apk is fetched once and the package stays absent.
        install(hub, 0, 4)
        settle { dialogMessage() != null }
        assertEquals(string(R.string.installing_error), dialogMessage())
        assertEquals(1, server.requests.count { it.endsWith("/messenger.apk") })
        assertFalse(AppUtils.isInstalled("com.lansabex.messenger"))
    }

    @Test
    fun anAppInstalledEarlierAtTheRecordedVersionIsUninstalledFirst() {
        installedEarlier("com.lansabex.messenger", 7)
        val hub = launchLoaded()
        installOnCommit(hub, mapOf("com.lansabex.messenger" to 8))
        install(hub, 4)

        // Right after the press, the progress text reads "deleting" and no apk has been requested:
        // the uninstall runs before any download.
        assertEquals(string(R.string.deleting), hub.progressText!!.text.toString())
        assertEquals(0, server.requests.count { it.endsWith(".apk") })
        uninstallOnDevice("com.lansabex.messenger")
        settle { hub.isFinishing }
        assertEquals(8, InstallHistory.instance.versionMap["com.lansabex.messenger"])
    }

    @Test
    fun anInstallerThatNeedsAnUpdateAsksFirst_exitCloses_installFetchesItFromItsDownloadUrl() {
        // With the installer's own package at version 1, the hub asks for an update before loading
        // any list.
        installPackage(app.packageName, 1)
        val first = launch()
        settle { dialogMessage() != null }
        assertEquals(string(R.string.update_installer), dialogMessage())
        assertNull(first.adapter)
        // The negative button is the exit, which finishes the screen.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(first.isFinishing)

        ShadowAlertDialog.reset()
        val hub = launch()
        settle { dialogMessage() != null }
        installOnCommit(hub, mapOf(app.packageName to 2))
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        settle { hub.isFinishing }
        // The positive button requests /hub/chinaNetwork once, then fetches the installer apk from
        // its download URL. The version the device installs, 2, is then recorded.
        assertEquals(1, requested("/hub/chinaNetwork"))
        assertEquals(1, requested("/files/MDInstaller-latest.apk"))
        assertEquals(2, InstallHistory.instance.versionMap[app.packageName])
    }
}
