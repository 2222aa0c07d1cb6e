/*
 * For one error value, waits for the connector's client and then sends a single firmware-error
 * analytics event for the given counter through AnalyticsEventSender.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.FirmwareErrorCounter
import com.privario.sabretooth.connection.SpapiConnector
import io.reactivex.CompletableSource

internal class ClientAnalyticsSender(private val connector: SpapiConnector,
                               private val newCounter: FirmwareErrorCounter) : (UInt) -> CompletableSource {
    override fun invoke(error: UInt): CompletableSource {
        // Completes only after the client is obtained and the send completes, and a failure in
        // either step propagates.
        return connector.client.flatMapCompletable(AnalyticsEventSender(newCounter, error))
    }
}
