package com.lansabex.mobiledesk.MDInstaller

import android.app.Application
import android.content.Context
import android.widget.Toast

/**
 * The application: keeps its context for the classes that have none of their own.
 */
class MDInstallerApp : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }

    companion object {
        var appContext: Context? = null

        fun makeToast(context: Context, text: CharSequence, duration: Int): Toast {
            return Toast.makeText(context, text, duration)
        }
    }
}
