/*
 * Lists map UUIDs, using the version 1 list factory for the first slot and the version 2 factory
 * for the other three.
 */
package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedSpapiListOp
import com.privario.spapi.SpapiClient
import com.privario.spapi.`val`.MapUuidValArray

class CombinedMapListOp(spapiClient: SpapiClient) : CombinedSpapiListOp<MapUuidValArray>(spapiClient, Map1ListOpFactory, Map2ListOpFactory, Map2ListOpFactory, Map2ListOpFactory) {
    companion object {
        const val ENTITY_ID = 1035279
    }
}
