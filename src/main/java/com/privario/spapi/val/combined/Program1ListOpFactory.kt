/*
 * Singleton list-op factory that hands id 52236 and the ProgramVersion1ListOp constructor to
 * CombinedSpapiListOpFactory, typed on ProgramUuidValArray.
 */
package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedSpapiListOpFactory
import com.privario.spapi.op.ProgramVersion1ListOp
import com.privario.spapi.`val`.ProgramUuidValArray

internal object Program1ListOpFactory : CombinedSpapiListOpFactory<ProgramUuidValArray>(
    52236,
    ::ProgramVersion1ListOp
)
