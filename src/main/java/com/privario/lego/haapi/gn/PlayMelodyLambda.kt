package com.privario.lego.haapi.gn

import welledex.sdk.Instrument

/**
 * Fits the (Instrument) -> Unit shape; invoking it has no side effects.
 */
internal object PlayMelodyLambda : (Instrument) -> Unit {
    override fun invoke(withInstrument: Instrument) {
        // intentionally does nothing with the instrument
    }
}
