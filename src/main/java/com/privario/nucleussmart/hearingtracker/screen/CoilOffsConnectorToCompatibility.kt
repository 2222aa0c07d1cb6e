/*
 * Turns a connector into a compatibility stream, chosen by whether it is paired.
 */
package com.privario.nucleussmart.hearingtracker.screen

import com.privario.sabretooth.connection.SpapiConnector
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object CoilOffsConnectorToCompatibility : (SpapiConnector) -> ObservableSource<out CoilOffsImplantCompatibility?> {
    override fun invoke(connector: SpapiConnector) =
        if (connector.isPaired) {
            connector.coilType.map(CoilOffsCompatibilityMapper)
        } else {
            Observable.just(CoilOffsImplantCompatibility.UNPAIRED)
        }
}
