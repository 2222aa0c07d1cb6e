/*
 * Converts Android integer state codes into the library's AdapterState, ProfileConnectionState and
 * ConnectionState enums. Two of the converters map unrecognised codes to UNKNOWN, while the
 * profile converter throws.
 */
@file:JvmName("AndroidBluetoothAdapterKt")

package com.privario.lego.compattooth.android

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile

import com.privario.lego.compattooth.CompatBluetoothAdapter.AdapterState
import com.privario.lego.compattooth.CompatBluetoothAdapter.ConnectionState
import com.privario.lego.compattooth.CompatBluetoothAdapter.ProfileConnectionState

/**
 * Any code outside the four adapter states becomes UNKNOWN, for example the -1 default used when a
 * state broadcast lacks its extra.
 */
fun Int.toAdapterState(): AdapterState =
    when (this) {
        BluetoothAdapter.STATE_OFF -> AdapterState.OFF
        BluetoothAdapter.STATE_TURNING_ON -> AdapterState.TURNING_ON
        BluetoothAdapter.STATE_ON -> AdapterState.ON
        BluetoothAdapter.STATE_TURNING_OFF -> AdapterState.TURNING_OFF
        else -> AdapterState.UNKNOWN
    }

/**
 * Unlike the other two converters, this one throws IllegalArgumentException for an unrecognised
 * code, so callers must pass only the four BluetoothProfile states.
 */
internal fun Int.toProfileConnectionState(): ProfileConnectionState =
    when (this) {
        BluetoothProfile.STATE_DISCONNECTED -> ProfileConnectionState.DISCONNECTED
        BluetoothProfile.STATE_CONNECTING -> ProfileConnectionState.CONNECTING
        BluetoothProfile.STATE_CONNECTED -> ProfileConnectionState.CONNECTED
        BluetoothProfile.STATE_DISCONNECTING -> ProfileConnectionState.DISCONNECTING
        else -> throw IllegalArgumentException("Unknown connection state")
    }

/**
 * Matches BluetoothAdapter's connection constants rather than BluetoothProfile's, and any other
 * value yields UNKNOWN.
 */
fun Int.toConnectionState(): ConnectionState =
    when (this) {
        BluetoothAdapter.STATE_DISCONNECTED -> ConnectionState.DISCONNECTED
        BluetoothAdapter.STATE_CONNECTING -> ConnectionState.CONNECTING
        BluetoothAdapter.STATE_CONNECTED -> ConnectionState.CONNECTED
        BluetoothAdapter.STATE_DISCONNECTING -> ConnectionState.DISCONNECTING
        else -> ConnectionState.UNKNOWN
    }
