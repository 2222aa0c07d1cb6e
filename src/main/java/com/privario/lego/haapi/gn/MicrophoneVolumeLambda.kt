/*
 * Reads the connected instrument's microphone volume as an HaLevel; a null microphone gives null.
 */
package com.privario.lego.haapi.gn

import com.privario.lego.haapi.HaLevel
import com.privario.lego.haapi.utils.toHaVolume

import welledex.sdk.Instrument

internal object MicrophoneVolumeLambda : (Instrument) -> HaLevel? {
    override fun invoke(whenConnected: Instrument) = whenConnected.microphone?.toHaVolume()
}
