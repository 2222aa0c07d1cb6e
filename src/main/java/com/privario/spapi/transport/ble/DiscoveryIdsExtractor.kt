/*
 * Exposes the Ids held by a SpapiIdValArray as an Iterable, without filtering them.
 */
package com.privario.spapi.transport.ble

import com.privario.spapi.`val`.SpapiIdVal
import com.privario.spapi.`val`.SpapiIdValArray

internal object DiscoveryIdsExtractor {

    operator fun invoke(spapiIdArray: SpapiIdValArray): Iterable<SpapiIdVal> {
        return spapiIdArray.get()
    }
}
