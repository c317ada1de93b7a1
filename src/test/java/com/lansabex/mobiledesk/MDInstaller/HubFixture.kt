/*
 * Base class for the Robolectric tests. Before each test it copies stubs/data into a temporary
 * folder, empties that folder's uploads and starts HubServer on port 18080 over the copy. It also
 * resets the process-wide state in ConfigHolder, AllowedAppRegistry, SsoServiceClient,
 * ServiceConfig and InstallHub's receiver. After each test it stops the server. The launch helpers
 * build InstallHub through its whole lifecycle, and settle turns the main looper until a condition
 * holds or ten seconds pass.
 */
package com.lansabex.mobiledesk.MDInstaller

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.Looper
import com.lansabex.mobiledesk.MDInstaller.common.app.AllowedAppRegistry
import com.lansabex.mobiledesk.MDInstaller.common.config.ConfigHolder
import com.lansabex.mobiledesk.MDInstaller.common.sso.SsoServiceClient
import com.lansabex.mobiledesk.MDInstaller.network.ServiceConfig
import com.lansabex.mobiledesk.MDInstaller.stubs.HubServer
import com.lansabex.mobiledesk.MDInstaller.ui.InstallHub
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.time.Duration

/**
 * The tests' host: the hub stand-in on 18080 serving a copy of stubs/data that a test may change,
 * the app's singletons as a new start finds them, and the main looper run until a condition holds.
 */
abstract class HubFixture {
    @get:Rule
    val folder = TemporaryFolder()
    lateinit var data: File
    lateinit var server: HubServer

    @Before
    fun startHub() {
        data = folder.newFolder("data")
        File("stubs/data").copyRecursively(data, overwrite = true)
        // With the copied uploads removed, every test starts counting uploaded files from zero.
        File(data, "uploads").deleteRecursively()
        server = HubServer(18080, data.toPath())
        // These objects live for the whole test process, so without this reset a test would
        // inherit the values left by the test before it.
        ConfigHolder.InstallStateInstance.run {
            installUrl = null
            siteFileName = null
            clearAppInfos()
            resetSsoState()
        }
        AllowedAppRegistry.apps.clear()
        SsoServiceClient.getInstance().run {
            tokenSupported = false
            ssoService = null
            config = Bundle()
        }
        ServiceConfig.get().serviceUrl = ""
        InstallHub.installReceiver = null
    }

    @After
    fun stopHub() {
        server.stop()
    }

    fun launch(): InstallHub = Robolectric.buildActivity(InstallHub::class.java).setup().get()

    /**
     * "Loaded" means InstallHub has built its adapter, which happens once the app list has
     * arrived.
     */
    fun launchLoaded(): InstallHub = launch().also { hub -> settle { hub.adapter != null } }

    fun agentUnbindable() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(SsoAgent.serviceAction())
    }

    /** Without the agent, the config timeout after a few seconds takes the path with no token. */
    fun launchWithoutAgent(): InstallHub = launch().also {
        // Three seconds of main-looper time are enough to pass the config timeout, so the hub
        // carries on without the agent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    }

    /**
     * Each pass runs the main-looper tasks that are due and then sleeps 10 ms, which lets the
     * server and the network threads post their results. On timeout, the failure message lists the
     * requests seen and the latest dialog text.
     */
    fun settle(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out after ${server.requests}, dialog: ${dialogMessage()}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    fun dialogMessage(): String? = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message.toString() }

    fun string(id: Int): String = RuntimeEnvironment.getApplication().getString(id)

    /**
     * Request lines end with a space and the path, so "GET /files/mail.apk" counts for
     * "/files/mail.apk".
     */
    fun requested(path: String) = server.requests.count { it.endsWith(" $path") }

    /** Installs the package, or changes the one installed (the app's own keeps its permissions). */
    fun installPackage(pkg: String, version: Int, signature: String = "sample-signature") {
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        // An existing package's info is changed in place. A new ApplicationInfo is created only
        // when the package has none.
        val info = packages.getInternalMutablePackageInfo(pkg) ?: PackageInfo()
        info.packageName = pkg
        info.versionCode = version
        info.signatures = arrayOf(Signature(signature.toByteArray()))
        if (info.applicationInfo == null) {
            info.applicationInfo = ApplicationInfo()
            info.applicationInfo!!.packageName = pkg
        }
        packages.installPackage(info)
    }
}
