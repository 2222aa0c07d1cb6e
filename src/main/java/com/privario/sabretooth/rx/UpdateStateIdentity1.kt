package com.privario.sabretooth.rx

/**
 * Identity mapper that returns the argument unchanged, including null.
 */
private object UpdateStateIdentity1 : Function1<Any?, Any?> {
    override operator fun invoke(value: Any?): Any? = value
}
