/*
 * Stateless function object that returns the connectors of a BaseSpapiService, usable wherever
 * such a mapping function is expected.
 */
package com.privario.nucleussmart.pairing.screen

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnectors

internal object ConnectorsAccessor : (BaseSpapiService) -> SpapiConnectors {

    override fun invoke(it: BaseSpapiService): SpapiConnectors {
        return it.connectors
    }
}
