/*
 * Declares a source of adapter state changes, delivered to collectors as a flow.
 */
package com.privario.lego.compattooth.android

import com.privario.lego.compattooth.CompatBluetoothAdapter
import kotlinx.coroutines.flow.Flow

/**
 * Provider for [AdapterState] state values
 */
interface BluetoothStateProvider {
    val state: Flow<CompatBluetoothAdapter.AdapterStateChange>
}
