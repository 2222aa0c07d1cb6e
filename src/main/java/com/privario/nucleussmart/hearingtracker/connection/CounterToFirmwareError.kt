/*
 * Maps a Counter to a FirmwareErrorCounter through asFirmwareErrorCounter, and
 * LogAnalyticsPipeline uses it as its first step before comparing against stored counters.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.FirmwareErrorCounter
import com.privario.nucleussmart.hearingtracker.model.Counter
import com.privario.nucleussmart.hearingtracker.model.asFirmwareErrorCounter

internal object CounterToFirmwareError : (Counter) -> FirmwareErrorCounter {
    override fun invoke(counter: Counter): FirmwareErrorCounter {
        return counter.asFirmwareErrorCounter()
    }
}
