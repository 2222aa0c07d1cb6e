/*
 * Internal twin of ConsumerAdapter that wraps a one-argument function as an RxJava Consumer.
 */
package com.privario.sabretooth.rx

import io.reactivex.functions.Consumer

internal class LegacyConsumerAdapter(
    private val function: Function1<Any, Unit>
) : Consumer<Any> {
    override fun accept(t: Any) {
        return function(t)
    }
}
