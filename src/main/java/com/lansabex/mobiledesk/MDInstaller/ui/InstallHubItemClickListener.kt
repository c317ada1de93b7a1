/*
 * Handles taps on install list rows: selectable rows grouped under the tapped row's app name
 * follow its checked state, then the install button is refreshed.
 */
package com.lansabex.mobiledesk.MDInstaller.ui

import android.view.View
import android.widget.AdapterView

import com.lansabex.mobiledesk.MDInstaller.common.AppUtils
import com.lansabex.mobiledesk.MDInstaller.ui.adapter.InstallListHolder

internal class InstallHubItemClickListener(private val hub: InstallHub) : AdapterView.OnItemClickListener {

    override fun onItemClick(adapterView: AdapterView<*>?, view: View, pos: Int, l: Long) {
        val holder = view.tag as InstallListHolder
        val appName = holder.nameView!!.text.toString()

        val groupedItems = hub.appInfoMap!!
        // With no grouped entries for that name, only the button refresh runs.
        if (!AppUtils.isEmptyList(groupedItems[appName])) {
            val adapter = hub.adapter!!
            val groupItems = adapter.positionsFor(appName)
                .map { adapter.items[it] }

            groupItems
                .filter { it.isSelectable }
                .forEach { it.checkableLayout!!.isEnabled = hub.listView.isItemChecked(pos) }
        }

        hub.updateInstallButton()
    }
}
