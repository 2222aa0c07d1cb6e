package com.privario.nucleussmart.shared.domain.filter

/**
 * Implements a filter based on the Auto-regressive Moving Average (ARMA) technique. Sensor
 * measurements are smoothed based on an adaptive predictive/historic estimate.
 */
internal class ArmaRssiFilter : Filter {
    private companion object {
        private const val ARMA_SPEED: Float = 0.25f
    }

    @Volatile
    override var value: Float = 0f
        private set
    @Volatile
    private var initialized: Boolean = false

    override fun filter(input: Float): Float {
        // The first sample seeds the estimate, so output starts at the input instead of ramping up
        // from 0.
        if (!initialized) {
            value = input
            initialized = true
        }
        // Moves a quarter of the way toward the input: value -60, input -80 gives -65.
        value -= ARMA_SPEED * (value - input)
        return value
    }

    override fun reset() {
        // The next filter call re-seeds the estimate from its input.
        initialized = false
    }
}
