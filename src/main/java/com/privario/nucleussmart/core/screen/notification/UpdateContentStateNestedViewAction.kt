/*
 * UpdateContentStateRunnable creates this action; it gives the view the whole battery pair,
 * converted with toNotNullable, through onHearingDevicesStateChanged.
 */
package com.privario.nucleussmart.core.screen.notification

import com.privario.sabretooth.model.BiPair
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class UpdateContentStateNestedViewAction<V : ForegroundService.View>(
        private val state: BiPair.Nullable<HearingDeviceBatteryState>
) : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        view.onHearingDevicesStateChanged(state.toNotNullable())
    }
}
