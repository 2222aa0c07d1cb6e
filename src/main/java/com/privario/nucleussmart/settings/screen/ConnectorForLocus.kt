/*
 * Resolves the connector for one fixed locus from any service, as a function object passed where a
 * lookup is expected.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.Locus

/**
 * Looks up the connector for a specific [locus]
 */
class ConnectorForLocus(private val locus: Locus) : (BaseSpapiService) -> SpapiConnector? {

    override fun invoke(it: BaseSpapiService): SpapiConnector? {
        // Yields null when the service holds no connector for this locus.
        return it.connectors[locus]
    }
}
