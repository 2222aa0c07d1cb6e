package com.privario.lego.compattooth;

import androidx.annotation.Nullable;

import java.util.UUID;

/**
 * A GATT characteristic of a remote device. The value is the one last read, notified or set for
 * the next write.
 */
public interface CompatBluetoothGattCharacteristic {

    UUID getUuid();

    @Nullable
    byte[] getValue();

    /**
     * Stores the value sent by the next write of this characteristic.
     */
    boolean setValue(byte[] value);

    /**
     * @param writeType one of the platform's WRITE_TYPE_* values.
     */
    void setWriteType(int writeType);

    CompatBluetoothGattService getService();

    /**
     * @return the descriptor with this UUID, or null when the characteristic has none.
     */
    @Nullable
    CompatBluetoothGattDescriptor getDescriptor(UUID uuid);
}
