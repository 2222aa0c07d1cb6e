package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.screen.ifViewAttached

/**
 * Runs [ShowSaveErrorDeferredAction] on the presenter's view, if one is attached.
 */
class SaveSharedRecordingRunnable(private val presenter: SoundCheck.Presenter) : Runnable {
    /**
     * A new action is created on every run, so repeated posts stay independent.
     */
    override fun run() {
        presenter.ifViewAttached(ShowSaveErrorDeferredAction())
    }
}
