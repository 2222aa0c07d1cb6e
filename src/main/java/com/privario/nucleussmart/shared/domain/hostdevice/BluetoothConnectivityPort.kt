package com.privario.nucleussmart.shared.domain.hostdevice

import kotlinx.coroutines.flow.Flow

/**
 * Port for observing Bluetooth connectivity state.
 */
public interface BluetoothConnectivityPort {
    /**
     * A flow that emits true if Bluetooth is enabled, false otherwise.
     */
    public fun bluetoothEnabledFlow(): Flow<Boolean>
}
