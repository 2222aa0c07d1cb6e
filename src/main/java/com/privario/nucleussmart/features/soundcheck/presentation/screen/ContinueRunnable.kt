/*
 * Runnable that, when run, hands a ContinueRetryViewAction to the intro presenter's
 * ifViewAttached, so the view's onContinue is reached from a posted task.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

class ContinueRunnable(
    private val presenter: Screen.Presenter<SoundCheckIntro.View>
) : Runnable {
    override fun run() {
        presenter.ifViewAttached(ContinueRetryViewAction())
    }
}
