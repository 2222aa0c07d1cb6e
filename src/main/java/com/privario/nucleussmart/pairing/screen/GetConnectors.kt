/*
 * Stateless function object mapping a BaseSpapiService to its connectors, passable wherever such a
 * function is expected.
 */
package com.privario.nucleussmart.pairing.screen

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnectors

internal object GetConnectors : (BaseSpapiService) -> SpapiConnectors {

    override fun invoke(it: BaseSpapiService) = it.connectors

}
