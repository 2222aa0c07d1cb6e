package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedSpapiListOpFactory
import com.privario.spapi.op.MapVersion2ListOp
import com.privario.spapi.`val`.MapUuidValArray

/**
 * Lists map UUIDs under id 52262 (version 2).
 */
internal object Map2ListOpFactory : CombinedSpapiListOpFactory<MapUuidValArray>(
    52262,
    ::MapVersion2ListOp
)
