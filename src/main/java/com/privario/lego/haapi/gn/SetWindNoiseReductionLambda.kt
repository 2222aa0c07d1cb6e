/*
 * Applies wind noise reduction to the instrument's selected program; nothing happens when no
 * program is selected or the state has no SDK equivalent.
 */
package com.privario.lego.haapi.gn

import com.privario.lego.haapi.HaWindNoiseReductionState
import com.privario.lego.haapi.utils.toWindNoiseReductionState

import welledex.sdk.Instrument

internal class SetWindNoiseReductionLambda(private val value: HaWindNoiseReductionState) : (Instrument) -> Unit {

    override fun invoke(withInstrument: Instrument) {
        withInstrument.selectedProgram?.setWindNoiseReduction(value.toWindNoiseReductionState() ?: return)
    }
}
