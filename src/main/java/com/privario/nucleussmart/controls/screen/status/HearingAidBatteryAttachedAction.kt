/*
 * A view action that copies a hearing aid's battery state, level and type into a new battery model
 * and passes it to the status view for one side.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.lego.haapi.HaHearingAid
import com.privario.nucleussmart.controls.model.HearingAidBatteryState
import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class HearingAidBatteryAttachedAction<V : MvpView>(
    private val hearingAid: HaHearingAid,
    private val locus: Locus
) : MvpBasePresenter.ViewAction<V> {
    /**
     * The cast throws ClassCastException for a view that is not a DetailedProcessorStatus.View.
     * The values are read from hearingAid at run time, not at construction.
     */
    override fun run(view: V) {
        (view as DetailedProcessorStatus.View).changeBatteryState(
            HearingAidBatteryState(
                hearingAid.batteryState,
                hearingAid.batteryLevel,
                hearingAid.batteryType,
                true
            ),
            locus
        )
    }
}
