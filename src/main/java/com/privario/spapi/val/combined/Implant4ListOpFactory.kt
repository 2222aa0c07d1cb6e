/*
 * Singleton list-op factory that hands id 52264 and the ImplantVersion4ListOp constructor to
 * CombinedSpapiListOpFactory, typed on ImplantUuidValArray.
 */
package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedSpapiListOpFactory
import com.privario.spapi.op.ImplantVersion4ListOp
import com.privario.spapi.`val`.ImplantUuidValArray

internal object Implant4ListOpFactory : CombinedSpapiListOpFactory<ImplantUuidValArray>(
    52264,
    ::ImplantVersion4ListOp
)
