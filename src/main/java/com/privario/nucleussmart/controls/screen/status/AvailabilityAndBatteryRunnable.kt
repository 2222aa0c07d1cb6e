/*
 * Runnable form of AvailabilityAndBatteryAttachedAction for one locus.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.screen.Screen

class AvailabilityAndBatteryRunnable(
        private val presenter: Screen.Presenter<DetailedProcessorStatus.View>,
        private val locus: Locus):Runnable {

    override fun run() {
        // Runs only when the presenter has a view; otherwise the update is dropped, not deferred.
        presenter.view?.let { AvailabilityAndBatteryAttachedAction<DetailedProcessorStatus.View>(locus).run(it) }
    }

}
