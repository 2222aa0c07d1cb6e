/*
 * Returns the combined values as a list in source order, cast to R without a type check.
 */
package com.privario.nucleussmart.pairing.viewmodel

import io.reactivex.functions.Function

internal class ValuesCombiner<T, R> : Function<Array<Any>, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Array<Any>) = t.map { it as T } as R
}
