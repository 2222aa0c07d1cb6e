/*
 * Logs at error level a failure to restore the connector, naming the connector's locus in the
 * message.
 */
package com.privario.clientremote.connection

import com.privario.common.util.SLog
import com.privario.sabretooth.connection.SpapiConnector

internal class RestoreFailureLogger(private val connector: SpapiConnector) :
    Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        SLog.e("Failed to restore %s connector", e, connector.locus)
    }
}
