package com.privario.spapi.transport.ble

import com.privario.spapi.transport.ble.scan.BleSpapiScanEvent

/**
 * Forwards a scan event to all scan advertising emitters.
 */
private class ConnectionEventEmitter(private val manager: BleSpapiManager) : (BleSpapiScanEvent) -> Unit {

    override fun invoke(event: BleSpapiScanEvent) {
        // Unlike the dispatcher, this stores no record; it iterates a copy of the emitters.
        manager.scanAdvertisingEmitters.toSet().forEach { it.onNext(event) }
    }
}
