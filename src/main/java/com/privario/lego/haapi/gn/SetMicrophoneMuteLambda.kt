/*
 * Passes the requested mute flag straight to the instrument's microphone mute setting.
 */
package com.privario.lego.haapi.gn

import welledex.sdk.Instrument

internal class SetMicrophoneMuteLambda(private val mute: Boolean) : (Instrument) -> Unit {

    override fun invoke(withInstrument: Instrument) {
        withInstrument.setMicrophoneMute(mute)
    }
}
