package com.privario.spapi.transport.simulated

import com.privario.spapi.SpapiScanEvent
import io.reactivex.functions.Function
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Simple RX java 2 [Function] that collates scanned devices.
 *
 * If a discovered device has previously been seen by another scan (compared by object reference
 * identity) the old value will be replaced.
 *
 * Previously seen devices will be kept for the value specified by the keepForMillis
 * constructor argument.
 */
class SpapiScanEventCollator(
    private val keepForMillis: Long = TimeUnit.MINUTES.toMillis(1)
) : Function<List<SpapiScanEvent>, List<SpapiScanEvent>> {

    private val collatedSpapiScanEvents = mutableListOf<SpapiScanEvent>()

    /**
     * Expiry runs before merging, so incoming events survive this call even with old timestamps.
     */
    override fun apply(spapiScanEvents: List<SpapiScanEvent>): List<SpapiScanEvent> {
        val currentTimeMillis = System.currentTimeMillis()

        // remove devices that have expired
        collatedSpapiScanEvents.removeAll(mutableListOf<SpapiScanEvent>().apply {
            collatedSpapiScanEvents.forEach { spapiScanEvent ->
                if (currentTimeMillis - spapiScanEvent.timestamp > keepForMillis) {
                    add(spapiScanEvent)
                }
            }
        })

        // find devices that needs to be replaced
        collatedSpapiScanEvents.removeAll(mutableListOf<SpapiScanEvent>().apply {
            spapiScanEvents.forEach { newSpapiScanEvent ->
                collatedSpapiScanEvents.forEach { oldSpapiScanEvent ->
                    if (newSpapiScanEvent.spapiClientRecord === oldSpapiScanEvent.spapiClientRecord) {
                        add(oldSpapiScanEvent)
                    }
                }
            }
        })

        // add the new spapi scan events
        collatedSpapiScanEvents.addAll(spapiScanEvents)

        // A copy, so later calls leave returned lists unchanged.
        return ArrayList(collatedSpapiScanEvents)
    }
}
