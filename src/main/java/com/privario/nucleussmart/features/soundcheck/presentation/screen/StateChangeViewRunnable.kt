/*
 * Each run wraps the stored locus and state in a StateChangeDelayedViewAction for the presenter's
 * ifViewAttached, and a null state fails only when that action runs.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.screen.Screen

class StateChangeViewRunnable(
    private val presenter: Screen.Presenter<SoundCheck.View>,
    private val locus: Locus,
    private val state: SoundCheck.State?
) : Runnable {

    override fun run() {
        presenter.ifViewAttached(StateChangeDelayedViewAction(locus, state))
    }
}
