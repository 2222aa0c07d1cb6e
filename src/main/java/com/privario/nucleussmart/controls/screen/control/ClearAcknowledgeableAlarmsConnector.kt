/*
 * Resolves, from a service, the connector registered under the locus given at construction.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.Locus

class ClearAcknowledgeableAlarmsConnector(val locus: Locus) : Function1<BaseSpapiService, SpapiConnector> {
    override fun invoke(spapiService: BaseSpapiService): SpapiConnector = spapiService.connectors[locus]
}
