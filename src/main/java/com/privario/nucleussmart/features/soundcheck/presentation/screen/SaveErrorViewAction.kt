/*
 * When run, forwards a failed save's asError value to the view's showError.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class SaveErrorViewAction<V : MvpView>(
    private val recordingSaveResult: SoundCheck.RecordingSaveResult
) : MvpBasePresenter.ViewAction<V> {

    /**
     * Both casts must hold: the view must be a SoundCheck.View and the result must be
     * FailedToSave.
     */
    override fun run(view: V) {
        (view as SoundCheck.View).showError(
            (recordingSaveResult as SoundCheck.RecordingSaveResult.FailedToSave).asError
        )
    }
}
