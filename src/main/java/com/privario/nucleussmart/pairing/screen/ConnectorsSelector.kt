/*
 * Stateless singleton that reads the connectors of the given BaseSpapiService, so it can be passed
 * as a (BaseSpapiService) -> SpapiConnectors function.
 */
package com.privario.nucleussmart.pairing.screen

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnectors

internal object ConnectorsSelector : (BaseSpapiService) -> SpapiConnectors {

    override fun invoke(spapiService: BaseSpapiService): SpapiConnectors {
        return spapiService.connectors
    }
}
