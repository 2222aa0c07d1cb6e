/*
 * Compares two BiPairs by the runtime classes of their elements, not their values; for example,
 * (1, "a") matches (2, "b").
 */
package com.privario.sabretooth.rx

import com.privario.sabretooth.model.BiPair

internal object SameElementTypes : Function2<BiPair<Any>, BiPair<Any>, Boolean> {
    override fun invoke(prev: BiPair<Any>, next: BiPair<Any>): Boolean {
        return (prev.left.javaClass == next.left.javaClass && prev.right.javaClass == next.right.javaClass)
    }
}
