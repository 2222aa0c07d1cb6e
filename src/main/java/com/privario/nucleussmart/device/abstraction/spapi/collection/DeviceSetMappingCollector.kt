/*
 * Brings the device collection into line with each emitted set of client records and passes the
 * resulting device set downstream. For every incoming set it removes and adds devices, takes a
 * snapshot of the collection, logs it, and then emits it.
 */
package com.privario.nucleussmart.device.abstraction.spapi.collection

import com.privario.spapi.SpapiClientRecord
import com.privario.common.util.SLog
import com.privario.nucleussmart.device.abstraction.spapi.device.SpapiDevice
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceSetMappingCollector(
    private val unsafeFlow: FlowCollector<Set<SpapiDevice>>,
    private val deviceCollection: SpapiDeviceCollection
) : FlowCollector<Set<SpapiClientRecord>> {

    override suspend fun emit(value: Set<SpapiClientRecord>) {
        deviceCollection.removeDevicesWithoutPersistedRecords(value)
        deviceCollection.ensureAbstractDevicesWithRecords(value)

        val currentDevices = deviceCollection.devices.values.toSet()
        SLog.i("Paired to the app SPAPI devices loci, %s", currentDevices.joinToString { locus -> "$locus" })

        // Emission happens only after both collection updates, so downstream sees the updated
        // collection.
        unsafeFlow.emit(currentDevices)
    }
}
