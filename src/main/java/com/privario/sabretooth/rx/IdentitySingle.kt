/*
 * Returns the given Single itself, typed as a SingleSource, without any transformation.
 */
package com.privario.sabretooth.rx

import io.reactivex.Single
import io.reactivex.SingleSource

internal object IdentitySingle : Function1<Single<Any>, SingleSource<Any>> {
    override fun invoke(it: Single<Any>): SingleSource<Any> {
        return it
    }
}
