package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedSpapiListOpFactory
import com.privario.spapi.op.ImplantVersion2ListOp
import com.privario.spapi.`val`.ImplantUuidValArray

/**
 * Lists implant UUIDs under id 52258 (version 2).
 */
internal object Implant2ListOpFactory : CombinedSpapiListOpFactory<ImplantUuidValArray>(
    52258,
    ::ImplantVersion2ListOp
)
