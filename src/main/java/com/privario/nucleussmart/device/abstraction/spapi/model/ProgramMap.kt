/*
 * Pairs a combined program value with an optional map value and an optional slot, which defaults
 * to null.
 */
package com.privario.nucleussmart.device.abstraction.spapi.model

import com.privario.spapi.`val`.combined.CombinedMapVal
import com.privario.spapi.`val`.combined.CombinedProgramVal

data class ProgramMap(
    val program: CombinedProgramVal,
    val map: CombinedMapVal?,
    val slot: Int? = null,
)
