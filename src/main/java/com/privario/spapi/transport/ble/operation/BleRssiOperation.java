/*
 * Reads the RSSI of the remote peripheral by handing the library's suspending readRssi to
 * runCoroutine. It passes the int to the listener's onValue, or a SpapiException to onError. It
 * uses a 125 ms timeout and reports itself superseded by any newer BleRssiOperation.
 */
package com.privario.spapi.transport.ble.operation;

import androidx.annotation.NonNull;

import com.privario.spapi.SpapiException;
import com.privario.spapi.err.ErrorResolutionStrategy;
import com.privario.spapi.transport.ble.BleOperationWorker;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt;

/**
 * Implementation of a {@link BleOperation} that will read the RSSI of the remote
 * peripheral.
 */
public class BleRssiOperation extends BleOperation {

    private OnValueListener mOnValueListener;

    public BleRssiOperation(OnValueListener onValueListener) {
        mOnValueListener = onValueListener;
    }

    @Override
    public int execute(@NonNull ClientBleGatt gatt, @NonNull BleOperationWorker worker) throws InterruptedException {
        Function1<Continuation, Object> responseFunction = gatt::readRssi;
        try {
            // The result is cast to Integer and unboxed. A null or wrongly typed result throws,
            // which lands in the catch block below.
            int rssi = (Integer)runCoroutine(responseFunction);
            setState(4);
            // The success state is set first. An exception thrown by onValue is caught below, so
            // the state becomes 6 and onError is also called.
            mOnValueListener.onValue(rssi);

        } catch (Exception e) {
            // The failure state is set before the listener hears of the error. The original
            // exception is not forwarded.
            setState(6);
            mOnValueListener.onError(new SpapiException("Exception thrown in onReadRemoteRssi.onFailure handler...", ErrorResolutionStrategy.UNKNOWN));
        }
        return getState();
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
        return "RSSI operation";
    }

    @Override
    public long getTimeout() {
        return 125L;
    }

    @Override
    public boolean isSupersededBy(@NonNull BleOperation newer) {
        // Can be superseded by another RSSI operation
        return newer instanceof BleRssiOperation;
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

    /**
     * Called from execute: onValue with the raw RSSI int after a successful read, and onError when
     * the read or onValue throws.
     */
    public interface OnValueListener {

        void onValue(int value);
        void onError(SpapiException spapiException);

    }

}
