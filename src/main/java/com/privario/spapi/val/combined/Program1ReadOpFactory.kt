/*
 * Singleton read-op factory giving CombinedSpapiReadOpFactory the id 52237, the
 * ProgramVersion1ReadOp constructor and a lambda that wraps each ProgramVersion1ClazzVal as
 * CombinedProgramVal(v1 = it).
 */
package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedSpapiReadOpFactory
import com.privario.spapi.op.ProgramVersion1ReadOp
import com.privario.spapi.`val`.ProgramUuidVal
import com.privario.spapi.`val`.ProgramVersion1ClazzVal

internal object Program1ReadOpFactory : CombinedSpapiReadOpFactory<ProgramUuidVal, ProgramVersion1ClazzVal, CombinedProgramVal>(
    52237,
    ::ProgramVersion1ReadOp,
    { CombinedProgramVal(v1 = it) }
)
