/*
 * Stateless view action that makes a sound-check view show the failed-to-share-recording error.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class FailedToShareRecordingViewAction<V : SoundCheck.View> : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        view.showError(SoundCheck.Error.FailedToShareRecording)
    }

}
