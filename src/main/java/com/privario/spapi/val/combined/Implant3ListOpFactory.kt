package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedSpapiListOpFactory
import com.privario.spapi.op.ImplantVersion3ListOp
import com.privario.spapi.`val`.ImplantUuidValArray

/**
 * Lists implant UUIDs under id 52260 (version 3).
 */
internal object Implant3ListOpFactory : CombinedSpapiListOpFactory<ImplantUuidValArray>(
    52260,
    ::ImplantVersion3ListOp
)
