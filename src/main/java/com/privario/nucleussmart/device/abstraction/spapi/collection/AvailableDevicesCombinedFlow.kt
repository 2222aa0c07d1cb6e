/*
 * Merges the per-device flows into one flow of the devices that are present. It calls the
 * coroutines library's internal combine helper, so the file suppresses the visibility errors. No
 * set is emitted until every source has emitted once; after that, each emission yields a fresh
 * set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.privario.nucleussmart.device.abstraction.spapi.collection

import com.privario.common.util.SLog
import com.privario.nucleussmart.device.abstraction.spapi.device.SpapiDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

// Combines the per-device flows into the set of devices currently available in the app.
internal class AvailableDevicesCombinedFlow(
    private val flows: Array<out Flow<SpapiDevice?>>
) : Flow<Set<SpapiDevice>> {

    override suspend fun collect(collector: FlowCollector<Set<SpapiDevice>>) {
        // The array factory sizes the latest-value buffer to one slot per source flow. A null slot
        // means that device is absent, so [A, null, B] becomes {A, B}.
        collector.combineInternal(flows, { arrayOfNulls<SpapiDevice>(flows.size) }) {
            val availableCollection = it.filterNotNull().toSet()
            SLog.i(
                "Available in the app SPAPI devices loci, %s",
                availableCollection.joinToString(transform = DeviceSideLabel)
            )
            emit(availableCollection)
        }
    }
}
