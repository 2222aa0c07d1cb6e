/*
 * Emits the connector once for each sync state value, dropping the value itself.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.connection.SpapiConnector
import io.reactivex.Observable

object ConnectorSyncStateMapper : (SpapiConnector) -> Observable<SpapiConnector> {
    override fun invoke(connector: SpapiConnector): Observable<SpapiConnector> = connector.syncState.map { connector }
}
