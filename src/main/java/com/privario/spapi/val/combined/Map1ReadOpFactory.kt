package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedSpapiReadOpFactory
import com.privario.spapi.op.MapVersion1ReadOp
import com.privario.spapi.`val`.MapUuidVal
import com.privario.spapi.`val`.MapVersion1ClazzVal

/**
 * Reads one map by UUID (version 1); only the version 1 slot of the result is set.
 */
internal object Map1ReadOpFactory : CombinedSpapiReadOpFactory<MapUuidVal, MapVersion1ClazzVal, CombinedMapVal>(
    52240,
    ::MapVersion1ReadOp,
    { CombinedMapVal(v1 = it) }
)
