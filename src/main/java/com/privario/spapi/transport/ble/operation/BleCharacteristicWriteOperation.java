/*
 * Writes a fixed byte array to one characteristic and resolves the outcome from the returned
 * status. execute writes only while the state is 1, then advances it to 2 and forwards the result
 * to bleDelegate.onCharacteristicWrite. The worker then calls back onCharacteristicWrite, which
 * records the status, marks the response as received and uses processStatus to map the status
 * either to state 4 or to state 6 with an exception, and then applies a post-write delay.
 * resetForRetry clears the status and the response flag, so isWaitingForWriteResponse becomes true
 * again.
 */
package com.privario.spapi.transport.ble.operation;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;
import com.privario.common.util.Sabretooth;
import com.privario.spapi.SpapiException;
import com.privario.spapi.err.ErrorResolutionStrategy;
import com.privario.spapi.exceptions.AttributeExclusionPeriodViolationException;
import com.privario.spapi.exceptions.InsufficientResourcesException;
import com.privario.spapi.exceptions.OperationExclusionPeriodViolationException;
import com.privario.spapi.exceptions.TransportException;
import com.privario.spapi.transport.ble.BleOperationWorker;
import com.privario.spapi.transport.ble.BluetoothWorkarounds;
import com.privario.spapi.transport.ble.err.AttErr;
import com.privario.spapi.util.Converters;

import java.util.UUID;

import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt;
import no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattCharacteristic;

public class BleCharacteristicWriteOperation extends BleCharacteristicOperation {

    /**
     * -1 means no write status has arrived; resetForRetry restores this value.
     */
    protected int mStatus = -1;
    /**
     * An extra status that processStatus accepts as success, alongside the fixed success statuses;
     * it is protected and not final.
     */
    protected int mExpectedWriteStatus = 0;
    protected boolean mCharacteristicWriteResponseReceived;

    @NonNull
    protected final byte[] mValue;

    public BleCharacteristicWriteOperation(@NonNull UUID serviceUUID, @NonNull UUID characteristicUUID, @NonNull byte[] value) {
        super(serviceUUID, characteristicUUID);
        mValue = Checks.checkNotNull(value);
    }

    @SuppressLint("MissingPermission")
    @Override
    public int execute(@NonNull ClientBleGatt bleGatt, @NonNull BleOperationWorker bleDelegate) {
        Checks.checkNotNull(bleGatt);

        // Any state other than 1 returns at once without writing, so a repeated execute does not
        // write twice.
        if (getState() != 1) {
            return getState();
        }


        ClientBleGattCharacteristic characteristic = getCharacteristic(bleGatt);
        if (characteristic == null) {
            setState(6);

        } else {

            SLog.v("Writing value: %s", mValue);

            try {
                // The value returned by writeCharacteristic is forwarded to the worker as the
                // write status.
                int result = writeCharacteristic(characteristic, mValue);

                // Keeps any state other than 1 that was set during the write.
                setState(getState() == 1 ? 2 : getState());

                bleDelegate.onCharacteristicWrite(characteristic, result);

            } catch (Exception e) {
                // An exception from the write or from the worker call ends in state 6, with no
                // error object set.
                setState(6);
            }
        }

        return getState();
    }

    @NonNull
    @Override
    public String getSafeLogDescription() {
        return "characteristic write operation";
    }

    public int getStatus() {
        return mStatus;
    }

    @Override
    public boolean isWaitingForWriteResponse() {
        // True from construction until a write callback arrives, and true again after
        // resetForRetry.
        return !mCharacteristicWriteResponseReceived;
    }

    @Override
    public boolean onCharacteristicWrite(UUID characteristicUUID, int status, @NonNull BleOperationWorker bleDelegate) {
        SLog.v("onCharacteristicWrite called with status: %d", status);
        // The characteristic UUID is not compared, so any write callback routed here completes
        // this operation and returns true.
        mStatus = status;
        mCharacteristicWriteResponseReceived = true;

        if (processStatus(status)) {
            setState(4);
        }

        // The post-write delay runs on every callback, whether the status succeeded or failed.
        BluetoothWorkarounds.postWriteDelay();
        return true;
    }

    /**
     * Returns true for the success statuses and leaves the state for the caller to set to 4. Every
     * other status sets state 6 and an error and returns false; for example, status 17 yields
     * InsufficientResourcesException, state 6 and false.
     */
    protected boolean processStatus(int status) {

        if (status == mExpectedWriteStatus || status == 0 || status == AttErr.DELAYED_WRITE.getValue() || status == AttErr.LONG_READ_RESULT.getValue()) {
            // success cases.
            return true;

        } else if (status == AttErr.ATTRIBUTE_EXCLUSION_PERIOD_VIOLATION.getValue()) {
            SLog.d("ATTRIBUTE_EXCLUSION_PERIOD_VIOLATION");
            setState(6);
            setError(new AttributeExclusionPeriodViolationException());

        } else if (status == AttErr.OPERATION_EXCLUSION_PERIOD_VIOLATION.getValue()) {
            SLog.d("OPERATION_EXCLUSION_PERIOD_VIOLATION");
            setState(6);
            setError(new OperationExclusionPeriodViolationException());

        } else if (status == 17) {
            SLog.d("INSUFFICIENT_RESOURCES");
            setError(new InsufficientResourcesException());
            setState(6);

        } else if (status == 133) {
            // Status 133 is logged as an Android GATT error and becomes a non-retriable
            // TransportException.
            SLog.d("ANDROID GATT ERROR WITH CHARACTERISTIC WRITE: status=%d", status);
            setState(6);
            setError(new TransportException(String.format(Sabretooth.INTERNAL_LOCALE, "Transport error when attempting characteristic write: status=%d", status), ErrorResolutionStrategy.NON_RETRIABLE));

        } else {
            // Any status not matched above becomes a non-retriable SpapiException that carries the
            // number.
            SLog.d("UNKNOWN ERROR WITH BLE CHARACTERISTIC WRITE: status=%d", status);
            setState(6);
            setError(new SpapiException(String.format(Sabretooth.INTERNAL_LOCALE, "Error when attempting characteristic write: status=%d", status), ErrorResolutionStrategy.NON_RETRIABLE));
        }

        return false;
    }

    @Override
    public boolean resetForRetry() {
        mStatus = -1;
        mCharacteristicWriteResponseReceived = false;
        return super.resetForRetry();
    }

    @Override
    public String toString() {
        return "{BleCharacteristicWriteOperation" +
                " sequence: " + getSequence() +
                " service UUID: " + mServiceUUID +
                ", characteristic UUID: " + mCharacteristicUUID +
                ", state: " + BleOperation.stateToString(getState()) +
                ", value: " + (mValue == null ? "null" : Converters.byteArrayToHex(mValue)) +
                '}';
    }

}
