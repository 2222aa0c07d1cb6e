package com.privario.lego.compattooth;

import androidx.annotation.Nullable;

import java.util.UUID;

/**
 * A GATT descriptor of a characteristic of a remote device.
 */
public interface CompatBluetoothGattDescriptor {

    CompatBluetoothGattCharacteristic getCharacteristic();

    UUID getUuid();

    @Nullable
    byte[] getValue();

    /**
     * Stores the value sent by the next write of this descriptor.
     */
    boolean setValue(byte[] value);
}
