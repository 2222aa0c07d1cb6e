package com.privario.lego.compattooth;

import androidx.annotation.Nullable;

import java.util.UUID;

/**
 * A GATT service of a remote device.
 */
public interface CompatBluetoothGattService {

    UUID getUuid();

    /**
     * @return the characteristic with this UUID, or null when the service has none.
     */
    @Nullable
    CompatBluetoothGattCharacteristic getCharacteristic(UUID uuid);
}
