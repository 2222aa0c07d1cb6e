package com.privario.sabretooth.connection

/**
 * Denotes that the bluetooth adapter exists but is disabled.
 */
object BluetoothDisabled : PreparationState
