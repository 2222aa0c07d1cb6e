/*
 * Wraps a Kotlin one-argument function as an RxJava Function, returning the function's result.
 */
package com.privario.sabretooth.rx

import io.reactivex.functions.Function

class RxFunctionAdapter(
    private val function: Function1<Any, Any>
) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        return function(t)
    }
}
