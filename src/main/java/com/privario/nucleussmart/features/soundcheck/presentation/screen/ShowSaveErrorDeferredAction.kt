/*
 * Shows the failed-to-save-recording error, and ShowSaveErrorRunnable builds a new instance of
 * this action on each run.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * Same as [ShowSaveErrorAction], run through [ShowSaveErrorRunnable].
 */
internal class ShowSaveErrorDeferredAction<V : MvpView> : MvpBasePresenter.ViewAction<V> {

    /**
     * The attached view must implement SoundCheck.View, or the cast throws ClassCastException.
     */
    override fun run(view: V) {
        (view as SoundCheck.View).showError(SoundCheck.Error.FailedToSaveRecording)
    }
}
