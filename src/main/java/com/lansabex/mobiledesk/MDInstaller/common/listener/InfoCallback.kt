/*
 * Receives each AppInfo in turn, then one completion flag.
 */
package com.lansabex.mobiledesk.MDInstaller.common.listener

import com.lansabex.mobiledesk.MDInstaller.common.app.AppInfo

interface InfoCallback {
    fun onAppInfo(info: AppInfo)

    fun onComplete(status: Boolean)
}
