/*
 * Builds a cold flow that filters the source device lists through
 * AttachedHearingAidDevicesCollector.
 */
package com.privario.lego.compattooth.bluetooth

import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AttachedHearingAidDevicesFlow(
    private val source: Flow<List<AbstractBluetoothDevice>>,
    private val device: AndroidBluetoothDevice
) : Flow<List<AbstractBluetoothDevice>> {
    /**
     * Nothing runs until collect is called, and each collector starts its own collection of the
     * source.
     */
    override suspend fun collect(collector: FlowCollector<List<AbstractBluetoothDevice>>) {
        source.collect(AttachedHearingAidDevicesCollector(collector, device))
    }
}
