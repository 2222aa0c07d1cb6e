/*
 * Reads the instrument's treble and converts it to an HaLevel; GnHaHearingAid uses it for its
 * connected treble value.
 */
package com.privario.lego.haapi.gn

import com.privario.lego.haapi.HaLevel
import com.privario.lego.haapi.utils.floatBMTToHaLevel

import welledex.sdk.Instrument

internal object TrebleLambda : (Instrument) -> HaLevel? {
    override fun invoke(whenConnected: Instrument): HaLevel? {
        return whenConnected.treble.floatBMTToHaLevel()
    }
}
