/*
 * View action that passes a processor state and the connector's locus to initProcessorState on the
 * detailed status view.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.nucleussmart.controls.model.ProcessorState
import com.privario.sabretooth.connection.SpapiConnector
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class InitProcessorStateAction<V : MvpView>(
    private val state: ProcessorState,
    private val connector: SpapiConnector
) : MvpBasePresenter.ViewAction<V> {

    /**
     * The locus is read at run time; any other view type fails the cast with ClassCastException.
     */
    override fun run(view: V) {
        (view as DetailedProcessorStatus.View).initProcessorState(state, connector.locus)
    }
}
