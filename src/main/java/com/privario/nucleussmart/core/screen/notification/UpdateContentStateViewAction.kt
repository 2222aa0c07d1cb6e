/*
 * Passes the held battery pair, after toNotNullable, to onHearingDevicesStateChanged on the view
 * it runs against, and does nothing else.
 */
package com.privario.nucleussmart.core.screen.notification

import com.privario.sabretooth.model.BiPair
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class UpdateContentStateViewAction<V : ForegroundService.View>(
        private val state: BiPair.Nullable<HearingDeviceBatteryState>
) : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        view.onHearingDevicesStateChanged(state.toNotNullable())
    }
}
