/*
 * Returns the connectors' privacyBondStateWithLocus stream unchanged. Each emission is a pair of
 * optional bond states, which BondingStatePairFilter can test for BONDING.
 */
package com.privario.nucleussmart.pairing.viewmodel

import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.util.Option
import com.privario.spapi.SpapiClient
import io.reactivex.ObservableSource

internal object PrivacyBondStateSelector : Function1<SpapiConnectors, ObservableSource<out BiPair<Option<SpapiClient.PrivacyBondState>>>> {
    override fun invoke(it: SpapiConnectors): ObservableSource<out BiPair<Option<SpapiClient.PrivacyBondState>>> =
        it.privacyBondStateWithLocus
}
