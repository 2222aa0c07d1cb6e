/*
 * Stateless view action that shows the failed-to-share-recording error on a sound-check view.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class FailedToShareRecordingAttachedViewAction<V : SoundCheck.View> : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        view.showError(SoundCheck.Error.FailedToShareRecording)
    }

}
