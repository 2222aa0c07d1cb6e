package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedSpapiListOpFactory
import com.privario.spapi.op.ImplantVersion1ListOp
import com.privario.spapi.`val`.ImplantUuidValArray

/**
 * Lists implant UUIDs under id 52232 (version 1).
 */
internal object ImplantListOpFactory : CombinedSpapiListOpFactory<ImplantUuidValArray>(
    52232,
    ::ImplantVersion1ListOp
)
