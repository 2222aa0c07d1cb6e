/*
 * Function object that reads the connectors from a service, for use wherever a mapping function is
 * expected.
 */
package com.privario.nucleussmart.pairing.screen

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnectors

/**
 * Maps the service to its connectors.
 */
internal object HandleContinueConnectors : (BaseSpapiService) -> SpapiConnectors {
    override fun invoke(it: BaseSpapiService) = it.connectors
}
