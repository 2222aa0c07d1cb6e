/*
 * Pairs two non-null values into a BiPair.Nullable, keeping left-then-right order.
 */
package com.privario.sabretooth.rx

import com.privario.sabretooth.model.BiPair

private object ZipSingleToNullableBiPair : (Any, Any) -> BiPair.Nullable<Any> {
    override fun invoke(left: Any, right: Any): BiPair.Nullable<Any> = BiPair.Nullable(left, right)
}
