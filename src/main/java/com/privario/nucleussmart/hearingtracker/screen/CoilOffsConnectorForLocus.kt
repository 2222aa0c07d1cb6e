/*
 * Picks the service's connector for the locus fixed at construction; the nullable result lets
 * callers handle a locus with no connector.
 */
package com.privario.nucleussmart.hearingtracker.screen

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.Locus

internal class CoilOffsConnectorForLocus(
    private val locus: Locus
) : (BaseSpapiService) -> SpapiConnector? {
    override fun invoke(service: BaseSpapiService) =
        service.connectors[locus]
}
