/*
 * Accepts a Unit and does nothing, serving as a no-op callback.
 */
package com.privario.sabretooth.rx

internal object IgnoreUnit : Function1<Unit, Unit> {
    override fun invoke(p1: Unit) {
        // ignore
    }
}
