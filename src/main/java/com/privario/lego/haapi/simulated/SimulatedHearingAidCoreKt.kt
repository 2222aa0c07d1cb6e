package com.privario.lego.haapi.simulated

import com.privario.lego.haapi.HaLevel

/** Converts a float value to a [HaLevel] */
fun Float.floatBMTToHaLevel(): HaLevel {
    // Only the first argument varies; every other argument is a fixed constant.
    return HaLevel(this, false, -1.0f, 1.0f, null, true, true, false)
}
