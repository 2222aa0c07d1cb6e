/*
 * View action that wraps the hearing aid's alarms in a HearingAidState whose first argument is
 * fixed to true, and gives it with the stored locus to initHearingAidState.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.lego.haapi.HaHearingAid
import com.privario.nucleussmart.controls.model.HearingAidState
import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class InitHearingAidStateAction<V : MvpView>(
    private val hearingAid: HaHearingAid,
    private val locus: Locus
) : MvpBasePresenter.ViewAction<V> {

    /**
     * hearingAid.alarms is read when run executes, so the state carries the alarms at that moment,
     * not at construction.
     */
    override fun run(view: V) {
        (view as DetailedProcessorStatus.View).initHearingAidState(
            HearingAidState(true, hearingAid.alarms), locus
        )
    }
}
