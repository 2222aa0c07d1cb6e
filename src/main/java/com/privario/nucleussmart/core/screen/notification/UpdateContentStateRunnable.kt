/*
 * Keeps a presenter and a battery pair; each run hands ifViewAttached a fresh
 * UpdateContentStateNestedViewAction so the view receives the pair's device states.
 */
package com.privario.nucleussmart.core.screen.notification

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.screen.Screen

class UpdateContentStateRunnable(
        private val presenter: Screen.Presenter<ForegroundService.View>,
        private val state: BiPair.Nullable<HearingDeviceBatteryState>
) : Runnable {

    override fun run() {
        presenter.ifViewAttached(UpdateContentStateNestedViewAction(state))
    }
}
