package com.privario.spapi

/**
 * Builds the interceptor chain placed in front of the provider of one client.
 */
interface SpapiInterceptorFactory {

    fun createInterceptor(spapiClientId: String, spapiProvider: SpapiProvider): SpapiInterceptor
}
