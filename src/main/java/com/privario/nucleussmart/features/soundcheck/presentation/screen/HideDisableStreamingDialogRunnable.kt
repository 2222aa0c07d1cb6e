/*
 * Runnable that hands the presenter an action telling the sound-check view to dismiss its
 * disable-streaming dialog.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

class HideDisableStreamingDialogRunnable(
        private val presenter: Screen.Presenter<SoundCheck.View>)
    : Runnable {

    override fun run() {
        presenter.ifViewAttached(HideDisableStreamingDialogAttachedViewAction<SoundCheck.View>())
    }

}
