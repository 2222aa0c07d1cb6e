/*
 * Returns the single Boolean from the connectors' checkIfVerificationRequired call, wrapped as a
 * plain function object.
 */
package com.privario.nucleussmart.pairing.viewmodel

import com.privario.sabretooth.connection.SpapiConnectors
import io.reactivex.SingleSource

internal object VerificationRequiredCheck : Function1<SpapiConnectors, SingleSource<out Boolean>> {
    override fun invoke(connectors: SpapiConnectors): SingleSource<out Boolean> =
        connectors.checkIfVerificationRequired()
}
