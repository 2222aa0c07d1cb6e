package com.privario.spapi.transport.ble.operation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;

import java.util.UUID;

import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt;
import no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattCharacteristic;

/**
 * Generic BLE operation that is executed on a specific service characteristic. It is abstract and meant to be
 * subclassed by concrete characteristic operations.
 */
abstract class BleCharacteristicOperation extends BleOperation {

    UUID mServiceUUID;
    UUID mCharacteristicUUID;

    /**
     * Both UUIDs are null-checked here, so every characteristic lookup uses non-null ids.
     */
    BleCharacteristicOperation(@NonNull UUID serviceUUID, @NonNull UUID characteristicUUID) {
        mServiceUUID = Checks.checkNotNull(serviceUUID);
        mCharacteristicUUID = Checks.checkNotNull(characteristicUUID);
    }

    /**
     * Returns null when the service or characteristic is not found; the read and write operations
     * then end in state 6.
     */
    @Nullable
    ClientBleGattCharacteristic getCharacteristic(@NonNull ClientBleGatt bleGatt) {
        return getCharacteristic(bleGatt, mServiceUUID, mCharacteristicUUID);
    }

}
