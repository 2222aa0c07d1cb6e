/*
 * Declares a source of device bond-state changes, delivered as a flow of BondStateChange values.
 */
package com.privario.lego.compattooth.android

import com.privario.lego.compattooth.CompatBluetoothDevice
import kotlinx.coroutines.flow.Flow

/**
 * Provider for device bond changes.
 */
interface DeviceBondChangesProvider {
    val changes: Flow<CompatBluetoothDevice.BondStateChange>
}

private const val EXTRA_BUFFER_CAPACITY = 10
