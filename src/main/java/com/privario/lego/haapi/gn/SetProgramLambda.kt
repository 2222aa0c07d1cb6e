/*
 * Selects the fitted program whose index matches the requested one; when fitted programs are null
 * or none matches, nothing is set.
 */
package com.privario.lego.haapi.gn

import welledex.sdk.Instrument
import welledex.sdk.Program

internal class SetProgramLambda(private val programIndex: Int) : (Instrument) -> Unit {

    override fun invoke(withInstrument: Instrument) {
        val instrument = withInstrument

        val program: Program? = instrument.fittedPrograms
            ?.firstOrNull { program -> program.programIndex == programIndex }

        program?.let {
            instrument.setProgram(it)
        }
    }
}
