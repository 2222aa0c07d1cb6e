/*
 * Wraps a Kotlin one-argument function as an RxJava Consumer, passing each value through.
 */
package com.privario.sabretooth.rx

import io.reactivex.functions.Consumer

class ConsumerAdapter(
    private val function: Function1<Any, Unit>
) : Consumer<Any> {
    override fun accept(t: Any) {
        return function(t)
    }
}
