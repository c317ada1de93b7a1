/*
 * Keeps the loading animation looping: each time the animated drawable ends, this callback posts a
 * restarter to the hub's loading image, which starts the same drawable again.
 */
package com.lansabex.mobiledesk.MDInstaller.ui

import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable

class InstallHubAnimationListener(
    private val hub: InstallHub,
    val drawable: AnimatedVectorDrawable
) : Animatable2.AnimationCallback() {

    override fun onAnimationEnd(drawable: Drawable) {
        super.onAnimationEnd(drawable)
        val image = hub.customLoadingImage
        // With no loading image, nothing is posted and the animation stays stopped.
        if (image != null) {
            image.post(InstallHubAnimationRestarter(this))
        }
    }
}
