package com.privario.nucleussmart.hearingtracker.connection

import com.privario.spapi.`val`.DataDataPollingPeriodVal

/**
 * Reads the data log polling period (in minutes)
 */
internal object PollingPeriodReader : (DataDataPollingPeriodVal) -> Int? {
    /**
     * The result is nullable, so callers must handle a missing period.
     */
    override fun invoke(period: DataDataPollingPeriodVal) = period.get()
}
