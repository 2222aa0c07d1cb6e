/*
 * Converts a BiPair into its BiPair.Nullable form by calling toNullable on it.
 */
package com.privario.sabretooth.rx

import com.privario.sabretooth.model.BiPair

internal object ToNullableBiPair : Function1<BiPair<Any>, BiPair.Nullable<Any>> {
    override fun invoke(it: BiPair<Any>): BiPair.Nullable<Any> = it.toNullable()
}
