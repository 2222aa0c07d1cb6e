/*
 * Restarts the overall progress calculation whenever any connector's pairing state emits.
 */
package com.privario.nucleussmart.pairing.viewmodel

import com.privario.sabretooth.connection.SpapiConnectors
import io.reactivex.ObservableSource
import io.reactivex.rxkotlin.merge

internal object PairingProgressStream : (SpapiConnectors) -> ObservableSource<out Float> {
    override fun invoke(connectors: SpapiConnectors) =
        connectors.map { it.pairingState }
            .merge()
            .switchMap {
                connectors.let { c ->
                    ConnectionProgressFlow(c)(it)
                }
            }
}
