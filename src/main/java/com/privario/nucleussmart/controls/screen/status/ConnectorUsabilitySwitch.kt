/*
 * Re-emits the connector for changes to its sync state or processor capabilities, but only while
 * the connector reports itself usable.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.rx.distinctIsSyncedChanged
import io.reactivex.Observable

object ConnectorUsabilitySwitch : (SpapiConnector) -> Observable<SpapiConnector> {
    override fun invoke(connector: SpapiConnector): Observable<SpapiConnector> =
            connector.usabilityState.switchMap { usable ->
                if (usable) {
                    // The first emission waits for both streams.
                    Observable.combineLatest(
                            connector.syncState.distinctIsSyncedChanged(),
                            connector.processorCapabilities
                    ) { _, _ -> connector }
                } else {
                    // Completes at once, so nothing is emitted until usable is true again.
                    Observable.empty<SpapiConnector>()
                }
            }
}
