/*
 * Key selector returning a counter's name, which LogAnalyticsPipeline uses to collect reported
 * counters into a map keyed by name.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.FirmwareErrorCounter

internal object FirmwareErrorNameSelector : (FirmwareErrorCounter) -> String {
    override fun invoke(counter: FirmwareErrorCounter): String {
        return counter.name
    }
}
