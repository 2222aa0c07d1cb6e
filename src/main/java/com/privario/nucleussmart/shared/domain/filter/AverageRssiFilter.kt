/*
 * Converts each RSSI reading to a distance estimate, smooths it with a rolling average, subtracts
 * 0.1, clamps the result to 0..15 and scales it to 0..1. Only the inner AverageFilter keeps
 * history; value is recomputed on each filter call.
 */
package com.privario.nucleussmart.shared.domain.filter

import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

/**
 * Rolling average filter implementation optimised for filtering BLE RSSI values.
 */
internal class AverageRssiFilter(private val size: Int = 4) : Filter {
    private companion object {
        private fun convertRssiToDistance(rssi: Float): Float {
            // At RSSI_1M the exponent is zero and the distance is 1; each 20.959 dB weaker
            // multiplies it by 10, so an input of about -90.94 gives 10.
            return 10.0.pow((RSSI_1M - rssi) / 20.959).toFloat()
        }

        private const val MAX_STRENGTH: Float = 15.0f
        private const val MIN_STRENGTH: Float = 0.0f

        @Deprecated("Will be removed in later versions once referenced code is tidied")
        const val ATTENUATION: Double = 2.0959
        @Deprecated("Will be removed in later versions once referenced code is tidied")
        const val RSSI_1M: Double = -69.97881475564498
    }

    @Volatile
    override var value: Float = 0f
        private set

    private val filter = AverageFilter(size)

    override fun filter(input: Float): Float {
        val distance: Float = convertRssiToDistance(input)
        val filteredDistance: Float = filter.filter(distance) - 0.1f
        // Example: an averaged distance of 7.6 becomes 7.5 after the offset, stays inside the
        // clamp, and normalises to 0.5.
        val clampedDistance: Float = max(
            MIN_STRENGTH,
            min(
                MAX_STRENGTH,
                filteredDistance
            )
        )

        // Normalise the clamped distance to the 0..1 range
        value = (clampedDistance) / MAX_STRENGTH

        return value
    }

    /**
     * Reset clears the averaging buffer but not value, which keeps the last output until the next
     * filter call.
     */
    override fun reset() {
        filter.reset()
    }
}
