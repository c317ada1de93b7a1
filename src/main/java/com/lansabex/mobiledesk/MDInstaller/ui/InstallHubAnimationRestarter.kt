/*
 * A runnable posted to the loading image that restarts the listener's drawable.
 */
package com.lansabex.mobiledesk.MDInstaller.ui

internal class InstallHubAnimationRestarter(private val listener: InstallHubAnimationListener) : Runnable {

    override fun run() {
        listener.drawable.start()
    }
}
