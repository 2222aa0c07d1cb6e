/*
 * UpdateContentProcessorRunnable builds this action; it passes processor battery state to the view
 * by taking the pair's single() value and casting it.
 */
package com.privario.nucleussmart.core.screen.notification

import com.privario.sabretooth.model.BiPair
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class UpdateContentProcessorNestedViewAction<V : ForegroundService.View>(
        private val state: BiPair.Nullable<HearingDeviceBatteryState>
) : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        // Requires that single value to be a ProcessorBatteryState; otherwise the cast throws.
        view.onProcessorStateChanged(state.single() as ProcessorBatteryState)
    }
}
