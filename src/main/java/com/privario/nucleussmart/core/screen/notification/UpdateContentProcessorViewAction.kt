/*
 * Like the nested variant, it casts the pair's single() value to ProcessorBatteryState for
 * onProcessorStateChanged, and the cast throws for any other subtype.
 */
package com.privario.nucleussmart.core.screen.notification

import com.privario.sabretooth.model.BiPair
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class UpdateContentProcessorViewAction<V : ForegroundService.View>(
        private val state: BiPair.Nullable<HearingDeviceBatteryState>
) : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        view.onProcessorStateChanged(state.single() as ProcessorBatteryState)
    }
}
