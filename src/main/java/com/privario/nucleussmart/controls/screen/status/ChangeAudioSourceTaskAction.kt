/*
 * View action that asks the detailed status view to change its audio source, passing the
 * presenter's input type for this connector and the connector's locus.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.connection.SpapiConnector
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class ChangeAudioSourceTaskAction<V : MvpView>(
    private val presenter: DetailedProcessorStatus.Presenter,
    private val connector: SpapiConnector
) : MvpBasePresenter.ViewAction<V> {

    /**
     * Input type and locus are read at run time, not at construction; a view that is not a
     * DetailedProcessorStatus.View throws ClassCastException.
     */
    override fun run(view: V) {
        (view as DetailedProcessorStatus.View).changeAudioSource(
            presenter.getInputType(connector),
            connector.locus
        )
    }
}
