/*
 * Puts a callback into the BLE operation sequence. execute runs the optional runnable and returns
 * 4 whether or not a runnable was given. The one-argument constructor requires no capabilities,
 * while the two-argument one supplies the array that getRequiredCapabilities returns as it stands.
 */
package com.privario.spapi.transport.ble.operation;

import androidx.annotation.NonNull;

import com.privario.spapi.transport.ble.BleOperationWorker;

import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt;

public class BlePauseOperation extends BleOperation {
    private Runnable mRunnable;
    private String[] mRequiredCapabilities;

    public BlePauseOperation(Runnable runnable) {
        mRunnable = runnable;
        mRequiredCapabilities = CAPABILITIES_NONE;
    }

    public BlePauseOperation(Runnable runnable, String[] capabilities) {
        mRunnable = runnable;
        mRequiredCapabilities = capabilities;
    }

    @Override
    public int execute(@NonNull ClientBleGatt bleGatt, @NonNull BleOperationWorker worker) throws InterruptedException {
        // A null runnable is allowed; execute then does nothing but still returns the same state.
        if (mRunnable != null) {
            mRunnable.run();
        }
        return 4;
    }

    @Override
    public int getActionIfCapabilitiesNotMetWhenExecuting() {
        return 4;
    }

    @Override
    public int getActionIfCapabilitiesNotMetWhenQueueing() {
        return 2;
    }

    @Override
    @NonNull
    public String[] getRequiredCapabilities() {
        return mRequiredCapabilities;
    }

    @NonNull
    @Override
    public String getSafeLogDescription() {
        return "callback";
    }
}
