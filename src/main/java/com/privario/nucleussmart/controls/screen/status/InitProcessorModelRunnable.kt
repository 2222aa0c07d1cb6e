/*
 * Runnable that applies InitProcessorModelAttachedAction with its model and connector to the
 * presenter's current view.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.screen.Screen
import com.privario.spapi.model.SoundProcessor

class InitProcessorModelRunnable(
        private val presenter: Screen.Presenter<DetailedProcessorStatus.View>,
        private val model: SoundProcessor.Model,
        private val connector: SpapiConnector):Runnable {

    override fun run() {
        // Without a view, the model is dropped for this run.
        presenter.view?.let { InitProcessorModelAttachedAction<DetailedProcessorStatus.View>(model, connector).run(it) }
    }

}
