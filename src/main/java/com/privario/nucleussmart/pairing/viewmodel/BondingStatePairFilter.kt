/*
 * Reports whether a pair of optional privacy bond states holds BONDING by passing IsBondingState
 * to the pair's isAny check.
 */
package com.privario.nucleussmart.pairing.viewmodel

import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.util.Option
import com.privario.spapi.SpapiClient

internal object BondingStatePairFilter : Function1<BiPair<Option<SpapiClient.PrivacyBondState>>, Boolean> {
    override fun invoke(statePair: BiPair<Option<SpapiClient.PrivacyBondState>>): Boolean =
        statePair.isAny(IsBondingState)
}
