/*
 * View action run by InitProcessorStateTask that gives the stored processor state and the
 * connector's current locus to initProcessorState.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.nucleussmart.controls.model.ProcessorState
import com.privario.sabretooth.connection.SpapiConnector
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class InitProcessorStateTaskAction<V : MvpView>(
    private val state: ProcessorState,
    private val connector: SpapiConnector
) : MvpBasePresenter.ViewAction<V> {

    /**
     * The cast throws ClassCastException for a view that is not a DetailedProcessorStatus.View.
     */
    override fun run(view: V) {
        (view as DetailedProcessorStatus.View).initProcessorState(state, connector.locus)
    }
}
