package com.privario.spapi.transport.simulated

import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiConfig
import com.privario.spapi.SpapiCryptoSession
import com.privario.spapi.SpapiCryptoSessionFactory

/**
 * Makes the crypto sessions of simulated clients: [SimulatedSpapiCryptoSession]s, which settle
 * every session at once and leave data unencrypted.
 */
class SimulatedSpapiCryptoSessionFactory : SpapiCryptoSessionFactory {

    override fun createSession(spapiConfig: SpapiConfig, spapiClient: () -> SpapiClient): SpapiCryptoSession =
        SimulatedSpapiCryptoSession(spapiConfig, spapiClient, "simulated")
}
