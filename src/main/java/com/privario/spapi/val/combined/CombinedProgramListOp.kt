/*
 * Lists program identifiers for any device version: the version 1 list factory serves version 1,
 * and the version 2 factory serves versions 2 to 4.
 */
package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedSpapiListOp
import com.privario.spapi.SpapiClient
import com.privario.spapi.`val`.ProgramUuidValArray

class CombinedProgramListOp(spapiClient: SpapiClient) : CombinedSpapiListOp<ProgramUuidValArray>(spapiClient,
        Program1ListOpFactory,
        Program2ListOpFactory,
        Program2ListOpFactory,
        Program2ListOpFactory)
