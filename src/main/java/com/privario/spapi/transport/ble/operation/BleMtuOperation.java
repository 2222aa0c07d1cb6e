/*
 * Requests a new ATT MTU by handing the library's suspending requestMtu to runCoroutine, and
 * records success or failure as the operation state. Timeouts are counted. The first two timeouts
 * set state 7 instead of aborting, and the third runs the optional failure runnable and then the
 * base class abort.
 */
package com.privario.spapi.transport.ble.operation;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.spapi.transport.ble.BleOperationWorker;

import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt;

public class BleMtuOperation extends BleOperation {

    private int mMtu;
    /**
     * May be null; it is checked before it is run.
     */
    private Runnable mFailureRunnable;

    public BleMtuOperation(int mtu, @SuppressWarnings("SameParameterValue") Runnable failureRunnable) {
        mMtu = mtu;
        mFailureRunnable = failureRunnable;
    }

    @Override
    public void abortWithTimeout() {
        // The counter is incremented before the comparison. The first timeout makes it 1 and the
        // second makes it 2, and both take the else branch. The third makes it 3 and aborts.
        setRetryCount(getRetryCount() + 1);
        if (getRetryCount() >= 3) {
            if (mFailureRunnable != null) {
                mFailureRunnable.run();
            }
            super.abortWithTimeout();
        } else {
            SLog.d("Retrying timed out MTU operation: %s", getSafeLogDescription());
            setState(7);
        }
    }

    @Override
    public int execute(@NonNull ClientBleGatt bleGatt, @NonNull BleOperationWorker worker) throws InterruptedException {
        // The lambda turns the suspending requestMtu into a Function1 over a Continuation, which
        // runCoroutine drives; the call's result is discarded.
        Function1<Continuation, Object> function =
                continuation -> bleGatt.requestMtu(mMtu, continuation);
        try {
            runCoroutine(function);
            setState(4);
        } catch (Exception e) {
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
        return "MTU operation";
    }

    @Override
    public long getTimeout() {
        return TimeUnit.SECONDS.toMillis(5);
    }

    @Override
    public String toString() {
        return "BleMtuOperation{" +
                "mMtu=" + mMtu +
                ", mState=" + getStateAsString() +
                ", mSequence=" + getSequence() +
                ", mRetryCount=" + getRetryCount() +
                ", mQueuedAt=" + getQueuedAt() +
                ", mStartedAt=" + getStartedAt() +
                ", mFinishedAt=" + getFinishedAt() +
                '}';
    }
}
