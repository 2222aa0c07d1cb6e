/*
 * Acts as a function object that returns the connected instrument's mix-in support flag unchanged.
 */
package com.privario.lego.haapi.gn

import welledex.sdk.Instrument

/**
 * Reads the [Instrument.getMixInSupported] flag
 */
internal object MixInSupportedLambda : (Instrument) -> Boolean? {
    override fun invoke(whenConnected: Instrument) = whenConnected.mixInSupported
}
