/*
 * Wraps a Kotlin lambda as an RxJava Consumer, passing each accepted value straight to it.
 */
package com.privario.sabretooth.manager.notification

import io.reactivex.functions.Consumer

internal class ConsumerAdapter<T>(private val function: (t: T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
