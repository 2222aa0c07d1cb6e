/*
 * Groups the serial-number reconnection settings; every field has a default, so callers override
 * only what differs.
 */
package com.privario.lego.compattooth.bluetooth

import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice

import kotlin.time.Duration

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

data class
ReconnectionBySerialNumberParameters(
    val deviceTypeMatcher: DeviceTypeMatcher = AnyDeviceTypeMatcher,
    val isSearchBySerialNumberEnabledFlow: Flow<Boolean> = emptyFlow(),
    val searchBySerialNumberDelay: Duration = AbstractBluetoothDevice.searchBySerialNumberDelay,
    val connectionTimeoutForReadingSerialNumber: Duration = AbstractBluetoothDevice.connectionTimeoutForReadingSerialNumber
)
