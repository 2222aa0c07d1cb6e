/*
 * Pairs two non-null values into a BiPair, left then right.
 */
package com.privario.sabretooth.rx

import com.privario.sabretooth.model.BiPair

private object ZipSingleToBiPair : (Any, Any) -> BiPair<Any> {
    override operator fun invoke(left: Any, right: Any): BiPair<Any> = BiPair(left, right)
}
