/*
 * Wraps a Kotlin two-argument function as an RxJava BiFunction, forwarding both arguments
 * unchanged.
 */
package com.privario.sabretooth.rx

import io.reactivex.functions.BiFunction

class BiFunctionAdapter(
    private val function: Function2<Any, Any, Any>
) : BiFunction<Any, Any, Any> {
    override fun apply(t1: Any, t2: Any): Any {
        return function(t1, t2)
    }
}
