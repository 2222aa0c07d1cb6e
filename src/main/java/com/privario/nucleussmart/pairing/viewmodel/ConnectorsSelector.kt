/*
 * Returns the connectors property of the given service, wrapped as a plain function object.
 */
package com.privario.nucleussmart.pairing.viewmodel

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnectors

internal object ConnectorsSelector : Function1<BaseSpapiService, SpapiConnectors> {
    override fun invoke(it: BaseSpapiService): SpapiConnectors = it.connectors
}
