/*
 * Function object that returns the Maybe from nextVerificationRequiredProcessor unchanged, so the
 * lookup of the next connector to verify can be chained as an RxJava step.
 */
package com.privario.nucleussmart.pairing.screen

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.connection.SpapiConnectors
import io.reactivex.MaybeSource

internal object NextVerificationProcessor : (SpapiConnectors) -> MaybeSource<out SpapiConnector> {

    override fun invoke(connectors: SpapiConnectors): MaybeSource<out SpapiConnector> {
        return connectors.nextVerificationRequiredProcessor()
    }
}
