/*
 * Checks the loaded list's rows: their status texts, checking and unchecking, category rows being
 * enabled and disabled, the install button's state and the notice for an up-to-date app. Setup
 * installs three packages, launches the hub with the agent and idles the looper. It then takes
 * each row view once; since the adapter caches rows, these are the same views the list shows.
 */
package com.lansabex.mobiledesk.MDInstaller

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.lansabex.mobiledesk.MDInstaller.stubs.SsoAgentStandIn
import com.lansabex.mobiledesk.MDInstaller.ui.InstallHub
import com.lansabex.mobiledesk.MDInstaller.ui.adapter.CheckableLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The list of stubs/data's site file, on a device where Mail Secure is older than the allowed
 * version, the EFSS agent is up to date and Messenger is installed with no allowed version.
 */
@RunWith(RobolectricTestRunner::class)
class InstallListTest : HubFixture() {
    private lateinit var hub: InstallHub
    private lateinit var rows: List<CheckableLayout>

    @Before
    fun showList() {
        SsoAgentStandIn.install()
        installPackage("com.lansabex.mail.secure", 1)
        installPackage("com.lansabex.efss.agent", 5)
        installPackage("com.lansabex.messenger", 1)
        hub = launchLoaded()
        // Idling runs work posted after the load, before the rows are taken.
        shadowOf(Looper.getMainLooper()).idle()
        rows = (0 until hub.adapter!!.count).map { hub.adapter!!.getView(it, null, hub.listView) as CheckableLayout }
    }

    private fun tap(position: Int) {
        hub.listView.performItemClick(rows[position], position, position.toLong())
    }

    private fun installEnabled() = hub.findViewById<View>(R.id.install_button)!!.isEnabled

    @Test
    fun oneCheckableRowPerApp_inCategoryOrder_sayingItsState() {
        val shown = rows.map {
            it.findViewById<TextView>(R.id.install_name)!!.text.toString() to it.findViewById<TextView>(R.id.install_status)!!.text.toString()
        }
        assertEquals(listOf("Mail" to string(R.string.status_not_installed), "Mail Secure" to string(R.string.status_need_update),
                "Mail Widget" to string(R.string.status_not_installed), "EFSS Agent" to string(R.string.status_latest),
                "Messenger" to string(R.string.status_installed)), shown)

        val box = rows[1].findViewById<CheckBox>(R.id.install_check)!!
        tap(1)
        assertTrue(hub.listView.isItemChecked(1) && box.isChecked)
        tap(1)
        assertFalse(hub.listView.isItemChecked(1) || box.isChecked)
    }

    @Test
    fun checkingAnApp_enablesTheRowsOfItsCategory_uncheckingDisablesThem() {
        // The first tap checks Mail and leaves every row enabled. Unchecking Mail disables rows 1
        // and 2, the other rows of Mail's category. Checking it again enables them.
        tap(0)
        assertEquals(listOf(true, true, true, true, true), rows.map { it.isEnabled })
        tap(0)
        assertEquals(listOf(true, false, false, true, true), rows.map { it.isEnabled })
        tap(0)
        assertEquals(listOf(true, true, true, true, true), rows.map { it.isEnabled })
    }

    @Test
    fun theInstallButtonIsEnabledWhileASelectableRowIsChecked() {
        // The button is enabled only while at least one selectable row is checked, whichever row
        // was tapped first.
        assertFalse(installEnabled())
        tap(1)
        tap(4)
        assertTrue(installEnabled())
        tap(1)
        assertTrue(installEnabled())
        tap(4)
        assertFalse(installEnabled())
    }

    @Test
    fun anUpToDateAppCannotBeChecked_itsTapShowsTheNotice() {
        assertFalse(rows[3].findViewById<CheckBox>(R.id.install_check)!!.isEnabled)
        // The row is clicked directly because its own listener, not the list, handles the tap.
        rows[3].performClick()
        assertEquals(string(R.string.notice_latest), dialogMessage())
        assertFalse(hub.listView.isItemChecked(3))
        assertFalse(installEnabled())
    }
}
