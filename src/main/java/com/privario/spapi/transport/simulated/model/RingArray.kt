package com.privario.spapi.transport.simulated.model

/**
 * A fixed ring of items with a cursor: [forward] steps to the next item, wrapping from the last
 * back to the first, and [reset] returns to the first.
 */
class RingArray<T>(private val items: List<T>) {

    private var index = 0

    init {
        require(items.isNotEmpty()) { "A ring needs at least one item" }
    }

    /**
     * The item under the cursor. Setting it moves the cursor to that item, which must be in the
     * ring.
     */
    var current: T
        get() = items[index]
        set(value) {
            val newIndex = items.indexOf(value)
            require(newIndex >= 0) { "$value is not in the ring" }
            index = newIndex
        }

    fun forward(): T {
        index = (index + 1) % items.size
        return current
    }

    fun reset(): T {
        index = 0
        return current
    }
}
