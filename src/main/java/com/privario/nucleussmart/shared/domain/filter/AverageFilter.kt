/*
 * Rolling mean over the last size inputs, stored in a circular buffer of entries. Filter and reset
 * are synchronized, so buffer, index and value change together.
 */
package com.privario.nucleussmart.shared.domain.filter

class AverageFilter(size: Int) : Filter {

    private class Entry(var isSet: Boolean = false, var value: Float = 0f)

    private var bucket = Array(size) { Entry() }
    @Volatile
    private var currIndex: Int = 0

    @Volatile
    override var value = Float.NaN
        private set

    /**
     * Only set entries are averaged, so the mean covers fewer samples until the buffer fills; with
     * size 3 and inputs 1 then 2, the result is 1.5.
     */
    private fun calculateAverage(): Float =
        bucket.asSequence().filter { it.isSet }.map { it.value }.average().toFloat()

    @Synchronized
    override fun filter(input: Float): Float {
        // Add to rolling bucket
        bucket[currIndex].apply {
            value = input
            isSet = true
        }
        currIndex = (currIndex + 1) % bucket.size
        // Make average
        value = calculateAverage()
        return value
    }

    @Synchronized
    override fun reset() {
        // Reset clears the flags but not currIndex, so new samples continue from the slot where
        // writing stopped.
        bucket.forEach { entry -> entry.isSet = false }
        value = Float.NaN
    }
}
