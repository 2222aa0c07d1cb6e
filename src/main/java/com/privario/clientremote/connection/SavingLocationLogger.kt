/*
 * Logs at debug level that a location is being saved for the connector's locus; the location
 * itself, possibly null, is not used.
 */
package com.privario.clientremote.connection

import com.privario.common.util.SLog
import com.privario.nucleussmart.shared.domain.location.DomainLocation
import com.privario.sabretooth.connection.SpapiConnector

internal class SavingLocationLogger(private val connector: SpapiConnector) : Function1<DomainLocation?, Unit> {
    override fun invoke(location: DomainLocation?) {
         SLog.d("Saving location for ${connector.locus} processor")
    }
}
