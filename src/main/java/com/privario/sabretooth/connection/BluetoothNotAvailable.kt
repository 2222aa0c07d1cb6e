package com.privario.sabretooth.connection

/**
 * Denotes that the host system does not have the bluetooth hardware required for spapi.
 */
object BluetoothNotAvailable : PreparationState
