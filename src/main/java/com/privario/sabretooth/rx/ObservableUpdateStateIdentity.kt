/*
 * Returns its argument unchanged, usable as a mapper that alters nothing.
 */
package com.privario.sabretooth.rx

private object ObservableUpdateStateIdentity : Function1<Any?, Any?> {
    override operator fun invoke(value: Any?): Any? = value
}
