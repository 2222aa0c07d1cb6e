/*
 * Reads the PHY of the connection by handing the library's suspending readPhy to runCoroutine. It
 * delivers the resulting PhyInfo to the listener's onValue, or a SpapiException to onError. It
 * uses a 125 ms timeout and reports itself superseded by any newer BleReadPhyOperation.
 */
package com.privario.spapi.transport.ble.operation;

import androidx.annotation.NonNull;

import com.privario.spapi.SpapiException;
import com.privario.spapi.err.ErrorResolutionStrategy;
import com.privario.spapi.transport.ble.BleOperationWorker;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt;
import no.nordicsemi.android.kotlin.ble.core.data.PhyInfo;

/**
 * Implementation of an {@link BleOperation} that will read the PHY of the GATT connection.
 * The value is then passed back via the listener.
 */
public class BleReadPhyOperation extends BleOperation {

    private OnValueListener mOnValueListener;

    public BleReadPhyOperation(OnValueListener onValueListener) {
        mOnValueListener = onValueListener;
    }

    @Override
    public int execute(@NonNull ClientBleGatt gatt, @NonNull BleOperationWorker worker) throws InterruptedException {
        // The method reference turns readPhy into a Function1 over a Continuation. The result of
        // runCoroutine is cast to PhyInfo, so a result of the wrong type also ends in the catch
        // block.
        Function1<Continuation, Object> function = gatt::readPhy;
        try {
            PhyInfo phyInfo = (PhyInfo)runCoroutine(function);
            // The state is set before the listener runs. An exception thrown by onValue is
            // therefore caught below: the listener then also gets onError, and the state becomes
            // 6.
            setState(4);
            mOnValueListener.onValue(phyInfo);
        } catch (Exception e) {
            // The listener is told before the failure state is set. The caught exception itself is
            // not passed on, only a new SpapiException.
            mOnValueListener.onError(new SpapiException("Exception thrown in onReadRemoteRssi.onFailure handler...", ErrorResolutionStrategy.UNKNOWN));
            setState(6);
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
        return "Read PHY";
    }

    @Override
    public long getTimeout() {
        return 125L;
    }

    @Override
    public boolean isSupersededBy(@NonNull BleOperation newer) {
        // Can be superseded by another PHY read operation
        return newer instanceof BleReadPhyOperation;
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
     * Called from execute: onValue with the PhyInfo after a successful read, and onError when the
     * read or onValue throws.
     */
    public interface OnValueListener {

        void onValue(PhyInfo phy);
        void onError(SpapiException spapiException);

    }

}
