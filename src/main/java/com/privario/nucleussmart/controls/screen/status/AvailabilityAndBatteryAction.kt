/*
 * View action that pushes a fixed availability state, then a hearing-aid battery type, to the view
 * for one locus.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.nucleussmart.controls.model.DeviceFormFactor
import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class AvailabilityAndBatteryAction<V : DetailedProcessorStatus.View>(
        private val locus: Locus) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        with(view) {
            // Constant flags: the result never depends on any device state.
            updateAvailabilityStates(DetailedProcessorStatus.AvailabilityStates(true, false, false, true), locus)
            setBatteryType(DeviceFormFactor.HEARING_AID, false, locus)
        }
    }
}
