package com.privario.clientremote

import androidx.lifecycle.Observer

/**
 * Adapts a Kotlin function to a LiveData [Observer]; adapters wrapping the same function are equal.
 */
internal class ObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = function(value)

    /**
     * Equality and hash both follow the wrapped function, so they stay consistent with each other.
     */
    override fun equals(other: Any?): Boolean =
        other is ObserverAdapter<*> && function == other.function

    override fun hashCode(): Int = function.hashCode()
}
