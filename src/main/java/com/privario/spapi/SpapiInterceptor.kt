package com.privario.spapi

/**
 * A [SpapiProvider] that sits in a chain in front of the real provider and may change, answer or
 * pass on each call.
 */
interface SpapiInterceptor : SpapiProvider {

    /** Sets the next link of the chain, which receives the calls this one passes on. */
    fun chain(interceptor: SpapiInterceptor)
}
