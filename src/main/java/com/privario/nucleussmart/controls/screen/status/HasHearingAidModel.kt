/*
 * Predicate that is true only when the state has a hearing aid whose model is non-null.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.lego.haapi.HaInstrumentState

/**
 * Predicate for hearing aid model.
 */
internal object HasHearingAidModel : Function1<HaInstrumentState, Boolean> {
    override fun invoke(it: HaInstrumentState): Boolean = it.hearingAid?.model != null
}
