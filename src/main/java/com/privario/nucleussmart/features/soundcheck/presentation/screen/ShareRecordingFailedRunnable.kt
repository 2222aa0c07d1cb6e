package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.screen.ifViewAttached

/**
 * Runs [ShareRecordingFailedAttachedViewAction] on the presenter's view, if one is attached.
 */
class ShareRecordingFailedRunnable(private val presenter: SoundCheck.Presenter) : Runnable {

    override fun run() {
        // A new stateless action per run; without an attached view, nothing shows.
        presenter.ifViewAttached(ShareRecordingFailedAttachedViewAction())
    }
}
