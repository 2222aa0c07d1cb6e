/*
 * View action that passes a processor model to the view, tagged with the locus read from the
 * connector when run executes rather than at construction.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.spapi.model.SoundProcessor
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class InitProcessorModelAction<V : DetailedProcessorStatus.View>(
        private val model: SoundProcessor.Model,
        private val connector: SpapiConnector) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        view.initProcessorModel(model, connector.locus)
    }
}
