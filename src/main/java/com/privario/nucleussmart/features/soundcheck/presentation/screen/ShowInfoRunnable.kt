/*
 * Runnable that gives the presenter an action asking the sound-check view to show its info.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

class ShowInfoRunnable(
        private val presenter: Screen.Presenter<SoundCheck.View>)
    : Runnable {

    override fun run() {
        presenter.ifViewAttached(ShowInfoAttachedViewAction<SoundCheck.View>())
    }

}
