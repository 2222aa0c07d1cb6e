/*
 * Function object that returns the Single from hasVerifiedLoci on the given connectors, so the
 * check can be chained as an RxJava step.
 */
package com.privario.nucleussmart.pairing.screen

import com.privario.sabretooth.connection.SpapiConnectors
import io.reactivex.SingleSource

internal object VerifiedLociChecker : (SpapiConnectors) -> SingleSource<out Boolean> {

    override fun invoke(connectors: SpapiConnectors): SingleSource<out Boolean> {
        return connectors.hasVerifiedLoci()
    }
}
