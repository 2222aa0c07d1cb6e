package com.privario.nucleussmart.hearingtracker.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.FirmwareErrorCounter

private object ErrorCountersByName : (List<FirmwareErrorCounter>) -> MutableMap<String, FirmwareErrorCounter> {
    /**
     * LinkedHashMap keeps the list order; with duplicate names the last counter wins.
     */
    override fun invoke(oldErrorCounters: List<FirmwareErrorCounter>): MutableMap<String, FirmwareErrorCounter> {
        // Mutable, since the pipeline later merges new counters into it
        return oldErrorCounters.associateByTo(LinkedHashMap()) { it.name }
    }
}
