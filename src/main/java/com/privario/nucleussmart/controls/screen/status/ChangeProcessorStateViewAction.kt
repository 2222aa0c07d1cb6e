package com.privario.nucleussmart.controls.screen.status

import com.privario.nucleussmart.controls.model.ProcessorState
import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * View action for invoking the View changeProcessorState method.
 *
 * @param state The updated processor state
 * @param locus The source of the processor state change event
 */
class ChangeProcessorStateViewAction<V : MvpView>(val state: ProcessorState?, val locus: Locus)
    : MvpBasePresenter.ViewAction<V> {

    /**
     * The state must be non-null when this runs, or !! throws. A view that does not implement
     * DetailedProcessorStatus.View fails the cast.
     */
    override fun run(view: V) {
        (view as DetailedProcessorStatus.View).changeProcessorState(state!!, locus)
    }
}
