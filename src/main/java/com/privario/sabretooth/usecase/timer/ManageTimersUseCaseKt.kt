@file:JvmName("ManageTimersUseCaseKt")

package com.privario.sabretooth.usecase.timer

/**
 * Replaces the value of every entry with the result of [updateCallback].
 */
fun <K, V> MutableMap<K, V>.update(
    updateCallback: (K, V) -> V
) = forEach { (key, value) ->
    put(key, updateCallback.invoke(key, value))
}
