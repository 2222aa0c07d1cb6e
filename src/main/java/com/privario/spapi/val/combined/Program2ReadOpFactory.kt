/*
 * Singleton read-op factory giving CombinedSpapiReadOpFactory the id 52267, the
 * ProgramVersion2ReadOp constructor and a lambda that wraps each ProgramVersion2ClazzVal as
 * CombinedProgramVal(v2 = it).
 */
package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedSpapiReadOpFactory
import com.privario.spapi.op.ProgramVersion2ReadOp
import com.privario.spapi.`val`.ProgramUuidVal
import com.privario.spapi.`val`.ProgramVersion2ClazzVal

internal object Program2ReadOpFactory : CombinedSpapiReadOpFactory<ProgramUuidVal, ProgramVersion2ClazzVal, CombinedProgramVal>(
    52267,
    ::ProgramVersion2ReadOp,
    { CombinedProgramVal(v2 = it) }
)
