package com.privario.spapi.util

/**
 * Thread-safe counters keyed by SPAPI id. A count never drops below zero; an id whose count
 * returns to zero is forgotten.
 */
class IdCounter {

    private val counts = HashMap<Int, Int>()

    @Synchronized
    fun get(id: Int): Int = counts[id] ?: 0

    @Synchronized
    fun increment(id: Int) {
        counts[id] = get(id) + 1
    }

    @Synchronized
    fun decrement(id: Int) {
        val count = get(id) - 1
        if (count > 0) counts[id] = count else counts.remove(id)
    }

    /**
     * Decrements the count of [id] and reports whether it is now zero.
     */
    @Synchronized
    fun decrementAndCheckIfZero(id: Int): Boolean {
        decrement(id)
        return get(id) == 0
    }

    @Synchronized
    fun allIdsWithCountGreaterThan(count: Int): List<Int> = counts.filterValues { it > count }.keys.toList()

    @Synchronized
    fun clear() {
        counts.clear()
    }
}
