/*
 * Builds a HearingAidState from a fixed connection flag and the hearing aid's alarms, and hands it
 * to the view with the locus.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.lego.haapi.HaHearingAid
import com.privario.nucleussmart.controls.model.HearingAidState
import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * Same payload as ChangeHearingAidStateAction; the setup runnable dispatches this class.
 */
class ChangeHearingAidStateViewAction<V: DetailedProcessorStatus.View>(
        private val isConnected: Boolean,
        private val hearingAid: HaHearingAid,
        private val locus: Locus
) : MvpBasePresenter.ViewAction<V> {

  override fun run(view: V) {
    // hearingAid.alarms is read when the action runs, not when it is built.
    view.changeHearingAidState(HearingAidState(isConnected, hearingAid.alarms), locus)
  }

}
