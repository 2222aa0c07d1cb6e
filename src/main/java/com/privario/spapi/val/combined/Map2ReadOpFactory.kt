package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedSpapiReadOpFactory
import com.privario.spapi.op.MapVersion2ReadOp
import com.privario.spapi.`val`.MapUuidVal
import com.privario.spapi.`val`.MapVersion2ClazzVal

/**
 * Reads one map by UUID (version 2); only the version 2 slot of the result is set.
 */
internal object Map2ReadOpFactory : CombinedSpapiReadOpFactory<MapUuidVal, MapVersion2ClazzVal, CombinedMapVal>(
    52263,
    ::MapVersion2ReadOp,
    { CombinedMapVal(v2 = it) }
)
