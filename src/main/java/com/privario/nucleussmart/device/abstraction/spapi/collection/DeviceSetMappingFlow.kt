/*
 * Turns a flow of client record sets into a flow of device sets, updating the device collection on
 * each upstream emission.
 */
package com.privario.nucleussmart.device.abstraction.spapi.collection

import com.privario.spapi.SpapiClientRecord
import com.privario.nucleussmart.device.abstraction.spapi.device.SpapiDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceSetMappingFlow(
    private val upstream: Flow<Set<SpapiClientRecord>>,
    private val deviceCollection: SpapiDeviceCollection
) : Flow<Set<SpapiDevice>> {

    /**
     * Every collect call wraps its downstream collector in a new mapping collector.
     */
    override suspend fun collect(collector: FlowCollector<Set<SpapiDevice>>) =
        upstream.collect(
            DeviceSetMappingCollector(
                collector,
                deviceCollection
            )
        )
}
