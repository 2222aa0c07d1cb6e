/*
 * Applies speech focus to the instrument's selected program; nothing happens when no program is
 * selected or the state has no SDK equivalent.
 */
package com.privario.lego.haapi.gn

import com.privario.lego.haapi.HaSpeechFocusState
import com.privario.lego.haapi.utils.toSpeechFocusState

import welledex.sdk.Instrument

internal class SetSpeechFocusStateLambda(private val value: HaSpeechFocusState) : (Instrument) -> Unit {

    override fun invoke(withInstrument: Instrument) {
        withInstrument.selectedProgram?.setSpeechFocus(value.toSpeechFocusState() ?: return)
    }
}
