/*
 * Shows the failed-to-save-recording error on a SoundCheck view as a Mosby view action.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * Sends the [SoundCheck.View.showError] signal of [SoundCheck.Error.FailedToSaveRecording].
 */
internal class ShowSaveErrorAction<V : MvpView> : MvpBasePresenter.ViewAction<V> {

    /**
     * The cast is needed because V is only bound to MvpView, and a non-SoundCheck view throws
     * ClassCastException.
     */
    override fun run(view: V) {
        (view as SoundCheck.View).showError(SoundCheck.Error.FailedToSaveRecording)
    }
}
