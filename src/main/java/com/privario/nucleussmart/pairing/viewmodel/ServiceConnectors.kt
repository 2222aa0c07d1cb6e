/*
 * Extracts the connector collection from a service, for use as a mapping step in a reactive chain.
 */
package com.privario.nucleussmart.pairing.viewmodel

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnectors

internal object ServiceConnectors :
    (BaseSpapiService) -> SpapiConnectors {
    override fun invoke(service: BaseSpapiService) = service.connectors
}
