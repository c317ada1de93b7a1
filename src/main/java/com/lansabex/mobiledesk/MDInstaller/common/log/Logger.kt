package com.lansabex.mobiledesk.MDInstaller.common.log

import android.util.Log

/**
 * Writes to the Android log and keeps each line for the log that ServiceConfig.send uploads.
 */
object Logger {
    private const val TAG = "MDInstaller"
    private val lines = ArrayList<String>()

    fun log(msg: String) {
        Log.i(TAG, msg)
        keep(msg)
    }

    fun debug(msg: String) {
        Log.d(TAG, msg)
        keep(msg)
    }

    fun error(t: Throwable) {
        Log.e(TAG, t.toString(), t)
        keep(Log.getStackTraceString(t))
    }

    @Synchronized
    fun text(): String = lines.joinToString("\n")

    @Synchronized
    private fun keep(line: String) {
        lines.add(line)
    }
}
