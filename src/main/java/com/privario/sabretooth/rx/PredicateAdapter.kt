/*
 * Wraps a Kotlin Boolean-returning function as an RxJava Predicate applied to each tested value.
 */
package com.privario.sabretooth.rx

import io.reactivex.functions.Predicate

class PredicateAdapter(
    private val function: Function1<Any, Boolean>
) : Predicate<Any> {
    override fun test(t: Any): Boolean {
        return function(t)
    }
}
