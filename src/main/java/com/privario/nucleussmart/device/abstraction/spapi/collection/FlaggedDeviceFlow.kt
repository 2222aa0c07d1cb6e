/*
 * Turns a boolean flow into a nullable device flow, with exactly one output per flag emission.
 * That shape suits the combined availability set, which treats null as absent.
 */
package com.privario.nucleussmart.device.abstraction.spapi.collection

import com.privario.nucleussmart.device.abstraction.spapi.device.SpapiDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the device while the flag is set and null otherwise.
internal class FlaggedDeviceFlow(
    private val flow: Flow<Boolean>,
    private val device: SpapiDevice
) : Flow<SpapiDevice?> {

    override suspend fun collect(collector: FlowCollector<SpapiDevice?>) {
        flow.collect(object : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                // Repeated true values emit the same device again, because nothing here removes
                // duplicates.
                collector.emit(device.takeIf { value })
            }
        })
    }
}
