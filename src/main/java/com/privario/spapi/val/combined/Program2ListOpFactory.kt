/*
 * Singleton list-op factory that hands id 52266 and the ProgramVersion2ListOp constructor to
 * CombinedSpapiListOpFactory, typed on ProgramUuidValArray.
 */
package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedSpapiListOpFactory
import com.privario.spapi.op.ProgramVersion2ListOp
import com.privario.spapi.`val`.ProgramUuidValArray

internal object Program2ListOpFactory : CombinedSpapiListOpFactory<ProgramUuidValArray>(
    52266,
    ::ProgramVersion2ListOp
)
