/*
 * Stateless function object returning connectors.nextVerificationRequiredProcessor(); being a
 * MaybeSource, it yields at most one connector or completes empty.
 */
package com.privario.nucleussmart.pairing.screen

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.connection.SpapiConnectors
import io.reactivex.MaybeSource

internal object NextVerificationProcessor : (SpapiConnectors) -> MaybeSource<out SpapiConnector> {

    override fun invoke(connectors: SpapiConnectors) = connectors.nextVerificationRequiredProcessor()

}
