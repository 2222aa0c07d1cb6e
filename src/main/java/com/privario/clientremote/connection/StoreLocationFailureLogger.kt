/*
 * Logs at error level a failure to store a location, naming the connector's locus in the message.
 */
package com.privario.clientremote.connection

import com.privario.common.util.SLog
import com.privario.sabretooth.connection.SpapiConnector

internal class StoreLocationFailureLogger(private val connector: SpapiConnector) :
    Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
         SLog.e("Failed to store location for %s connector", e, connector.locus)
    }
}
