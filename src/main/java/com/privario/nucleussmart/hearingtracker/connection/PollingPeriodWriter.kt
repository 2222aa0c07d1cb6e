/*
 * Ignores the polling period it is given, writes 60 minutes to the processor, and retries failed
 * writes.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.common.util.SLog
import com.privario.spapi.attr.ReadableAttribute
import com.privario.spapi.attr.WritableAttribute
import com.privario.spapi.`val`.DataDataPollingPeriodVal
import io.reactivex.CompletableSource

/**
 * Writes the data log polling period to the processor
 */
internal class PollingPeriodWriter(
    private val pollAttr: ReadableAttribute<DataDataPollingPeriodVal>
) : (Int) -> CompletableSource {
    override fun invoke(pollMinutes: Int): CompletableSource {
        SLog.i("Updating data log poll period minutes from %d to %d", pollMinutes, 60)
        // The readable attribute is cast to WritableAttribute. retry(3) resubscribes after up to
        // three errors, so the write is tried at most four times before the error passes on.
        return (pollAttr as WritableAttribute<DataDataPollingPeriodVal>).write(DataDataPollingPeriodVal(60))
            .retry(3)
    }
}
