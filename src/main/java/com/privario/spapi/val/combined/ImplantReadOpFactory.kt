package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedSpapiReadOpFactory
import com.privario.spapi.op.ImplantVersion1ReadOp
import com.privario.spapi.`val`.ImplantUuidVal
import com.privario.spapi.`val`.ImplantVersion1ClazzVal

/**
 * Reads one implant by UUID (version 1); only the version 1 slot of the result is set.
 */
internal object ImplantReadOpFactory : CombinedSpapiReadOpFactory<ImplantUuidVal, ImplantVersion1ClazzVal, CombinedImplantVal>(
    52233,
    ::ImplantVersion1ReadOp,
    ImplantVersion1ClazzToCombined
)
