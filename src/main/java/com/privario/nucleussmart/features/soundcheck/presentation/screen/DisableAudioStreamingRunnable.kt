/*
 * Runnable that, when run, gives the presenter an action asking the sound-check view to show its
 * Bluetooth settings.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

class DisableAudioStreamingRunnable(
        private val presenter: Screen.Presenter<SoundCheck.View>)
    : Runnable {

    override fun run() {
        presenter.ifViewAttached(DisableAudioStreamingAttachedViewAction<SoundCheck.View>())
    }

}
