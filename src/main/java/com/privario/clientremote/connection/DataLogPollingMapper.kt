/*
 * Turns each sync state into a stream that sends the connector's current data polling period to
 * the data log connector.
 */
package com.privario.clientremote.connection

import com.privario.nucleussmart.hearingtracker.connection.DataLogConnector
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.SyncState

import io.reactivex.ObservableSource

internal class DataLogPollingMapper(private val connector: SpapiConnector) : (SyncState) -> ObservableSource<Boolean> {
    /**
     * The incoming state is ignored, and any error is logged and turned into completion rather
     * than a failure.
     */
    override fun invoke(it: SyncState): ObservableSource<Boolean> =
            DataLogConnector.syncPollingPeriod(connector.data.dataPollingPeriod)
                    .onErrorComplete(LogSyncErrorHandler)
                    .toObservable()


}
