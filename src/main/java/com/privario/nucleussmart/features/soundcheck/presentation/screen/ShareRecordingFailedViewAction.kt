/*
 * A stateless view action that reports a failed share; its body matches
 * ShareRecordingFailedAttachedViewAction.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction

/**
 * Shows the failed-to-share-recording error on the view.
 */
class ShareRecordingFailedViewAction : ViewAction<SoundCheck.View> {

    /**
     * The error takes no arguments, so every instance shows the same thing.
     */
    override fun run(view: SoundCheck.View) {
        view.showError(SoundCheck.Error.FailedToShareRecording)
    }
}
