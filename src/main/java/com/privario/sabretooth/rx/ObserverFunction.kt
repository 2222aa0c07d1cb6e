/*
 * Adapts a Kotlin lambda to an AndroidX Observer, forwarding each changed value straight to it.
 */
package com.privario.sabretooth.rx

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunction<T> internal constructor(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Exposing the wrapped lambda gives equals and hashCode the value they compare and hash by.
     */
    override fun getFunctionDelegate(): Function<*> = function

    // Adapters wrapping the same function are considered equal
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            // Any Observer that also implements FunctionAdapter can match, not only instances of
            // this class.
            getFunctionDelegate() == other.getFunctionDelegate()
        } else false

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

}
