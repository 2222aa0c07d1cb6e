/*
 * Wraps a Kotlin lambda as an RxJava Function whose apply returns the lambda's result.
 */
package com.privario.sabretooth.manager.notification

import io.reactivex.functions.Function

internal class FunctionAdapter<T : Any, R : Any>(private val function: (t: T) -> R) : Function<T, R> {
    override fun apply(t: T): R {
        return function(t)
    }
}
