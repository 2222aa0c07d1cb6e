/*
 * Exposes a connector collection's paired laterality stream as a function, so it can be passed
 * where a mapping step is expected.
 */
package com.privario.nucleussmart.pairing.viewmodel

import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.model.Laterality
import io.reactivex.ObservableSource

internal object PairedLateralityMapper : (SpapiConnectors) -> ObservableSource<out Laterality> {
    override fun invoke(connectors: SpapiConnectors) = connectors.pairedLaterality
}
