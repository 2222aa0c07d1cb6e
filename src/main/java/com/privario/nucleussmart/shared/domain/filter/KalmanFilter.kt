/*
 * One-dimensional Kalman-style smoother with fixed process and measurement noise constants. The
 * first input after construction or reset is returned unchanged and seeds the estimate. Later
 * inputs pull the estimate toward the measurement by a gain taken from the running covariance.
 * Covariance and gain never depend on the inputs.
 */
package com.privario.nucleussmart.shared.domain.filter

class KalmanFilter : Filter {
    private companion object {
        private const val AVERAGE_DEVIATION = 3.6119323f
        private const val VELOCITY = 0.25f
    }

    @Volatile
    override var value = 0f
        private set

    private var initialized = false
    @Volatile
    private var predictedCovariance = 0f
    @Volatile
    private var gain = 0f
    @Volatile
    private var covariance = 1f
    @Volatile
    private var priorEstimate = 0f
    @Volatile
    private var predictedMeasurement = 0f

    override fun filter(input: Float): Float {
        if (!initialized) {
            value = input
            initialized = true
            return value
        }

        /**
         * Predictive stage
         * Based on the current average deviations and assumed velocity between measurements.
         */
        predictedCovariance = covariance + VELOCITY

        /**
         * Adaptive stage
         * Based on average deviations.
         */
        gain = predictedCovariance / (predictedCovariance + AVERAGE_DEVIATION)
        // Starting from covariance 1, the predicted covariance is 1.25, the gain is about 0.257
        // and the new covariance is about 0.929; the gain keeps shrinking toward a steady value
        // over later calls.
        covariance = (1 - gain) * predictedCovariance

        /**
         * Correction stage
         * Based on new measurement and its deviations.
         */
        priorEstimate = value
        predictedMeasurement = priorEstimate
        // With gain 0.257, a current estimate of 0 and an input of 10, the new value is about
        // 2.57.
        value = gain * (input - predictedMeasurement) + predictedMeasurement
        return value
    }

    override fun reset() {
        // Reset restores covariance to 1, so after the next seeding input the gain sequence
        // repeats the same values.
        initialized = false
        predictedCovariance = 0f
        gain = 0f
        covariance = 1f
        priorEstimate = 0f
        predictedMeasurement = 0f
        value = 0f
    }
}
