package com.privario.spapi

/**
 * Puts no interceptor in front of the provider: every call goes straight to it.
 */
class PassThroughInterceptorFactory : SpapiInterceptorFactory {

    override fun createInterceptor(spapiClientId: String, spapiProvider: SpapiProvider): SpapiInterceptor {
        return RootInterceptor(spapiProvider)
    }
}
