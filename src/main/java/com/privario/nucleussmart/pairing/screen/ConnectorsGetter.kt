/*
 * Singleton mapping function from a BaseSpapiService to its connectors; it holds no state, so one
 * instance can be shared by all callers.
 */
package com.privario.nucleussmart.pairing.screen

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnectors

internal object ConnectorsGetter : (BaseSpapiService) -> SpapiConnectors {

    override fun invoke(spapiService: BaseSpapiService): SpapiConnectors {
        return spapiService.connectors
    }
}
