/*
 * Applies a BatteryTypeAndAvailabilityViewAction, built from the connector, presenter and
 * processor capabilities, to the screen presenter's view as it is when run() executes. If no view
 * is attached then, the action is never created.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.screen.Screen

class DetailedProcessorStatusUpdateRunnable(
        private val screenPresenter: Screen.Presenter<DetailedProcessorStatus.View>,
        private val connector: SpapiConnector,
        private val presenter: DetailedProcessorStatus.Presenter,
        private val capabilities: ProcessorCapabilities
) : Runnable {

    override fun run() {
        // The view is looked up here, not in the constructor, so the action reaches the current
        // view or is skipped.
        screenPresenter.view?.let { BatteryTypeAndAvailabilityViewAction<DetailedProcessorStatus.View>(connector, presenter,
                capabilities).run(it) }
    }

}
