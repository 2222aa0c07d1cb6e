package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.screen.ifViewAttached

/**
 * Runs [ShowDisableStreamingDialogAttachedViewAction] on the presenter's view, if one is attached.
 */
class ShowDisableStreamingDialogRunnable(private val presenter: SoundCheck.Presenter) :
    Runnable {

    override fun run() {
        // Each run builds a new action, which is skipped without an attached view.
        presenter.ifViewAttached(ShowDisableStreamingDialogAttachedViewAction())
    }
}
