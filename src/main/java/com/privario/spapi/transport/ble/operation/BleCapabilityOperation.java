/*
 * Queues a change to the worker's capability set as a BLE operation. preExecute adds or removes
 * the named capability on the BleOperationWorker, and execute then only sets state 4 without
 * touching the GATT. A removal lists its capability as required, while an addition requires none.
 */
package com.privario.spapi.transport.ble.operation;

import androidx.annotation.NonNull;

import com.privario.spapi.transport.ble.BleOperationWorker;

import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt;

public class BleCapabilityOperation extends BleOperation {

    private String mCapability;
    private boolean mRemove;


    public BleCapabilityOperation(String capability, boolean remove) {
        // Every capability operation gets priority 1, whether it adds or removes.
        setPriority(1);
        mCapability = capability;
        mRemove = remove;
    }

    @Override
    public int execute(@NonNull ClientBleGatt gatt, @NonNull BleOperationWorker bleDelegate)
            throws InterruptedException {

        // No GATT traffic happens here, because preExecute already applied the capability change;
        // execute only moves the state to 4 and returns it.
        setState(4);

        return getState();
    }


    @Override
    public int getActionIfCapabilitiesNotMetWhenExecuting() {
        return 4;
    }

    @NonNull
    @Override
    public String[] getRequiredCapabilities() {
        // A removal needs its capability to be present, so it lists it; an addition needs nothing
        // and returns CAPABILITIES_NONE.
        return mRemove ? new String[]{mCapability} : CAPABILITIES_NONE;
    }


    @NonNull
    @Override
    public String getSafeLogDescription() {
        return String.format("capability operation: %s %s", mRemove ? "remove" : "add", mCapability);
    }


    @Override
    public boolean isSupersededBy(@NonNull BleOperation operation) {
        if (operation instanceof BleCapabilityOperation) {
            BleCapabilityOperation capabilityOperation = (BleCapabilityOperation) operation;
            // A newer operation supersedes this one only if it names the same capability in the
            // same direction; an add and a remove of the same capability do not supersede each
            // other.
            if (capabilityOperation.mCapability.equals(mCapability)
                    && capabilityOperation.mRemove == mRemove) {
                return true;
            }
        }

        return false;
    }


    @Override
    public boolean onDisconnect() {
        abortIgnore();
        return true;
    }


    @Override
    public void preExecute(@NonNull ClientBleGatt gatt, @NonNull BleOperationWorker bleDelegate) {
        super.preExecute(gatt, bleDelegate);

        // This runs after super.preExecute, so the worker's capability set has already changed
        // when execute is called.
        if (mRemove) {
            bleDelegate.removeCapability(mCapability);
        } else {
            bleDelegate.addCapability(mCapability);
        }
    }


    @Override
    public String toString() {
        return "BleCapabilityOperation{" +
                "mCapability='" + mCapability + '\'' +
                ", mRemove=" + mRemove +
                ", mState=" + getStateAsString() +
                '}';
    }
}
