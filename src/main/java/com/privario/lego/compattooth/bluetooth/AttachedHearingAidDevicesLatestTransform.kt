/*
 * Flattens a list of devices into the collector, emitting them one by one in list order.
 */
package com.privario.lego.compattooth.bluetooth

import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll

/**
 * Transforms a [List] of [AbstractBluetoothDevice]s into a flow of [AbstractBluetoothDevice]
 */
internal class AttachedHearingAidDevicesLatestTransform {
    /**
     * Suspends until every device has been emitted, and an empty list returns at once without
     * emitting.
     */
    suspend fun invoke(collector: FlowCollector<AbstractBluetoothDevice>, value: List<AbstractBluetoothDevice>) =
        collector.emitAll(value.asFlow())
}
