package com.privario.sabretooth.rx

/**
 * Same identity behaviour as UpdateStateIdentity1; null passes through unchanged.
 */
private object UpdateStateIdentity5 : Function1<Any?, Any?> {
    override operator fun invoke(value: Any?): Any? = value
}
