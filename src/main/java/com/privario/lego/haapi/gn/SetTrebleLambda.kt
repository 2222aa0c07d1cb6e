/*
 * Writes the given treble value directly to the instrument's treble property.
 */
package com.privario.lego.haapi.gn

import welledex.sdk.Instrument

internal class SetTrebleLambda(private val value: Float) : (Instrument) -> Unit {

    override fun invoke(withInstrument: Instrument) {
        withInstrument.treble = value
    }
}
