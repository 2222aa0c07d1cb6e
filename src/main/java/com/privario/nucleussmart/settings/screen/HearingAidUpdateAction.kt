package com.privario.nucleussmart.settings.screen

import com.privario.lego.haapi.HaHearingAid
import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * View [Action] for update the UI for a hearing aid device
 *
 * @property hearingAid the hearing aid model
 * @property locus [Locus] of the hearing aid
 * @param V Type of view.
 */
class HearingAidUpdateAction<V : MvpView>(
        private val hearingAid: HaHearingAid,
        private val locus: Locus
) : MvpBasePresenter.ViewAction<V> {

    /**
     * Only model, serial number, firmware version, battery type and locus reach the view. The
     * alarms and the updateable flag do not.
     */
    override fun run(view: V) {
        (view as SettingsAbout.View).onUpdateHearingAid(
                hearingAid.model,
                hearingAid.serialNumber,
                hearingAid.firmwareVersion,
                hearingAid.batteryType,
                locus
        )
    }
}
