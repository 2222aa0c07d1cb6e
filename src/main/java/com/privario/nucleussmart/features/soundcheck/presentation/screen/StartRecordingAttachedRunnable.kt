/*
 * Holds a locus, laterality, SoundCheck presenter and ashaState, and on each run passes a
 * ShowStartRecordingErrorAttachedViewAction built from them to the screen presenter's
 * ifViewAttached.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.model.AshaState
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.screen.Screen

/**
 * There are two presenters here: presenter receives the action, while soundCheckPresenter is only
 * forwarded into it.
 */
internal class StartRecordingAttachedRunnable(
        private val presenter: Screen.Presenter<SoundCheck.View>,
        private val locus: Locus,
        private val laterality: Laterality,
        private val soundCheckPresenter: SoundCheck.Presenter,
        private val ashaState: AshaState
) : Runnable {

    override fun run() {
        // A new action is built on every run from the values fixed at construction.
        presenter.ifViewAttached(
                ShowStartRecordingErrorAttachedViewAction(locus, laterality, soundCheckPresenter, ashaState)
        )
    }
}
