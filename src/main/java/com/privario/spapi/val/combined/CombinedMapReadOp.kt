/*
 * Reads a map by UUID into a CombinedMapVal. The version 1 class and factory serve the first slot,
 * while slots two to four all use the version 2 class and factory, so versions 3 and 4 are read
 * with the version 2 layout.
 */
package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedSpapiReadOp
import com.privario.spapi.SpapiClient
import com.privario.spapi.`val`.MapUuidVal
import com.privario.spapi.`val`.MapVersion1ClazzVal
import com.privario.spapi.`val`.MapVersion2ClazzVal

class CombinedMapReadOp(spapiClient: SpapiClient) : CombinedSpapiReadOp<MapUuidVal, MapVersion1ClazzVal, MapVersion2ClazzVal, MapVersion2ClazzVal, MapVersion2ClazzVal, CombinedMapVal>(spapiClient, Map1ReadOpFactory, Map2ReadOpFactory, Map2ReadOpFactory, Map2ReadOpFactory) {
    companion object {
        const val ENTITY_ID = 1035280
    }
}
