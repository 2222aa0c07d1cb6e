/*
 * Turns a connector into an observable that re-emits that same connector whenever its battery
 * status, charge, charging status or sync state emits.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.connection.SpapiConnector
import io.reactivex.Observable

object ConnectorCombiner : (SpapiConnector) -> Observable<SpapiConnector> {
    override fun invoke(connector: SpapiConnector): Observable<SpapiConnector> {
        // combineLatest emits only after all four sources have emitted at least once.
        return Observable.combineLatest(
            connector.battery,
            connector.batteryCharge,
            connector.batteryChargingStatus,
            connector.syncState,
            ConnectorCombinerLambda(connector)
        )
    }
}
