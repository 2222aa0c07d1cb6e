package com.privario.sabretooth.rx

import com.privario.sabretooth.model.BiPair

/**
 * The inputs are non-null, but the result type admits null in either slot.
 */
private object ZipSingleToNullableBiPair : (Any, Any) -> BiPair.Nullable<Any?, Any?> {
    override fun invoke(left: Any, right: Any): BiPair.Nullable<Any?, Any?> = BiPair.Nullable(left, right)
}
