/*
 * Makes the same two calls as AvailabilityAndBatteryAction, pushing the fixed availability state
 * and then the hearing-aid battery type for one locus; AvailabilityAndBatteryRunnable uses this
 * variant.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.nucleussmart.controls.model.DeviceFormFactor
import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class AvailabilityAndBatteryAttachedAction<V : DetailedProcessorStatus.View>(
        private val locus: Locus) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        with(view) {
            updateAvailabilityStates(DetailedProcessorStatus.AvailabilityStates(true, false, false, true), locus)
            setBatteryType(DeviceFormFactor.HEARING_AID, false, locus)
        }
    }
}
