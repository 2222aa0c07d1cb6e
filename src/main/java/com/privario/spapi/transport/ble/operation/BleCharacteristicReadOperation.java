/*
 * Reads one characteristic through the GATT client and reports the result to the worker and to an
 * optional listener. execute looks up the characteristic and reads it; if both steps succeed, it
 * moves state 1 to 2 and passes the bytes to bleDelegate.onCharacteristicRead with status 0. The
 * worker's later onCharacteristicRead callback is matched by characteristic UUID; it stores the
 * status and value, sets the final state and notifies the listener on a computation thread.
 * resetForRetry clears the stored result before a retry.
 */
package com.privario.spapi.transport.ble.operation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.exceptions.ExceptionHandling;
import com.privario.spapi.transport.ble.BleOperationWorker;

import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt;
import no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattCharacteristic;
import no.nordicsemi.android.kotlin.ble.core.data.util.DataByteArray;

public class BleCharacteristicReadOperation extends BleCharacteristicOperation {

    public interface OnCompleteListener {
        /**
         * Called on a computation thread once the read has finished.
         *
         * @param status the read status
         * @param value  the read value data
         */
        void onFinished(int status, byte[] value);

        /**
         * Called when the read operation is aborted with a timeout.
         */
        void onTimeout();
    }

    private OnCompleteListener mOnCompleteListener;

    /**
     * Holds the status from the last matching onCharacteristicRead; resetForRetry sets it back to
     * -1.
     */
    private int mStatus;
    private byte[] mValue;

    public BleCharacteristicReadOperation(@NonNull UUID serviceUUID, @NonNull UUID characteristicUUID) {
        super(serviceUUID, characteristicUUID);
    }

    public BleCharacteristicReadOperation(@NonNull UUID serviceUUID, @NonNull UUID characteristicUUID, @Nullable OnCompleteListener onCompleteListener) {
        super(serviceUUID, characteristicUUID);
        mOnCompleteListener = onCompleteListener;
    }

    @Override
    public void abortWithTimeout() {
        super.abortWithTimeout();

        // The listener is told about the timeout only after the base class has handled the abort.
        if (mOnCompleteListener != null) {
            mOnCompleteListener.onTimeout();
        }
    }

    @Override
    public int execute(@NonNull ClientBleGatt bleGatt, @NonNull BleOperationWorker bleDelegate) {
        Checks.checkNotNull(bleGatt);

        ClientBleGattCharacteristic characteristic = getCharacteristic(bleGatt);
        // A missing characteristic and a null read result both end in state 6 without calling the
        // worker.
        if (characteristic == null) {
            setState(6);
            return getState();
        }

        DataByteArray value = readCharacteristic(characteristic);
        if (value == null) {
            setState(6);
            return getState();
        }

        // Only state 1 advances to 2; any other state, such as one set while the read was
        // blocking, is kept.
        setState(getState() == 1 ? 2 : getState());

        bleDelegate.onCharacteristicRead(mCharacteristicUUID, value.getValue(), 0);
        return getState();
    }

    @NonNull
    @Override
    public String getSafeLogDescription() {
        return "characteristic read";
    }

    public int getStatus() {
        return mStatus;
    }

    @Nullable
    public byte[] getValue() {
        return mValue;
    }

    @Override
    public boolean onCharacteristicRead(UUID characteristicUUID, int status, byte[] value, @NonNull BleOperationWorker bleDelegate) {
        // Callbacks for other characteristics return false and leave this operation unchanged.
        if (characteristicUUID.equals(mCharacteristicUUID)) {
            mStatus = status;

            // Only status 0 stores the value and sets state 4; any other status sets state 6 and
            // leaves mValue as it was, although the listener still receives the raw value.
            if (status == 0) {
                mValue = value;
                setState(4);
            } else {
                setState(6);
            }

            if (mOnCompleteListener != null) {
                // The listener runs on the RxJava computation scheduler, and any exception it
                // throws is reported through ExceptionHandling instead of propagating.
                Schedulers.computation().scheduleDirect(() -> {
                    try {
                        mOnCompleteListener.onFinished(status, value);
                    } catch (Exception e) {
                        ExceptionHandling.raisePotentialIssue(
                                "Uncaught exception thrown in BLE characteristic read.onFinished()...",
                                "",
                                e);
                    }
                });
            }

            return true;
        }
        return false;
    }

    @Override
    public boolean resetForRetry() {
        // -1 marks that no result has arrived yet, as before the first read.
        mValue = null;
        mStatus = -1;
        return super.resetForRetry();
    }

    @Override
    public String toString() {
        return "{BleCharacteristicReadOperation" +
                " sequence: " + getSequence() +
                " service UUID: " + mServiceUUID +
                ", characteristic UUID: " + mCharacteristicUUID +
                ", state: " + BleOperation.stateToString(getState()) +
                '}';
    }
}
