/*
 * Wraps a downstream collector so that each emitted device list reaches it filtered to the devices
 * whose device manager reports a streaming-profile connection.
 */
package com.privario.lego.compattooth.bluetooth

import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only the devices that are connected to the streaming profile.
 */
internal class AttachedHearingAidDevicesCollector<T>(
    private val downstream: FlowCollector<List<AbstractBluetoothDevice>>,
    private val device: AndroidBluetoothDevice
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only the List type is checked at runtime, not the element type, so a value that is not a
        // List throws ClassCastException here.
        val devices = value as List<AbstractBluetoothDevice>
        downstream.emit(
            devices.filter { device.deviceManager.isConnectedToStreamingProfile(it) }
        )
    }
}
