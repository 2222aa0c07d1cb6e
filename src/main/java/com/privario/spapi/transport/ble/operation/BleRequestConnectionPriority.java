/*
 * Asks the connection to switch to high priority through the inherited
 * requestConnectionHighPriority. execute returns state 2 straight away and does not wait for any
 * result. The operation uses a 125 ms timeout, a fixed priority and a fixed action for unmet
 * capabilities, and reports itself superseded by any newer instance of this class.
 */
package com.privario.spapi.transport.ble.operation;

import androidx.annotation.NonNull;

import com.privario.spapi.SpapiException;
import com.privario.spapi.transport.ble.BleOperationWorker;

import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt;
import no.nordicsemi.android.kotlin.ble.core.data.PhyInfo;

/**
 * Implementation of an {@link BleOperation} that will request the connection be configured for
 * high priority.
 */
public class BleRequestConnectionPriority extends BleOperation {

    private OnValueListener mOnValueListener;

    public BleRequestConnectionPriority(OnValueListener onValueListener) {
        mOnValueListener = onValueListener;
    }

    @Override
    public int execute(@NonNull ClientBleGatt gatt, @NonNull BleOperationWorker worker) throws InterruptedException {
        // The result of the request is not observed here. State 2 is both stored and returned, so
        // the caller and the stored state agree.
        requestConnectionHighPriority(gatt);
        setState(2);
        return 2;
    }

    @Override
    public int getActionIfCapabilitiesNotMetWhenExecuting() {
        return 1;
    }

    @Override
    public int getPriority() {
        return 2;
    }

    @NonNull
    @Override
    public String getSafeLogDescription() {
        return "Read Phy";
    }

    @Override
    public long getTimeout() {
        return 125L;
    }

    @Override
    public boolean isSupersededBy(@NonNull BleOperation newer) {
        // Can be superseded by another connection priority request
        return newer instanceof BleRequestConnectionPriority;
    }

    @Override
    public String toString() {
        return "BleRssiOperation{" +
                "mState=" + getState() +
                ", mSequence=" + getSequence() +
                ", mPriority=" + getPriority() +
                ", mQueuedAt=" + getQueuedAt() +
                ", mStartedAt=" + getStartedAt() +
                ", mFinishedAt=" + getFinishedAt() +
                ", mError=" + getError() +
                ", mSuperseded=" + isSuperseded() +
                '}';
    }

    public interface OnValueListener {

        void onValue(PhyInfo phy);
        void onError(SpapiException spapiException);
    }

}
