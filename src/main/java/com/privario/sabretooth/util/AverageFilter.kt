/*
 * Averages the latest inputs in a fixed ring: filter overwrites the oldest slot and recomputes the
 * mean, reset unmarks every slot; both are synchronized, value reads the volatile result
 * lock-free.
 */
package com.privario.sabretooth.util

import com.privario.nucleussmart.shared.domain.filter.Filter

/**
 * Filter implementation which computes an average of the last N items.
 *
 * @param size number of samples to average.
 */
class AverageFilter(
    size: Int
) : Filter {

    private var bucket: Array<Entry> = Array(size) { Entry() }

    @Volatile
    private var currIndex = 0

    @Volatile
    private var _value: Float = Float.NaN

    override val value: Float
        get() = _value

    /**
     * Only set slots count, so before the ring fills, inputs 2 and 4 average to 3.
     */
    private fun calculateAverage(): Float {
        return bucket
            .asSequence()
            .filter { it.isSet }
            .map { it.value }
            .average()
            .toFloat()
    }

    @Synchronized
    override fun filter(input: Float): Float {
        bucket[currIndex].apply {
            value = input
            isSet = true
        }

        // Wraps past the end; with size 3 the index runs 0, 1, 2, 0.
        currIndex = (currIndex + 1) % bucket.size

        _value = calculateAverage()

        return value
    }

    @Synchronized
    override fun reset() {
        bucket.forEach { it.isSet = false }

        _value = Float.NaN
    }

    private class Entry(
        var isSet: Boolean = false,
        var value: Float = 0f
    )
}
