/*
 * Opens ServiceDeskActivity with the same intent that InstallHub's service desk button starts. It
 * then checks the contact list and its dial intents, the toolbar's back icon, and sending the log
 * to the service URL, both when it succeeds and when the server fails. The agent from
 * SsoAgentStandIn counts how many log requests it receives.
 */
package com.lansabex.mobiledesk.MDInstaller

import android.app.ProgressDialog
import android.content.Intent
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import com.lansabex.mobiledesk.MDInstaller.network.ServiceConfig
import com.lansabex.mobiledesk.MDInstaller.stubs.SsoAgentStandIn
import com.lansabex.mobiledesk.MDInstaller.ui.ServiceDeskActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The service desk as opened from InstallHub: its contact rows, back icon and log sending. */
@RunWith(RobolectricTestRunner::class)
class ServiceDeskTest : HubFixture() {
    lateinit var agent: SsoAgentStandIn

    /**
     * The intent is checked to target ServiceDeskActivity, and the desk is then built from that
     * same intent.
     */
    private fun openDesk(): ServiceDeskActivity {
        agent = SsoAgentStandIn.install()
        val hub = launchLoaded()
        hub.findViewById<View>(R.id.servicedesk_button)!!.performClick()
        val intent = shadowOf(hub).nextStartedActivity
        assertEquals(ServiceDeskActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(ServiceDeskActivity::class.java, intent).setup().get()
    }

    /**
     * Gives an empty set while the uploads folder does not exist yet.
     */
    private fun uploads() = File(data, "uploads").listFiles()?.toSet() ?: emptySet()

    @Test
    fun listsAreasDialsAndGoesBack() {
        val desk = openDesk()
        val list = desk.findViewById<ListView>(R.id.servicedesk_list)!!
        // The adapter count of 8 includes the single header, so array entry i is shown at position
        // i + 1.
        assertEquals(1, list.headerViewsCount)
        assertEquals(8, list.adapter.count)
        val mails = desk.resources.getStringArray(R.array.servicedesk_default_mail)
        val tels = desk.resources.getStringArray(R.array.servicedesk_default_tel)
        // Array indices 0 and 6 give two areas, each checked against its title, mail and phone.
        for ((i, area) in listOf(0 to R.string.service_desk_kr, 6 to R.string.service_desk_ch)) {
            val row = list.adapter.getView(i + 1, null, list)
            assertEquals(string(area), row.findViewById<TextView>(R.id.contact_title).text.toString())
            assertEquals(mails[i], row.findViewById<TextView>(R.id.contact_mail).text.toString())
            assertEquals(tels[i], row.findViewById<TextView>(R.id.contact_phone).text.toString())
            row.findViewById<View>(R.id.contact_phone_image).performClick()
            val dial = shadowOf(desk).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, dial.action)
            // A tap on the phone icon starts ACTION_VIEW with a tel: URI holding that number.
            assertEquals("tel:" + tels[i], dial.data.toString())
        }
        val toolbar = desk.findViewById<Toolbar>(R.id.toolbar)!!
        // The toolbar's ImageButton child is the navigation icon, and clicking it finishes the
        // desk.
        assertFalse(desk.isFinishing)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(desk.isFinishing)
    }

    @Test
    fun sendsLogAndReportsFailure() {
        val desk = openDesk()
        // Waiting for the hub's own upload keeps it out of the before set.
        settle { uploads().size == 1 } // the hub's own upload at start
        val before = uploads()
        desk.findViewById<View>(R.id.layout_servicedesk_sendlog)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as ProgressDialog
        assertTrue(dialog.isShowing)
        assertEquals(string(R.string.check_sendlog_sending), shadowOf(dialog).message.toString())
        // Each send asks the agent for its log once.
        assertEquals(1, agent.logRequests)
        settle { ShadowToast.shownToastCount() == 1 }
        assertEquals(string(R.string.servicedesk_sendlog_complete), ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
        val sent = (uploads() - before).single().readText()
        assertTrue(sent, sent.contains("log=") && sent.contains("packageName="))

        // This path makes the upload fail. The failure toast appears, and the upload count stays
        // at 2, so nothing new was stored.
        ServiceConfig.get().serviceUrl = "http://127.0.0.1:18080/service/missing"
        desk.findViewById<View>(R.id.layout_servicedesk_sendlog)!!.performClick()
        settle { ShadowToast.shownToastCount() == 2 }
        assertEquals(string(R.string.servicedesk_sendlog_fail_server), ShadowToast.getTextOfLatestToast())
        assertEquals(2, agent.logRequests)
        assertEquals(2, uploads().size)
    }
}
