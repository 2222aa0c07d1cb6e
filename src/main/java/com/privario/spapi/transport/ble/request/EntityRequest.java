/*
 * Runs one entity request as an ordered list of BLE sub-operations that subclasses add to
 * mOperations, then turns their outcome into a final state, retries and listener calls. execute()
 * runs each sub-operation still in state 1 through executeOperation, stops at the first one that
 * reports an error or timeout, and then calls complete(). GATT callbacks arrive on other threads.
 * Reads and descriptor writes are forwarded to the sub-operation in state 2 and release
 * mBleGattLatch. Write responses, notifications and disconnects are queued as BleCallback objects
 * for executeOperation to consume. resetForRetry() clears the latch and both queues between
 * attempts.
 */
package com.privario.spapi.transport.ble.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;
import com.privario.spapi.SpapiCryptoSession;
import com.privario.spapi.SpapiException;
import com.privario.spapi.SpapiRequestAbortedException;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.err.ErrorResolutionStrategy;
import com.privario.spapi.transport.ble.BleOperationWorker;
import com.privario.spapi.transport.ble.SpapiOverBle;
import com.privario.spapi.transport.ble.callback.BleCallback;
import com.privario.spapi.transport.ble.callback.BleDisconnect;
import com.privario.spapi.transport.ble.callback.BleNotification;
import com.privario.spapi.transport.ble.callback.BleWriteResponse;
import com.privario.spapi.transport.ble.device.BleCharacteristicReference;
import com.privario.spapi.transport.ble.operation.BleOperation;
import com.privario.spapi.util.Converters;
import com.privario.spapi.val.SpapiId;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt;
import no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattDescriptor;

public abstract class EntityRequest extends BleOperation {

    final EntityReference mEntityReference;
    final BleCharacteristicReference mBleCharacteristicReference;
    final OnCompleteListener mOnCompleteListener;
    final OnValueListener mOnValueListener;

    // collection of individual operations, deriving classes are responsible for populating this
    final List<BleOperation> mOperations = new ArrayList<>();

    /**
     * Non-null only while executeOperation starts an operation or waits for a read or descriptor
     * write. The callbacks check for null so a late callback does not count down a finished latch.
     */
    private volatile CountDownLatch mBleGattLatch;

    /**
     * Filled by the GATT callbacks with write responses, notifications and disconnects, and
     * drained by executeOperation with a 30 second poll; the blocking deque hands callbacks from
     * the callback thread to the executing thread.
     */
    private LinkedBlockingDeque<BleCallback> mBleCallbackQueue = new LinkedBlockingDeque<>();

    /**
     * Holds callbacks the current sub-operation was not waiting for, so a later wait state or
     * sub-operation can still consume them instead of losing them.
     */
    private LinkedBlockingDeque<BleCallback> mBleCallbackBacklogQueue = new LinkedBlockingDeque<>();

    /**
     * Receives the final outcome of the request and supplies the crypto session used when the
     * entity's payload must be encrypted.
     */
    public interface OnCompleteListener {

        void onComplete(EntityRequest request);

        void onError(SpapiException error);

        SpapiCryptoSession fetchCryptoSession();
    }

    /**
     * Like OnCompleteListener, but on completion receives the bytes from getValue() instead of the
     * request itself.
     */
    public interface OnValueListener {

        void onValue(byte[] bytes);

        void onError(SpapiException error);

        SpapiCryptoSession fetchCryptoSession();
    }

    EntityRequest(@NonNull EntityReference entityReference,
            @NonNull BleCharacteristicReference bleCharacteristicReference) {
        this(entityReference, bleCharacteristicReference, null, null);
    }

    /**
     * Both listeners may be null; complete() then notifies nobody and fetchCryptoSession() returns
     * null.
     */
    EntityRequest(@NonNull EntityReference entityReference,
            @NonNull BleCharacteristicReference bleCharacteristicReference,
            @Nullable OnCompleteListener onCompleteListener,
            @Nullable OnValueListener onValueListener) {
        mEntityReference = Checks.checkNotNull(entityReference);
        mBleCharacteristicReference = Checks.checkNotNull(bleCharacteristicReference);
        mOnCompleteListener = onCompleteListener;
        mOnValueListener = onValueListener;
    }

    @NonNull
    private SpapiId getEntityId() {
        return new SpapiId(mEntityReference.getId());
    }

    /**
     * Payload of the entity id's bytes followed by one flag byte, 0x01 for true and 0x00 for
     * false.
     */
    @NonNull
    byte[] getEntityIdBooleanBytes(boolean value) {
        ByteArrayOutputStream out = getEntityId().toByteArray(Converters.byteOut());
        out.write(value ? 0x01 : 0x00);
        return out.toByteArray();
    }

    @NonNull
    byte[] getEntityIdBytes() {
        return getEntityId().toByteArray(Converters.byteOut()).toByteArray();
    }

    /**
     * Entity id bytes followed by the raw value; if writing the value throws, the error is only
     * logged and the id bytes alone are returned.
     */
    @NonNull
    byte[] getEntityIdValueBytes(@NonNull byte[] value) {
        ByteArrayOutputStream out = Converters.byteOut();
        getEntityId().toByteArray(out);
        try {
            out.write(value);
        } catch (IOException e) {
            SLog.e("Error writing bytes for entityId", e);
        }
        return out.toByteArray();
    }

    /**
     * Settles the state, then fans it out in a fixed order: first to the superseded operation,
     * then to the complete listener, then to the value listener. If isComplete() already holds,
     * the state is kept and only the notifications run.
     */
    private void complete(@Nullable byte[] data) {
        if (!isComplete()) {
            int retryCount = getRetryCount();
            if (getError() != null) {
                // An AUTO_RETRIABLE error is retried up to three times: with retryCount 0, 1 or 2
                // the count is bumped, the state becomes 7, the error is cleared, and the method
                // returns before any listener hears of it; at retryCount 3 the request ends in
                // state 6.
                if (getError().getResolutionStrategy() == ErrorResolutionStrategy.AUTO_RETRIABLE
                        && retryCount < 3) {
                    ++retryCount;
                    setRetryCount(retryCount);
                    setState(7);
                    setError(null);
                    return;
                }
                setState(6);
            } else {
                setState(4);
            }
        }

        // An operation that this request superseded gets the same result: the data for state 4,
        // the error for state 6, or an ignore for state 8.
        BleOperation supersedesOperation = getSupersedesOperation();
        if (supersedesOperation != null) {
            if (getState() == 4) {
                supersedesOperation.completeSuperseded(data);
            } else if (getState() == 6) {
                supersedesOperation.errorSuperseded(getError());
            } else if (getState() == 8) {
                supersedesOperation.ignoreSuperseded();
            }
        }

        // Listeners are called only for states 4 and 6, so a retry in state 7 or a request in
        // state 8 notifies no listener.
        if (getState() == 4 && mOnCompleteListener != null) {
            mOnCompleteListener.onComplete(this);
        } else if (getState() == 6 && mOnCompleteListener != null) {
            mOnCompleteListener.onError(getError());
        }

        if (getState() == 4 && mOnValueListener != null) {
            mOnValueListener.onValue(data);
        } else if (getState() == 6 && mOnValueListener != null) {
            mOnValueListener.onError(getError());
        }

    }

    /**
     * Synchronized so that only one thread at a time runs this request's sub-operations; returns
     * whichever state complete() settled on.
     */
    @Override
    public synchronized int execute(@NonNull ClientBleGatt bluetoothGatt,
            @NonNull BleOperationWorker worker)
            throws InterruptedException {
        Checks.checkNotNull(bluetoothGatt);
        SLog.v("executing: %s", this);

        for (BleOperation operation : mOperations) {
            // Sub-operations in any state other than 1 are skipped; resetForRetry() resets every
            // one of them before a new attempt.
            if (operation.getState() != 1) {
                continue;
            }
            // A true result means this request now holds an error, so later sub-operations are not
            // started.
            if (executeOperation(bluetoothGatt, operation, worker)) {
                break;
            }
        }

        // Called after an error as well, so complete() can choose between a retry in state 7 and a
        // failure in state 6.
        complete(getValue());

        return getState();
    }

    /**
     * Default result is a fresh empty array; in state 4, complete() passes whatever this returns
     * to onValue.
     */
    public byte[] getValue() {
        return new byte[0];
    }

    /**
     * Copies a failed sub-operation's error onto this request and substitutes an UNKNOWN "Unknown
     * error." when the sub-operation failed without one; returns true only when the sub-operation
     * is in state 6.
     */
    private boolean handleErrors(@NonNull BleOperation operation) {
        if (operation.getState() == 6) {
            setError(operation.getError());
            if (getError() == null) {
                setError(new SpapiException("Unknown error.", ErrorResolutionStrategy.UNKNOWN));
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Drives one sub-operation until it reaches state 4, executing it again on each pass. Returns
     * true when the request must stop because of an error or timeout, and false when the
     * sub-operation completed.
     */
    private boolean executeOperation(
            @NonNull ClientBleGatt bluetoothGatt,
            @NonNull BleOperation operation,
            BleOperationWorker worker)
            throws InterruptedException {

        while (operation.getState() != 4) {
            // A fresh latch for each pass keeps a countDown from an earlier pass from releasing
            // this one.
            mBleGattLatch = new CountDownLatch(1);
            int state = operation.execute(bluetoothGatt, worker);
            // The latch is kept only when the sub-operation started a read or descriptor write,
            // that is state 2 without waiting for a write response or notification; otherwise it
            // is cleared so that onDisconnect queues a BleDisconnect instead of counting it down.
            if (state != 2 || operation.isWaitingForWriteResponse()
                    || operation.isWaitingForCharacteristicChange()) {
                mBleGattLatch = null;
            }

            switch (state) {
            case 2:
                // While a sub-operation is in flight the request itself reports state 3, one of
                // the states onDisconnect checks for.
                setState(3);
                if (operation.isWaitingForWriteResponse()
                        || operation.isWaitingForCharacteristicChange()) {
                    // Set when the last polled callback was put aside, so the backlog is not
                    // poured back and polled again in a tight loop before a new callback arrives.
                    boolean parked = false;
                    while (operation.isWaitingForWriteResponse()
                            || operation.isWaitingForCharacteristicChange()) {
                        // Callbacks put aside earlier go back into the main queue unless the last
                        // one was just put aside, so they are checked again against what the
                        // operation waits for now.
                        if (!parked) {
                            mBleCallbackBacklogQueue.drainTo(mBleCallbackQueue);
                        }
                        parked = false;
                        BleCallback callback = mBleCallbackQueue
                                .poll(30, TimeUnit.SECONDS);
                        // No callback for 30 seconds ends the request with a NON_RETRIABLE error,
                        // so complete() does not retry it.
                        if (callback == null) {
                            setError(new SpapiException("Timeout (waiting for callback)",
                                    ErrorResolutionStrategy.NON_RETRIABLE));
                            return true;
                        } else if (callback instanceof BleWriteResponse
                                && operation.isWaitingForWriteResponse()) {
                            BleWriteResponse writeResponse = (BleWriteResponse) callback;
                            if (operation.onCharacteristicWrite(writeResponse.getCharacteristicUuid(), writeResponse.getStatus(), worker)) {
                                if (handleErrors(operation)) {
                                    return true;
                                }
                            }
                        } else if (callback instanceof BleNotification
                                && operation.isWaitingForCharacteristicChange()) {
                            BleNotification notification = (BleNotification) callback;
                            if (operation.onCharacteristicChanged(notification.getCharacteristicUuid(), notification.getValue())) {
                                if (handleErrors(operation)) {
                                    return true;
                                }
                            }
                        } else if (callback instanceof BleDisconnect) {
                            if (operation.onDisconnect()) {
                                if (handleErrors(operation)) {
                                    return true;
                                }
                            }
                        } else {
                            // A callback the sub-operation is not waiting for, such as a
                            // notification while only a write response is expected, is parked at
                            // the front of the backlog for a later pass.
                            mBleCallbackBacklogQueue.addFirst(callback);
                            parked = true;
                        }
                    }
                } else {
                    // reads and descriptor writes release the latch from onCharacteristicRead and onDescriptorWrite

                    try {
                        // onCharacteristicRead or onDescriptorWrite counts the latch down; if that
                        // does not happen within 10 seconds, the request ends with a NON_RETRIABLE
                        // error.
                        if (!mBleGattLatch.await(10, TimeUnit.SECONDS)) {
                            setError(new SpapiException(
                                    "Timeout (waiting for latch)", ErrorResolutionStrategy.NON_RETRIABLE));
                            return true;
                        }

                        // There may just be an error, so handle it and return
                        if (handleErrors(operation)) {
                            return true;
                        }

                    } finally {
                        // Cleared on timeout or interruption too, so a late callback finds null
                        // and counts nothing down.
                        mBleGattLatch = null;
                    }
                }

                break;
            // A sub-operation that fails at once stops the request; every other state keeps the
            // loop running until the sub-operation reaches state 4.
            case 6:
                if (handleErrors(operation)) {
                    return true;
                }
                break;
            case 8:
            case 4:
                break;
            default:
                /* keep looping whilst the result is in progress */
            }
        }

        return false;
    }

    @Override
    public void completeSuperseded(byte[] data) {
        setSuperseded(true);
        complete(data);
    }

    @Override
    public void ignoreSuperseded() {
        setSuperseded(true);
        complete(null);
    }

    @Override
    public void errorSuperseded(@Nullable SpapiException error) {
        setSuperseded(true);
        if (error == null) {
            setError(new SpapiException("Error in request that supersedes this: " + this,
                    ErrorResolutionStrategy.NON_RETRIABLE));
        } else {
            setError(SpapiException.nonRetriable(error));
        }
        complete(null);
    }

    @Override
    public void abortWithError() {
        super.abortWithError();
        setError(new SpapiRequestAbortedException("Request aborted: " + toString(), ErrorResolutionStrategy.UNKNOWN));
        complete(null);
    }

    @Override
    public long getRetryDelay() {
        return TimeUnit.SECONDS.toMillis(1);
    }

    /**
     * Forwards the read to the first sub-operation in state 2 and releases executeOperation's
     * latch when that sub-operation returns true; with no such sub-operation the read is dropped
     * and false is returned.
     */
    @Override
    public boolean onCharacteristicRead(UUID uuid, int status, byte[] data, @NonNull BleOperationWorker worker) {

        SLog.v("onCharacteristicRead called with status: %d", status);

        for (BleOperation operation : mOperations) {
            if (operation.getState() == 2) {
                boolean waitingForUnwrap = operation.onCharacteristicRead(uuid, status, data, worker);
                if (waitingForUnwrap && mBleGattLatch != null) {
                    SLog.d("releasing latch from onCharacteristicRead");
                    mBleGattLatch.countDown();
                }
                return waitingForUnwrap;
            }
        }
        return false;
    }

    /**
     * Write responses are only queued here; executeOperation hands them to the waiting
     * sub-operation on its own thread.
     */
    @Override
    public boolean onCharacteristicWrite(UUID uuid, int status, @NonNull BleOperationWorker worker) {

        SLog.v("onCharacteristicWrite called with status: %s", status);

        mBleCallbackQueue.add(new BleWriteResponse(uuid, status));
        return false;
    }

    @Override
    public boolean onCharacteristicChanged(UUID uuid, byte[] data) {
        SLog.v("onCharacteristicChanged called...");
        // Changes on the notification characteristic are not consumed here and yield false; any
        // other characteristic change is queued and claimed with true.
        if (SpapiOverBle.notification().getCharacteristic().equals(uuid)) {
            return false;
        }
        mBleCallbackQueue.add(new BleNotification(uuid, data));
        return true;
    }

    /**
     * Same routing as onCharacteristicRead: the first sub-operation in state 2 handles the
     * descriptor write, and a true result releases the latch.
     */
    @Override
    public boolean onDescriptorWrite(@NonNull ClientBleGattDescriptor descriptor, @NonNull UUID characteristicId, int status, @NonNull BleOperationWorker worker) {

        SLog.v("onDescriptorWrite called...");

        for (BleOperation operation : mOperations) {
            if (operation.getState() == 2) {
                boolean waitingForVersionRulesAndCapabilities = operation.onDescriptorWrite(descriptor, characteristicId, status, worker);
                if (waitingForVersionRulesAndCapabilities && mBleGattLatch != null) {
                    mBleGattLatch.countDown();
                }
                return waitingForVersionRulesAndCapabilities;
            }
        }
        return false;
    }

    @Override
    public boolean onDisconnect() {

        // Only states 2, 3 and 7 claim the disconnect; state 3 is the one executeOperation sets
        // while a sub-operation is in flight.
        if (getState() == 2 || getState() == 3 || getState() == 7) {
            // Without a latch, executeOperation is polling the queue or between steps, so the
            // disconnect is queued; with a latch it is blocked in await, so the latch is released
            // at once and this request is set to state 6.
            if (mBleGattLatch == null) {
                mBleCallbackQueue.add(new BleDisconnect());
            } else {
                mBleGattLatch.countDown();
                setState(6);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the complete listener's session first, then the value listener's; returns null when
     * neither listener was given.
     */
    protected SpapiCryptoSession fetchCryptoSession() {
        if (mOnCompleteListener != null) {
            return mOnCompleteListener.fetchCryptoSession();
        } else if (mOnValueListener != null) {
            return mOnValueListener.fetchCryptoSession();
        }
        return null;
    }

    @NonNull
    @Override
    public String[] getRequiredCapabilities() {
        if (mEntityReference.getSecurityMask().isBasic()) {
            return CAPABILITIES_CRYPTO_SESSION;
        } else {
            return CAPABILITIES_CONNECTED;
        }
    }

    /**
     * Clears the latch, resets every sub-operation and empties both callback queues, so callbacks
     * from the failed attempt are not consumed by the next one.
     */
    @Override
    public boolean resetForRetry() {
        mBleGattLatch = null;
        for (BleOperation operation : mOperations) {
            operation.resetForRetry();
        }
        mBleCallbackQueue.clear();
        mBleCallbackBacklogQueue.clear();
        return super.resetForRetry();
    }

    public EntityReference getEntityReference() {
        return mEntityReference;
    }

    /**
     * Appends to the caller's stream instead of returning new bytes, so several id-and-flag pairs
     * can be joined into one payload.
     */
    void getSpapiIdBooleanBytes(@NonNull ByteArrayOutputStream out, @NonNull SpapiId spapiId, boolean value) {
        spapiId.toByteArray(out);
        out.write(value ? 0x01 : 0x00);
    }
}
