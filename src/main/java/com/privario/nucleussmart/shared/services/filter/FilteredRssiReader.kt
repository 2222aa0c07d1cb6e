/*
 * Produces one filtered RSSI value by polling the client over a time window. Each pass waits,
 * reads a raw value, re-reads non-negative values, passes the result through the filter, and
 * repeats until the window has elapsed. Only the last filtered value is emitted.
 */
package com.privario.nucleussmart.shared.services.filter

import com.privario.nucleussmart.shared.domain.filter.Filter
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency
import com.privario.nucleussmart.shared.domain.port.RssiReader
import com.privario.spapi.SpapiClient
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * Reads an RSSI measurement passed through the given filter.
 */
class FilteredRssiReader(
    private val client: SpapiClient,
    private val filter: Filter,
    private val frameworkDependency: FrameworkDependency,
    private val timeWindow: Int = 1000,
    private val requestDelay: Long = 50
) : RssiReader {

    override fun readRssi(): Single<Float> {
        // Captured once per call, so the window runs from this call. With the defaults (1000 ms
        // window, 50 ms delay), at most about twenty passes run.
        val startTime = frameworkDependency.elapsedRealtime

        // A client error resubscribes to the same delayed read instead of ending the stream.
        return readRssi(requestDelay)
            .retry()
            .map { filter.filter(it.toFloat()) }
            .repeatUntil {
                val timeRemaining = frameworkDependency.elapsedRealtime - startTime //we repeat until timeWindow ms have passed
                timeRemaining > timeWindow
            }
            .lastOrError()
    }

    /**
     * Only the first attempt waits for the delay. Re-reads after an invalid value pass 0, so they
     * run at once.
     */
    private fun readRssi(delay: Long): Single<Int> {
        return client.readRemoteRssi()
            .flatMap {
                if (it >= 0) {
                    readRssi(0) //non-negative value is not a valid reading, read again immediately
                } else {
                    Single.just(it)
                }
            }
            .delaySubscription(delay, TimeUnit.MILLISECONDS)
    }
}
