/*
 * When run, shows the error carried by a failed save result on the SoundCheck view.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class SaveErrorDelayedViewAction<V : MvpView>(
    private val recordingSaveResult: SoundCheck.RecordingSaveResult
) : MvpBasePresenter.ViewAction<V> {

    /**
     * The result must be FailedToSave, and a Saved result throws ClassCastException.
     */
    override fun run(view: V) {
        (view as SoundCheck.View).showError(
            (recordingSaveResult as SoundCheck.RecordingSaveResult.FailedToSave).asError
        )
    }
}
