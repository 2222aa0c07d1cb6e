/*
 * Holds a presenter and a battery pair; each run wraps the pair in a new
 * UpdateContentProcessorNestedViewAction and passes it to the presenter's ifViewAttached.
 */
package com.privario.nucleussmart.core.screen.notification

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.screen.Screen

class UpdateContentProcessorRunnable(
        private val presenter: Screen.Presenter<ForegroundService.View>,
        private val state: BiPair.Nullable<HearingDeviceBatteryState>
) : Runnable {

    override fun run() {
        presenter.ifViewAttached(UpdateContentProcessorNestedViewAction(state))
    }
}
