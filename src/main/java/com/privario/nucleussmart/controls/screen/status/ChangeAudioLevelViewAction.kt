package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * View action for invoking the View changeAudioLevel method.
 *
 * @property percentage The audio level percentage
 * @property locus The source of the audio level change event
 */
class ChangeAudioLevelViewAction<V : MvpView>(val percentage: Float?, val locus: Locus) : MvpBasePresenter.ViewAction<V> {

    /**
     * The percentage must be non-null when this runs, or !! throws. A view without
     * DetailedProcessorStatus.View fails the cast.
     */
    override fun run(view: V) {
        (view as DetailedProcessorStatus.View).changeAudioLevel(percentage!!, locus)
    }
}
