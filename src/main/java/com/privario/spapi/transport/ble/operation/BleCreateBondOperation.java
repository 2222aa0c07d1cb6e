/*
 * Starts bonding with the remote device as a queued BLE operation, but only when needed.
 * preExecute decides whether a bond is needed: only when bonding was requested and the supplied
 * bond-state function reports NONE. execute then either reports success with false at once, or
 * notifies CREATING_BOND, invokes the supplied create-bond call and leaves the state at 2 for a
 * later event to finish. Aborts report to the failure consumer, and postExecute applies a
 * per-device bond delay.
 */
package com.privario.spapi.transport.ble.operation;

import androidx.annotation.NonNull;

import com.privario.lego.compattooth.CompatBluetoothDevice;
import com.privario.spapi.SpapiClientConnectionState;
import com.privario.spapi.SpapiClientRecord;
import com.privario.spapi.SpapiException;
import com.privario.spapi.err.ErrorResolutionStrategy;
import com.privario.spapi.exceptions.ExceptionHandling;
import com.privario.spapi.exceptions.UnableToEstablishBondException;
import com.privario.spapi.transport.ble.BleOperationWorker;
import com.privario.spapi.transport.ble.BluetoothWorkarounds;
import com.privario.spapi.util.ThreadSpecificNotifier;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function0;

import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt;

public class BleCreateBondOperation extends BleOperation {


    /**
     * Whether bonding was requested; it also selects the priority.
     */
    private final boolean mBonding;

    private final ThreadSpecificNotifier<SpapiClientConnectionState> mSpapiClientConnectionStateNotifier;
    private final Consumer<Boolean> mSuccessConsumer;
    private final Consumer<Throwable> mFailureConsumer;
    private final Runnable mCreateBondCall;
    private final SpapiClientRecord mSpapiClientRecord;

    @NonNull
    Function0<CompatBluetoothDevice.BondState> mGetBondState;

    /**
     * Set in preExecute, so execute depends on preExecute running first; if it has not, the
     * default false makes execute report success without bonding.
     */
    private boolean mCreateBond = false;
    /**
     * Set once the create-bond call returns; here it appears only in toString.
     */
    private boolean mWaitingForBondCompletion = false;


    public BleCreateBondOperation(@NonNull SpapiClientRecord spapiClientRecord,
                                  boolean bonding,
                                  @NonNull ThreadSpecificNotifier<SpapiClientConnectionState> spapiClientConnectionStateNotifier,
                                  @NonNull Consumer<Boolean> successConsumer,
                                  @NonNull Consumer<Throwable> failureConsumer,
                                  @NonNull Runnable createBondCall,
                                  @NonNull Function0<CompatBluetoothDevice.BondState> getBondState) {
        mSpapiClientRecord = spapiClientRecord;
        mBonding = bonding;
        mSpapiClientConnectionStateNotifier = spapiClientConnectionStateNotifier;
        mSuccessConsumer = successConsumer;
        mFailureConsumer = failureConsumer;
        mCreateBondCall = createBondCall;
        mGetBondState = getBondState;
    }

    private void runFailureRunnable() {
        try {
            // Passes the current error, which may be null if none was set; any exception from the
            // consumer is swallowed.
            mFailureConsumer.accept(getError());
        } catch (Exception ignored) {
        }
    }

    private void runSuccessRunnable(boolean bondCreated) {
        try {
            mSuccessConsumer.accept(bondCreated);
        } catch (Exception e) {
            // An exception from the success consumer is reported with the device's logging
            // identifier instead of being rethrown.
            ExceptionHandling.raisePotentialIssue(
                    "BONDING",
                    "Exception while thrown notifying create bond failure...",
                    "device: [%s]",
                    e,
                    mSpapiClientRecord.getLoggingIdentifier());
        }
    }

    @Override
    public void abortWithError() {
        // The failure consumer runs before the base class aborts.
        runFailureRunnable();

        super.abortWithError();
    }

    @Override
    public void abortWithTimeout() {
        // The error is set before the failure consumer reads it through getError, so a timeout is
        // always reported as UnableToEstablishBondException.
        setError(new UnableToEstablishBondException());
        runFailureRunnable();

        super.abortWithTimeout();
    }

    @Override
    public int execute(@NonNull ClientBleGatt bleGatt, @NonNull BleOperationWorker bleDelegate) throws InterruptedException {

        // When no bond is needed, the state goes to 4 and the success consumer receives false,
        // since no bond was created.
        if (!mCreateBond) {
            setState(4);
            try {
                runSuccessRunnable(false);
            } catch (Exception ignored) {
            }

        } else {
            mSpapiClientConnectionStateNotifier.notify(SpapiClientConnectionState.CREATING_BOND);
            try {
                mCreateBondCall.run();
                // The operation waits at state 2; this method does not complete the bond itself.
                mWaitingForBondCompletion = true;
                setState(2);
            } catch (Exception e) {
                // If the create-bond call throws, the state becomes 6 with a non-retriable error,
                // and the failure consumer is not called here.
                setState(6);
                setError(new SpapiException("Call to create bond failed...", ErrorResolutionStrategy.NON_RETRIABLE));
            }
        }

        return getState();
    }


    @Override
    public int getPriority() {
        // Priority 2 when bonding was requested, otherwise 0.
        return mBonding ? 2 : 0;
    }


    @NonNull
    @Override
    public String getSafeLogDescription() {
        return "CreateBondOperation";
    }


    @Override
    public void postExecute(@NonNull ClientBleGatt bleGatt, @NonNull BleOperationWorker bleDelegate) {
        // The device-specific bond delay runs whatever the outcome.
        BluetoothWorkarounds.postBondDelay(mSpapiClientRecord);
    }


    @Override
    public void preExecute(@NonNull ClientBleGatt bleGatt, @NonNull BleOperationWorker bleDelegate) {
        // For example, bonding requested with bond state NONE gives true; an existing bond or no
        // bonding request gives false.
        mCreateBond = mBonding && mGetBondState.invoke() == CompatBluetoothDevice.BondState.NONE;
    }


    @NonNull
    @Override
    public String toString() {
        return "BleCreateBondOperation{" +
                "mSpapiClientRecord=" + mSpapiClientRecord +
                ", mBonding=" + mBonding +
                ", mCreateBond=" + mCreateBond +
                ", mWaitingForBondCompletion=" + mWaitingForBondCompletion +
                '}';
    }
}
