/*
 * Wraps a Kotlin lambda as an RxJava Consumer, forwarding each value unchanged.
 */
package com.privario.nucleussmart.welcome.screen

import io.reactivex.functions.Consumer

internal class ConsumerAdapter(
    private val function: (Any?) -> Unit) : Consumer<Any?> {

    override fun accept(t: Any?) {
        function.invoke(t)
    }
}
