/*
 * Tests whether an optional privacy bond state is BONDING. An empty option becomes null, so it
 * yields false.
 */
package com.privario.nucleussmart.pairing.viewmodel

import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.toNullable
import com.privario.spapi.SpapiClient

internal object IsBondingState : Function1<Option<SpapiClient.PrivacyBondState>, Boolean> {
    override fun invoke(it: Option<SpapiClient.PrivacyBondState>): Boolean =
        it.toNullable() == SpapiClient.PrivacyBondState.BONDING
}
