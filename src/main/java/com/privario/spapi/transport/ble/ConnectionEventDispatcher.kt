package com.privario.spapi.transport.ble

import com.privario.spapi.transport.ble.scan.BleSpapiScanEvent

/**
 * Stores the record of a scan event by its identifier and forwards the event to all scan advertising emitters.
 */
private class ConnectionEventDispatcher(private val manager: BleSpapiManager) :
    (BleSpapiScanEvent) -> Unit {

    override fun invoke(event: BleSpapiScanEvent) {
        manager.classifiedSpapiClientRecordsByAddress[event.spapiClientRecord.identifier] = event.spapiClientRecord
        // Iterates a copy, so emitters added or removed during onNext can't disturb this loop.
        manager.scanAdvertisingEmitters.toSet().forEach { it.onNext(event) }
    }
}
