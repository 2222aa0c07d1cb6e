package com.privario.atlas.util

/**
 * A mutable container with the ability to swap out the current container with a new value when a different key is provided
 */
class MutableKeyedValue<K : Any, V> {
    /**
     * Volatile so a pair written inside the lock is visible to the unlocked read in getOrPut.
     */
    @Volatile
    private var keyedValue: Pair<K, V>? = null

    /**
     * Only the most recent key is held; any other key reads as null.
     */
    operator fun get(key: K): V? {
        return keyedValue?.let {
            if (key == it.first) {
                it.second
            } else {
                null
            }
        }
    }

    fun put(key: K, value: V) {
        keyedValue = key to value
    }

    @Suppress("UNCHECKED_CAST")
    fun getOrPut(key: K, value: () -> V): V {
        var current = this[key]
        // Double-checked: only one caller at a time builds the value. A null result counts as
        // absent and is rebuilt next time.
        if (current == null) {
            synchronized(this) {
                current = this[key]
                if (current == null) {
                    current = value()
                    put(key, current)
                }
            }
        }
        return current as V
    }
}
