/*
 * Builds the install list's rows and draws each one. The app map's lists are flattened, in the
 * map's iteration order, into one InstallListHolder per app. A row is selectable unless its app is
 * installed and UpdateChecker reports it as Latest. getView inflates a row only once and caches it
 * on its holder, setting the name, the status text and whether the checkbox is enabled. Every
 * notifyDataSetChanged also calls the listener's onRowsChanged, so the host hears about each
 * refresh.
 */
package com.lansabex.mobiledesk.MDInstaller.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.TextView
import com.lansabex.mobiledesk.MDInstaller.R
import com.lansabex.mobiledesk.MDInstaller.common.app.AppInfo
import com.lansabex.mobiledesk.MDInstaller.common.app.UpdateChecker
import com.lansabex.mobiledesk.MDInstaller.common.app.UpdateStatus

/**
 * One row per app, in category order. An installed app that is up to date cannot be checked: a tap
 * on its row calls onUpToDateRowClicked instead.
 */
class InstallAdapter(
    private val context: Context,
    appInfoMap: Map<String, ArrayList<AppInfo>>,
    private val listener: InstallListAdapterListener
) : BaseAdapter() {
    val items = ArrayList<InstallListHolder>()

    /**
     * Only an installed app with status Latest is locked. An app that is not installed, or one
     * with status NeedUpdate or NotChecked, stays selectable.
     */
    init {
        for (info in appInfoMap.values.flatten()) {
            val latest = info.isInstalled && UpdateChecker.instance.getUpdateStatus(info.packageName) == UpdateStatus.Latest
            items.add(InstallListHolder(info, !latest))
        }
    }

    override fun getCount() = items.size

    override fun getItem(position: Int): Any = items[position]

    override fun getItemId(position: Int) = position.toLong()

    fun isSelectable(position: Int) = items[position].isSelectable

    /**
     * Wraps that single row's AppInfo in a new one-element list.
     */
    fun getAppInfos(position: Int) = arrayListOf(items[position].appInfo)

    /** The rows of the apps that belong to the app of that name. */
    fun positionsFor(name: String) = items.indices.filter { items[it].appInfo.category == name }

    /**
     * The base class notifies the ListView's observers before the listener runs.
     */
    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
        listener.onRowsChanged()
    }

    /**
     * Each row keeps its own view, so the holder's views stay the ones on screen for that row.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder = items[position]
        // convertView is ignored once a row exists. Its status text and checkbox therefore keep
        // the values set when that row was first inflated.
        holder.checkableLayout?.let { return it }

        val row = LayoutInflater.from(context).inflate(R.layout.view_install_row, parent, false) as CheckableLayout
        holder.checkableLayout = row
        holder.nameView = row.findViewById(R.id.install_name)
        holder.nameView!!.text = holder.appInfo.name
        row.findViewById<TextView>(R.id.install_status)!!.setText(statusText(holder.appInfo))
        row.findViewById<CheckBox>(R.id.install_check)!!.isEnabled = holder.isSelectable
        // Only locked rows get their own click listener. A tap on one of them goes to
        // onUpToDateRowClicked, and InstallListTest shows that such a tap leaves the row
        // unchecked.
        if (!holder.isSelectable) {
            row.setOnClickListener { listener.onUpToDateRowClicked() }
        }
        row.tag = holder
        return row
    }

    /**
     * The not-installed check comes first, so it wins over any update status. The when covers all
     * three UpdateStatus values.
     */
    private fun statusText(info: AppInfo): Int {
        if (!info.isInstalled) return R.string.status_not_installed
        return when (UpdateChecker.instance.getUpdateStatus(info.packageName)) {
            UpdateStatus.Latest -> R.string.status_latest
            UpdateStatus.NeedUpdate -> R.string.status_need_update
            UpdateStatus.NotChecked -> R.string.status_installed
        }
    }

    interface InstallListAdapterListener {
        fun onRowsChanged()

        fun onUpToDateRowClicked()
    }
}
