/*
 * Stores a presenter and an integer service type; each run sends a new
 * UpdateServiceTypeNestedViewAction through ifViewAttached to report the started state.
 */
package com.privario.nucleussmart.core.screen.notification

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

class UpdateServiceTypeRunnable(
        private val presenter: Screen.Presenter<ForegroundService.View>,
        private val serviceType: Int
) : Runnable {

    override fun run() {
        presenter.ifViewAttached(UpdateServiceTypeNestedViewAction(serviceType))
    }
}
