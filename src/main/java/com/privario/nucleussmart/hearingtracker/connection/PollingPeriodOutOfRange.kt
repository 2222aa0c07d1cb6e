package com.privario.nucleussmart.hearingtracker.connection

/**
 * Checks whether the data log polling period (in minutes) is out of the acceptable range
 */
internal object PollingPeriodOutOfRange : (Int) -> Boolean {
    override fun invoke(minutes: Int): Boolean {
        // The range is inclusive: 1 and 60 pass, 0 and 61 fail.
        return minutes !in 1..60
    }
}
