/*
 * Combines an RxJava value array into true when at least one element is true, and false when the
 * array is empty.
 */
package com.privario.nucleussmart.pairing.viewmodel

import io.reactivex.functions.Function

internal class AnyTrueCombiner<T, R> : Function<Array<Any>, R> {
    /**
     * Each element is cast to Boolean, so a non-Boolean element throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Array<Any>) = t.map { it as T }.any { it as Boolean } as R
}
