/*
 * Defers a locus change as a Runnable; when run, it hands the locus to the presenter's view
 * through SetCurrentLocusAttachedViewAction.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.model.Locus

/** Set the current locus on the view. */
class SetCurrentLocusRunnable(
    private val presenter: SoundCheck.Presenter,
    private val locus: Locus
) : Runnable {

    override fun run() {
        // With no view attached, the action is skipped and the locus is dropped.
        presenter.ifViewAttached(SetCurrentLocusAttachedViewAction(locus))
    }
}
