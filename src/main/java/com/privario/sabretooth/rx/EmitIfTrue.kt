/*
 * Maps true to a Maybe emitting Unit, and false to an empty Maybe.
 */
package com.privario.sabretooth.rx

import io.reactivex.Maybe
import io.reactivex.MaybeSource

internal object EmitIfTrue : Function1<Boolean, MaybeSource<out Unit>> {
    override fun invoke(it: Boolean): MaybeSource<out Unit> =
        if (it) Maybe.just(Unit) else Maybe.empty()
}
