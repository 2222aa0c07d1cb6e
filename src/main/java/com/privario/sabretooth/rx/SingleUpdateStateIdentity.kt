package com.privario.sabretooth.rx

/**
 * Same identity behaviour as ObservableUpdateStateIdentity; null passes through unchanged.
 */
private object SingleUpdateStateIdentity : Function1<Any?, Any?> {
    override operator fun invoke(value: Any?): Any? = value
}
