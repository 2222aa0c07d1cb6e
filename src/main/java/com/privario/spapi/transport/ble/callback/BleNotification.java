/*
 * Carries one characteristic change from the GATT callback to a waiting request, holding the
 * characteristic's uuid and the value exactly as handed in.
 */
package com.privario.spapi.transport.ble.callback;

import androidx.annotation.NonNull;

import com.privario.spapi.util.Converters;

import java.util.UUID;

/**
 * A characteristic changed (notification or indication) with the value it carried.
 */
public class BleNotification implements BleCallback {

    private final UUID mCharacteristicUuid;
    private final byte[] mValue;

    public BleNotification(UUID characteristicUuid, byte[] value) {
        mCharacteristicUuid = characteristicUuid;
        // The array is stored without copying, so getValue returns the same array the caller
        // passed.
        mValue = value;
    }

    public UUID getCharacteristicUuid() {
        return mCharacteristicUuid;
    }

    public byte[] getValue() {
        return mValue;
    }

    @NonNull
    @Override
    public String toString() {
        // A null value prints as null and is not passed to the hex converter.
        return "BleNotification{" + mCharacteristicUuid + ", "
                + (mValue != null ? Converters.byteArrayToHex(mValue) : "null") + "}";
    }
}
