/*
 * A stateless view action that ShareRecordingFailedRunnable wraps in ifViewAttached to report a
 * failed share.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction

/**
 * Shows the failed-to-share-recording error on the view.
 */
class ShareRecordingFailedAttachedViewAction : ViewAction<SoundCheck.View> {

    /**
     * Every run shows the same error, which carries no file or cause.
     */
    override fun run(view: SoundCheck.View) {
        view.showError(SoundCheck.Error.FailedToShareRecording)
    }
}
