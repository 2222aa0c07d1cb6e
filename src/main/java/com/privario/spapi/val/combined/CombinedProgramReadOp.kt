/*
 * Reads one program by its identifier into a CombinedProgramVal. It uses the version 1 read
 * factory for version 1 and the version 2 read factory for versions 2, 3 and 4, which is why the
 * version 2 type fills three of the type slots.
 */
package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedSpapiReadOp
import com.privario.spapi.SpapiClient
import com.privario.spapi.`val`.ProgramUuidVal
import com.privario.spapi.`val`.ProgramVersion1ClazzVal
import com.privario.spapi.`val`.ProgramVersion2ClazzVal

class CombinedProgramReadOp(spapiClient: SpapiClient)
    : CombinedSpapiReadOp<ProgramUuidVal, ProgramVersion1ClazzVal,
        ProgramVersion2ClazzVal, ProgramVersion2ClazzVal,
        ProgramVersion2ClazzVal, CombinedProgramVal>(spapiClient,
        Program1ReadOpFactory,
        Program2ReadOpFactory,
        Program2ReadOpFactory,
        Program2ReadOpFactory)
