/*
 * Builds the default chain and then chains a preferences-driven error-injecting interceptor, which
 * ends in its own RootInterceptor, to the chain's head.
 */
package com.privario.spapi

import com.privario.spapi.data.SpapiPreferencesDao

class DebugInterceptorFactory(private val spapiPreferencesDao: SpapiPreferencesDao) : DefaultInterceptorFactory() {

    override fun createInterceptor(spapiClientId: String, spapiProvider: SpapiProvider): SpapiInterceptor {
        val defaultChain = super.createInterceptor(spapiClientId, spapiProvider)

        val badSpapiInterceptor = DebugSpapiInterceptor(spapiPreferencesDao)
        // Sets the client id that is used as the preferences key, before any call can reach this
        // interceptor.
        badSpapiInterceptor.initialize(spapiClientId)
        badSpapiInterceptor.name = "Debug SPAPI interceptor"
        badSpapiInterceptor.chain(RootInterceptor(spapiProvider))

        defaultChain.chain(badSpapiInterceptor)

        return defaultChain
    }
}
