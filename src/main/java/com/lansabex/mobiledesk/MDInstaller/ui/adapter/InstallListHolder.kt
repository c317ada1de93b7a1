package com.lansabex.mobiledesk.MDInstaller.ui.adapter

import android.widget.TextView
import com.lansabex.mobiledesk.MDInstaller.common.app.AppInfo

/**
 * One row of the app list: its app, whether it can be checked, and its views once shown.
 */
class InstallListHolder(val appInfo: AppInfo, val isSelectable: Boolean) {
    var nameView: TextView? = null
    var checkableLayout: CheckableLayout? = null
}
