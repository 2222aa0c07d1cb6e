/*
 * Flags fast movement in three-axis readings: each axis is smoothed, each sample is reduced to a
 * magnitude, and the variance of the magnitudes is compared to a threshold.
 */
package com.privario.nucleussmart.shared.services.soundprocessor

import kotlin.math.sqrt

internal object MotionUtils {

    private const val MOTION_MAX_DEVIATION = 0.016f
    private const val LOW_PASS_FILTER_PERCENTAGE = 15f

    private fun lowPassFilter(value: Float, previousValue: Float, filterFactor: Float = LOW_PASS_FILTER_PERCENTAGE): Float {
        // Keeps 15% of the previous value and 85% of the new one, so value 1 after 0 gives 0.85.
        return previousValue * filterFactor / 100 + value * (1 - filterFactor / 100)
    }

    fun detectFastMovement(accelerations: List<FloatArray>): Boolean {
        var x = 0f
        var y = 0f
        var z = 0f

        val estimatedG = accelerations.map {
            x = lowPassFilter(it[0], x)
            y = lowPassFilter(it[1], y)
            z = lowPassFilter(it[2], z)

            sqrt((x * x + y * y + z * z).toDouble()).toFloat()
        }

        val average = estimatedG.average()
        // This is the population variance; on an empty list it is NaN, so the result is false.
        val deviation = estimatedG.asSequence().map { (it - average) * (it - average)}.average()

        return deviation >= MOTION_MAX_DEVIATION

    }
}
