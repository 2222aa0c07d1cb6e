/*
 * Decides whether a BLE device must be bonded and, if it must, creates or checks the bond, then
 * reports the outcome through either the success runnable or the failure consumer. execute reads
 * the current bond state through the injected getter. If bonding is optional it succeeds at once.
 * If the state is NONE it starts the injected createBond call. If the device is already bonded it
 * checks the bond with a GATT write: a fixed characteristic write for the VSP kind, and a
 * notification-enable descriptor write otherwise. Later results arrive through onBondStateChanged
 * and the read, write and descriptor-write callbacks, and the waiting flags decide whether a
 * BONDED event alone may finish the operation. mSomethingRan lets at most one outcome callback
 * run, and the stored bond state also picks the timeout and the timeout error.
 */
package com.privario.spapi.transport.ble.operation;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

import androidx.annotation.NonNull;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;
import com.privario.lego.compattooth.CompatBluetoothDevice;
import com.privario.lego.compattooth.CompatBluetoothGatt;
import com.privario.lego.compattooth.CompatBluetoothGattCharacteristic;
import com.privario.lego.compattooth.CompatBluetoothGattService;
import com.privario.spapi.SpapiClientConnectionState;
import com.privario.spapi.SpapiClientRecord;
import com.privario.spapi.err.ErrorResolutionStrategy;
import com.privario.spapi.exceptions.ExceptionHandling;
import com.privario.spapi.exceptions.TransportException;
import com.privario.spapi.exceptions.UnableToEstablishBondException;
import com.privario.spapi.exceptions.UnableToVerifyBondException;
import com.privario.spapi.transport.ble.BleOperationWorker;
import com.privario.spapi.transport.ble.BluetoothWorkarounds;
import com.privario.spapi.transport.ble.SpapiOverBle;
import com.privario.spapi.transport.ble.device.BleCharacteristicReference;
import com.privario.spapi.util.ThreadSpecificNotifier;

import io.reactivex.functions.Consumer;

import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt;
import no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattCharacteristic;
import no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattDescriptor;

public class BleCreateOrCheckBondOperation extends BleCharacteristicOperation {

    /**
     * Descriptor UUID built from assigned number 0x2902; executeWriteDescriptor writes it, and
     * onDescriptorWrite ignores callbacks for any other descriptor UUID.
     */
    private final static UUID CLIENT_CHARACTERISTIC_CONFIG = BleOperation.createAssignedNumberUuid(0x2902);

    /**
     * getTimeout picks one of these from the last known bond state: 4 s when BONDED, otherwise 16
     * s, or 32 s for the VSP kind.
     */
    private static final long TIMEOUT_WHEN_BONDED = TimeUnit.SECONDS.toMillis(4L);
    private static final long TIMEOUT_WHEN_BOND_NONE = TimeUnit.SECONDS.toMillis(16L);
    private static final long TIMEOUT_WHEN_BOND_NONE_AND_VSP = TimeUnit.SECONDS.toMillis(32L);

    /**
     * Told CREATING_BOND before createBond runs and CHECKING_BOND before the descriptor write on
     * the non-VSP path.
     */
    private final ThreadSpecificNotifier<SpapiClientConnectionState> mSpapiClientConnectionStateNotifier;

    private final String mLoggingIdentifier;
    private final SpapiClientRecord mSpapiClientRecord;
    private final boolean mHearingAidProfileAvailable;
    private final boolean mIsVsp;

    /**
     * The success and failure callbacks share the mSomethingRan guard, so whichever runs first
     * wins and every later call to either one does nothing.
     */
    private final Runnable mSuccessRunnable;
    private final Consumer<Throwable> mFailureConsumer;
    /**
     * Flipped by the first compareAndSet in runSuccessRunnable or runFailureRunnable;
     * resetForRetry does not clear it.
     */
    private final AtomicBoolean mSomethingRan = new AtomicBoolean(false);

    /**
     * Run once per NONE start in executeInternal; mGetBondState is read at the start and again
     * right after createBond, to catch a move to BONDING straight away.
     */
    private final Runnable mCreateBondCall;
    private final Function0<CompatBluetoothDevice.BondState> mGetBondState;

    /**
     * Last known bond state: set in executeInternal and in each onBondStateChanged, and read by
     * getTimeout and abortWithTimeout, so the timeout length and the error follow the latest
     * state.
     */
    private CompatBluetoothDevice.BondState mBondState = CompatBluetoothDevice.BondState.NONE;
    /**
     * Kept so that a status 0x01 callback on the VSP path can rerun executeInternal; it is only
     * assigned once the bonding-required check has passed.
     */
    private ClientBleGatt mBluetoothGatt;
    /**
     * Waiting flags: onBondStateChanged finishes on BONDED through its first check only when
     * mWaitingForBondComplete is set and none of the three response flags is set; the read and
     * write callbacks clear their own flag and resetForRetry clears all four.
     */
    private boolean mWaitingForBondComplete;
    private boolean mWaitingForReadResponse;
    private boolean mWaitingForWriteResponse;
    private boolean mWaitingForDescriptorWriteResponse;


    public BleCreateOrCheckBondOperation(@NonNull BleCharacteristicReference characteristicPair,
                                         @NonNull SpapiClientRecord spapiClientRecord,
                                         @NonNull ThreadSpecificNotifier<SpapiClientConnectionState> notifier,
                                         @NonNull Runnable successRunnable,
                                         @NonNull Consumer<Throwable> failureConsumer,
                                         boolean hearingAidProfileAvailable,
                                         @NonNull Runnable createBondCall,
                                         @NonNull Function0<CompatBluetoothDevice.BondState> getBondState) {
        super(characteristicPair.getService(), characteristicPair.getCharacteristic());

        mSpapiClientRecord = spapiClientRecord;
        mSuccessRunnable = Checks.checkNotNull(successRunnable);
        mFailureConsumer = Checks.checkNotNull(failureConsumer);
        mSpapiClientConnectionStateNotifier = Checks.checkNotNull(notifier);
        mHearingAidProfileAvailable = hearingAidProfileAvailable;
        mCreateBondCall = createBondCall;
        mGetBondState = getBondState;

        setPriority(2);

        // kind 2 is VSP
        mIsVsp = mSpapiClientRecord.getKind() == 2;
        // Cached for the report that runFailureRunnable raises when the failure consumer throws.
        mLoggingIdentifier = spapiClientRecord.getLoggingIdentifier();
    }

    private int executeInternal(@NonNull ClientBleGatt bluetoothGatt,
                                @NonNull BleOperationWorker bleOperationWorker) {

        // Every branch below decides from this single reading of the bond state.
        CompatBluetoothDevice.BondState bondState = mGetBondState.invoke();

        // With optional bonding the operation ends in state 4 without touching GATT or mBondState;
        // the ASHA check only changes the log line.
        if (mSpapiClientRecord.isBondingOptional()) {
            if (mSpapiClientRecord.isSupportsAsha() && mHearingAidProfileAvailable) {
                SLog.i("[%s] Supports ASHA on an ASHA phone. Bonding state is: %s", mSpapiClientRecord.getLoggingIdentifier(), bondState);
            } else {
                SLog.i("[%s] Doesn't require bonding. Bonding state is: %s", mSpapiClientRecord.getLoggingIdentifier(), bondState);
            }
            runSuccessRunnable();
            setState(4);
            return getState();
        }

        SLog.i("[%s] Requires bonding and bonding state is: %s", mSpapiClientRecord.getLoggingIdentifier(), bondState);

        // Assigning mBondState here makes getTimeout use the starting state, for example 16000 ms
        // for a non-VSP device that starts in NONE.
        mBluetoothGatt = bluetoothGatt;
        mBondState = bondState;

        // VSP with a starting state of BONDING matches neither inner branch, so nothing is started
        // and the operation waits for bond-state events or the timeout.
        if (mIsVsp) {
            if (bondState == CompatBluetoothDevice.BondState.BONDED) {
                if (executeWrite(bluetoothGatt, bleOperationWorker)) {
                    // A started check write turns state 1 into 6 and keeps any other state; a
                    // write that fails to start falls through to the line below.
                    setState(getState() == 1 ? 6 : getState());
                    return getState();
                }
            } else if  (bondState == CompatBluetoothDevice.BondState.NONE){
                mSpapiClientConnectionStateNotifier.notify(SpapiClientConnectionState.CREATING_BOND);
                mCreateBondCall.run();
                mWaitingForBondComplete = true;
                // The earlier state is passed as newBondState and the fresh one as bondState, so a
                // fresh BONDING sets the waiting flag and a fresh BONDED can finish at once.
                onBondStateChanged(bondState, mGetBondState.invoke());
            }
            // Turns state 1 into 2 unless onBondStateChanged has already changed it, for example
            // to 4 after an immediate BONDED.
            setState(getState() == 1 ? 2 : getState());
            return getState();
        } else {
            if (bondState == CompatBluetoothDevice.BondState.NONE) {
                mSpapiClientConnectionStateNotifier.notify(SpapiClientConnectionState.CREATING_BOND);
                mCreateBondCall.run();
                mWaitingForBondComplete = true;
                // The state is set to 2 before onBondStateChanged runs, so an immediate BONDED can
                // still move it to 4 instead of being overwritten.
                setState(getState() == 1 ? 2 : getState());
                // also do this right away to immediately go to the BONDING state
                onBondStateChanged(bondState, mGetBondState.invoke());
                return getState();
            }

            // Reached for BONDED or BONDING; if the descriptor write cannot be started the state
            // goes straight to 6, and the failure consumer is not called here.
            mSpapiClientConnectionStateNotifier.notify(SpapiClientConnectionState.CHECKING_BOND);
            if (executeWriteDescriptor(bluetoothGatt, bleOperationWorker)) {
                setState(getState() == 1 ? 2 : getState());
            } else {
                setState(6);
            }
            return getState();
        }
    }

    @SuppressWarnings("unused")
    private boolean executeRead(@NonNull CompatBluetoothGatt gatt) {
        SLog.v("BleCreateOrCheckBondOperation.executeRead");

        boolean result = false;
        CompatBluetoothGattService service = gatt.getService(mServiceUUID);
        if (service != null) {
            CompatBluetoothGattCharacteristic ch = service.getCharacteristic(mCharacteristicUUID);
            if (ch != null && gatt.readCharacteristic(ch)) {
                result = true;
                mWaitingForReadResponse = true;
            }
        }
        return result;
    }

    private boolean executeWrite(@NonNull ClientBleGatt gatt,
                                 @NonNull BleOperationWorker bleOperationWorker) {
        SLog.v("BleCreateOrCheckBondOperation.executeWrite");

        // If getCharacteristic finds nothing the method returns false, and executeInternal then
        // falls back to the state 1 to 2 path.
        ClientBleGattCharacteristic ch = getCharacteristic(gatt);
        if (ch != null) {
            try {
                // The write result goes straight to the worker's onCharacteristicWrite; an
                // exception from either call returns false and leaves the waiting flag unset.
                bleOperationWorker.onCharacteristicWrite(ch, writeCharacteristic(ch, new byte[]{96, 0, -101, 63}));
                mWaitingForWriteResponse = true;
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }

    @SuppressLint("MissingPermission")
    private boolean executeWriteDescriptor(@NonNull ClientBleGatt gatt,
                                           @NonNull BleOperationWorker bleOperationWorker) {
        SLog.v("BleCreateOrCheckBondOperation.executeWriteDescriptor");
        Checks.checkNotNull(gatt);

        ClientBleGattCharacteristic ch = getCharacteristic(gatt);
        if (ch != null) {
            // A missing characteristic or descriptor, or any exception, returns false, which makes
            // executeInternal set state 6.
            ClientBleGattDescriptor gattDescriptor = ch.findDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (gattDescriptor != null) {
                try {
                    int result = writeDescriptor(gattDescriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    bleOperationWorker.onDescriptorWrite(gattDescriptor, mCharacteristicUUID, result);
                    // Set only after the worker has accepted the write result without throwing.
                    mWaitingForDescriptorWriteResponse = true;
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * Hands the consumer whatever getError() holds at that moment, so every path that sets a
     * specific error does so before calling this; an exception thrown by the consumer is reported
     * through raisePotentialIssue and is not rethrown.
     */
    private void runFailureRunnable() {
        if (mSomethingRan.compareAndSet(false, true)) {
            try {
                mFailureConsumer.accept(getError());
            } catch (Exception e) {
                ExceptionHandling.raisePotentialIssue("BONDING", "Exception while thrown notifying bonding failure...", "device: [%s]", e, mLoggingIdentifier);
            }
        }
    }

    private void runSuccessRunnable() {
        if (mSomethingRan.compareAndSet(false, true)) {
            // Unlike the failure path, an exception from this runnable is not caught and
            // propagates to the caller.
            mSuccessRunnable.run();
        }
    }

    @Override
    public void abortWithError() {
        // The failure consumer runs before the base abort; after a success it does nothing.
        runFailureRunnable();
        super.abortWithError();
    }

    @Override
    public void abortWithTimeout() {
        // BONDED at timeout yields UnableToVerifyBondException, and any other state (NONE or
        // BONDING) yields UnableToEstablishBondException; the error is set before
        // runFailureRunnable so the consumer receives it.
        if (mBondState == CompatBluetoothDevice.BondState.BONDED) {
            setError(
                    new UnableToVerifyBondException(
                            UnableToVerifyBondException.Reason.FailedToReceiveNotificationCallback
                    )
            );
        } else {
            setError(
                new UnableToEstablishBondException()
            );
        }
        runFailureRunnable();
        super.abortWithTimeout();
    }

    @Override
    public int execute(@NonNull ClientBleGatt gatt,
                       @NonNull BleOperationWorker bleOperationWorker)
            throws InterruptedException {
        return executeInternal(gatt, bleOperationWorker);
    }

    @Override
    public @NonNull String[] getRequiredCapabilities() {
        return CAPABILITIES_CONNECTED;
    }

    @Override
    public @NonNull String getSafeLogDescription() {
        return "bonding";
    }

    @Override
    public long getTimeout() {
        // Examples: a VSP device that is not bonded gets 32000 ms, and once a BONDED event arrives
        // the same operation reports 4000 ms.
        if (mBondState == CompatBluetoothDevice.BondState.BONDED) {
            return TIMEOUT_WHEN_BONDED;
        } else {
            return (mIsVsp ? TIMEOUT_WHEN_BOND_NONE_AND_VSP : TIMEOUT_WHEN_BOND_NONE);
        }
    }

    @Override
    public boolean onBondStateChanged(CompatBluetoothDevice.BondState newBondState, CompatBluetoothDevice.BondState bondState) {
        // The second argument is treated as the current state and stored, whatever its name says.
        mBondState = bondState;
        if (bondState == CompatBluetoothDevice.BondState.BONDED) {
            // Called on every BONDED event, including ones that do not finish the operation here.
            BluetoothWorkarounds.postBondDelay(mSpapiClientRecord);
            if (mWaitingForBondComplete && !mWaitingForReadResponse && !mWaitingForWriteResponse && !mWaitingForDescriptorWriteResponse) {
                setState(4);
                runSuccessRunnable();
                return true;
            }
        } else if (bondState == CompatBluetoothDevice.BondState.BONDING) {
            mWaitingForBondComplete = true;
            return true;
        }

        // Second check, used when the first block did not finish: BONDED after BONDING succeeds
        // even with a response still pending, while NONE after BONDING means the bond attempt was
        // dropped and ends in failure.
        if (bondState == CompatBluetoothDevice.BondState.BONDED && newBondState == CompatBluetoothDevice.BondState.BONDING) {
            setState(4);
            runSuccessRunnable();
            return true;
        } else if (bondState == CompatBluetoothDevice.BondState.NONE && newBondState == CompatBluetoothDevice.BondState.BONDING) {
            setState(6);
            setError(
                    new UnableToEstablishBondException()
            );
            runFailureRunnable();
            return true;
        }
        // For example, NONE to NONE or BONDED to BONDED with a response pending returns false and
        // changes nothing but mBondState.
        return false;
    }

    @Override
    public boolean onCharacteristicRead(UUID characteristicUUID,
                                        int status,
                                        byte[] value,
                                        @NonNull BleOperationWorker bleOperationWorker) {
        SLog.v("BleCreateOrCheckBondOperation.onCharacteristicRead status: %d", status);

        // Matched against the singleAttributeRead characteristic rather than mCharacteristicUUID;
        // any other UUID returns false and is left unhandled.
        if (characteristicUUID.equals(SpapiOverBle.singleAttributeRead().getCharacteristic())) {
            mWaitingForReadResponse = false;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                runSuccessRunnable();
                setState(4);
                return true;
            } else if (status == 0x01) {
                SLog.d("BleCreateOrCheckBondOperation.onCharacteristicRead INVALID_HANDLE");
                if (mIsVsp) {
                    setState(executeInternal(mBluetoothGatt, bleOperationWorker));
                } else {
                    mWaitingForBondComplete = true;
                }

                return true;
            } else if (status == 0x89 /* Authentication failure */) {
                SLog.d("BleCreateOrCheckBondOperation.onCharacteristicRead GATT_AUTH_FAIL");
                mWaitingForBondComplete = true;
                runFailureRunnable();
                return true;
            } else if (status == 0x85 /* GATT_ERROR */) {
                SLog.d("BleCreateOrCheckBondOperation.onCharacteristicRead GATT_ERROR");
                // Marked NON_RETRIABLE and set before runFailureRunnable so the consumer receives
                // this exception.
                setError(
                        new TransportException(
                                "Transport exception during bonding...",
                                ErrorResolutionStrategy.NON_RETRIABLE
                        )
                );
                runFailureRunnable();
                return true;
            } else {
                // Any other status sets state 6 and reports failure without setting a new error.
                setState(6);
                runFailureRunnable();
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onCharacteristicWrite(UUID characteristicUUID,
                                         int status,
                                         @NonNull BleOperationWorker bleOperationWorker) {
        SLog.v("BleCreateOrCheckBondOperation.onCharacteristicWrite status: %d", status);

        // Same status handling as onCharacteristicRead, applied to the response of the VSP check
        // write started by executeWrite.
        if (characteristicUUID.equals(SpapiOverBle.singleAttributeRead().getCharacteristic())) {
            mWaitingForWriteResponse = false;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                runSuccessRunnable();
                setState(4);
                return true;
            } else if (status == 0x01) {
                SLog.d("BleCreateOrCheckBondOperation.onCharacteristicWrite INVALID_HANDLE");
                if (mIsVsp) {
                    setState(executeInternal(mBluetoothGatt, bleOperationWorker));
                } else {
                    mWaitingForBondComplete = true;
                }

                return true;
            } else if (status == 0x89 /* Authentication failure */) {
                SLog.d("BleCreateOrCheckBondOperation.onCharacteristicWrite GATT_AUTH_FAIL");
                mWaitingForBondComplete = true;
                runFailureRunnable();
                return true;
            } else if (status == 0x85 /* GATT_ERROR */) {
                SLog.d("BleCreateOrCheckBondOperation.onCharacteristicWrite GATT_ERROR");
                setError(
                        new TransportException(
                                "Transport exception during bonding...",
                                ErrorResolutionStrategy.NON_RETRIABLE
                        )
                );
                runFailureRunnable();
                return true;
            } else {
                setState(6);
                runFailureRunnable();
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onDescriptorWrite(ClientBleGattDescriptor gattDescriptor,
                                     @NonNull UUID characteristicUUID,
                                     int status,
                                     @NonNull BleOperationWorker bleOperationWorker) {
        SLog.v("BleCreateOrCheckBondOperation.onDescriptorWrite status: %d", status);

        // Only a write to the configuration descriptor of this operation's own characteristic is
        // handled; a null descriptor or any other UUID returns false.
        if (gattDescriptor == null ||
                !gattDescriptor.getUuid().equals(CLIENT_CHARACTERISTIC_CONFIG) ||
                !characteristicUUID.equals(mCharacteristicUUID)) {
            return false;
        }

        // Unlike the read and write callbacks, this one does not clear
        // mWaitingForDescriptorWriteResponse.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            setState(4);
            runSuccessRunnable();
            return true;
        } else if (status == 0x01) {
            SLog.d("BleCreateOrCheckBondOperation.onDescriptorWrite INVALID_HANDLE");
            if (mIsVsp) {
                setState(executeInternal(mBluetoothGatt, bleOperationWorker));
            } else {
                mWaitingForBondComplete = true;
            }

            return true;
        } else if (status == 0x89 /* Authentication failure */) {
            SLog.d("BleCreateOrCheckBondOperation.onDescriptorWrite GATT_AUTH_FAIL");
            mWaitingForBondComplete = true;
            runFailureRunnable();
            return true;
        } else if (status == 0x85 /* GATT_ERROR */) {
            SLog.d("BleCreateOrCheckBondOperation.onDescriptorWrite GATT_ERROR");
            setError(
                    new TransportException(
                            "Transport exception during bonding...",
                            ErrorResolutionStrategy.NON_RETRIABLE
                    )
            );
            runFailureRunnable();
            return true;
        } else {
            setState(6);
            runFailureRunnable();
            return true;
        }
    }

    @Override
    public boolean resetForRetry() {
        // Clears all four waiting flags for the next attempt; mBondState, mBluetoothGatt and
        // mSomethingRan keep their values.
        mWaitingForBondComplete = false;
        mWaitingForReadResponse = false;
        mWaitingForWriteResponse = false;
        mWaitingForDescriptorWriteResponse = false;
        return super.resetForRetry();
    }

    @Override
    public String toString() {
        // Includes the retry count taken from the base class alongside the waiting flags, which
        // helps when tracing a retried attempt.
        return "{" +
                "BleCreateOrCheckBondOperation " +
                "mIsVsp=" + mIsVsp +
                ", mBluetoothGatt=" + mBluetoothGatt +
                ", mWaitingForBondComplete=" + mWaitingForBondComplete +
                ", mWaitingForReadResponse=" + mWaitingForReadResponse +
                ", mWaitingForWriteResponse=" + mWaitingForWriteResponse +
                ", mWaitingForDescriptorWriteResponse=" + mWaitingForDescriptorWriteResponse +
                ", mRetryCount=" + getRetryCount() +
                '}';
    }
}
