/*
 * Carries one write result from the GATT callback to a waiting request: the written
 * characteristic's uuid and the raw ATT status.
 */
package com.privario.spapi.transport.ble.callback;

import androidx.annotation.NonNull;

import java.util.UUID;

/**
 * The response to a characteristic write, with its ATT status.
 */
public class BleWriteResponse implements BleCallback {

    private final UUID mCharacteristicUuid;
    private final int mStatus;

    public BleWriteResponse(UUID characteristicUuid, int status) {
        mCharacteristicUuid = characteristicUuid;
        // The status stays a plain int, so a code with no AttErr constant is kept as it came.
        mStatus = status;
    }

    public UUID getCharacteristicUuid() {
        return mCharacteristicUuid;
    }

    public int getStatus() {
        return mStatus;
    }

    @NonNull
    @Override
    public String toString() {
        return "BleWriteResponse{" + mCharacteristicUuid + ", status=" + mStatus + "}";
    }
}
