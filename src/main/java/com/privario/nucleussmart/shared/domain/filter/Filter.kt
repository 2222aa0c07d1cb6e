package com.privario.nucleussmart.shared.domain.filter

/**
 * Shared contract for the smoothing filters; reset clears accumulated state.
 */
interface Filter {
    /**
     * Latest filtered value from the signal processing filter.
     *
     * @return Filtered value
     */
    val value: Float

    /**
     * Applies a simple signal processing filter to the provided input.
     */
    fun filter(input: Float): Float

    /**
     * Resets filter state.
     */
    fun reset()
}
