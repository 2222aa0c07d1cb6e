package com.privario.spapi.transport.ble.operation;

import androidx.annotation.NonNull;

import com.privario.common.util.Checks;
import com.privario.spapi.transport.ble.BleOperationWorker;
import com.privario.spapi.transport.ble.device.BleCharacteristicReference;
import com.privario.spapi.transport.ble.err.AttErr;
import com.privario.spapi.util.Converters;

import java.util.UUID;

/**
 * Operation to write to a BLE characteristic which will result in a result available to be read out via Long Reads.
 */

public class WriteWithFollowingReadOperation extends  BleCharacteristicWriteOperation {

    /**
     * Shared with the caller. This operation only sets the long-read flag on it and never runs it.
     */
    private final ValueAssemblyOperation mValueAssemblyOperation;

    /**
     * Creates an instance of {@link WriteWithFollowingReadOperation}.
     *
     * @param characteristic           characteristic to write.
     * @param packets                  packet to write.
     * @param valueAssemblyOperation   operation used to retrieve the result of the write operation.
     */
    public WriteWithFollowingReadOperation(@NonNull BleCharacteristicReference characteristic,
                                           @NonNull byte[] packets,
                                           @NonNull ValueAssemblyOperation valueAssemblyOperation) {

        super(characteristic.getService(), characteristic.getCharacteristic(), packets);

        mValueAssemblyOperation = Checks.checkNotNull(valueAssemblyOperation);
    }

    @Override
    public boolean onCharacteristicWrite(@NonNull UUID characteristicUUID, final int status, @NonNull BleOperationWorker worker) {

        // The flag is set before the superclass handles the status. Every write response
        // overwrites it, so the assembly operation reads directly only when the latest status
        // equals LONG_READ_RESULT, and otherwise waits for an indication.
        mValueAssemblyOperation.setLongRead(status == AttErr.LONG_READ_RESULT.getValue());

        return super.onCharacteristicWrite(characteristicUUID, status, worker);
    }

    /**
     * Reset the operation to begin a retry.
     *
     * @return {@code true} if retryable.
     */
    @Override
    public boolean resetForRetry() {
        // No state of its own to reset. The assembly operation clears its long-read flag in its
        // own resetForRetry.
        return super.resetForRetry();
    }

    @Override
    public String toString() {
        return "{"
                + "WriteWithFollowingReadOperation "
                + "value: " + (mValue != null ? Converters.byteArrayToHex(mValue) : "null") + ", "
                + "state: " + getStateAsString()
                + "}";
    }

}
