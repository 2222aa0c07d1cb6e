/*
 * Passes the requested volume straight to the instrument's device volume setting.
 */
package com.privario.lego.haapi.gn

import welledex.sdk.Instrument

internal class SetDeviceVolumeLambda(private val volume: Float) : (Instrument) -> Unit {

    override fun invoke(withInstrument: Instrument) {
        withInstrument.setDeviceVolume(volume)
    }
}
