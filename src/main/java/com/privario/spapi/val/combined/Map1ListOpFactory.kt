package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedSpapiListOpFactory
import com.privario.spapi.op.MapVersion1ListOp
import com.privario.spapi.`val`.MapUuidValArray

/**
 * Lists map UUIDs under id 52239 (version 1).
 */
internal object Map1ListOpFactory : CombinedSpapiListOpFactory<MapUuidValArray>(
    52239,
    ::MapVersion1ListOp
)
