package com.privario.spapi

/**
 * Creates the crypto session that encrypts the traffic of one SPAPI client.
 */
interface SpapiCryptoSessionFactory {

    /**
     * @param spapiConfig   the configuration of the client
     * @param spapiClient   supplies the client; called lazily, so the client may be built after the
     *                      session
     */
    fun createSession(spapiConfig: SpapiConfig, spapiClient: () -> SpapiClient): SpapiCryptoSession
}
