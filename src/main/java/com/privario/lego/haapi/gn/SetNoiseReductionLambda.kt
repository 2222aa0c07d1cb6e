/*
 * Applies noise reduction to the instrument's selected program; nothing happens when no program is
 * selected or the state has no SDK equivalent.
 */
package com.privario.lego.haapi.gn

import com.privario.lego.haapi.HaNoiseReductionState
import com.privario.lego.haapi.utils.toNoiseReductionState

import welledex.sdk.Instrument

internal class SetNoiseReductionLambda(private val value: HaNoiseReductionState) : (Instrument) -> Unit {

    override fun invoke(withInstrument: Instrument) {
        withInstrument.selectedProgram?.setNoiseReduction(value.toNoiseReductionState() ?: return)
    }
}
