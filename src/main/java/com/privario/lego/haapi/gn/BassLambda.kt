/*
 * Reads the connected instrument's bass value and converts it to an HaLevel with
 * floatBMTToHaLevel.
 */
package com.privario.lego.haapi.gn

import com.privario.lego.haapi.HaLevel
import com.privario.lego.haapi.utils.floatBMTToHaLevel

import welledex.sdk.Instrument

internal object BassLambda : (Instrument) -> HaLevel? {
    override fun invoke(whenConnected: Instrument) = whenConnected.bass.floatBMTToHaLevel()
}
