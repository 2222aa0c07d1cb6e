package com.privario.spapi

/**
 * Interceptors that add nothing: every call goes straight to the client's provider. The head is a
 * plain [BaseInterceptor], so further interceptors can still be chained onto it.
 */
class PassThroughInterceptorFactory : SpapiInterceptorFactory {

    override fun createInterceptor(spapiClientId: String, spapiProvider: SpapiProvider): SpapiInterceptor {
        return BaseInterceptor().apply {
            name = "Pass-through interceptor ($spapiClientId)"
            chain(RootInterceptor(spapiProvider))
        }
    }
}
