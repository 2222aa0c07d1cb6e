/*
 * Runs the discovery phase of a connection as one queued BLE operation. execute calls
 * performOperations, which chains several steps: an optional wait before discovery, GATT service
 * discovery, a check that four SPAPI characteristics exist and, for client records whose kind is
 * not 2, reads of the firmware revision and the ASHA read-only properties. A failed step skips
 * every later step. The outcome is reported at most once, through either the success or the
 * failure runnable, because both go through one shared atomic flag. That way an abort on another
 * thread and the worker's own completion cannot both report. An abort also interrupts the
 * pre-discovery timer, which is held in a volatile field.
 */
package com.privario.spapi.transport.ble.operation;

import androidx.annotation.NonNull;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;
import com.privario.lego.compattooth.CompatBluetoothDevice;
import com.privario.spapi.SpapiClientRecord;
import com.privario.spapi.transport.ble.BleOperationWorker;
import com.privario.spapi.transport.ble.BluetoothWorkarounds;
import com.privario.spapi.transport.ble.SpapiOverBle;
import com.privario.spapi.transport.ble.device.BleCharacteristicReference;
import com.privario.spapi.transport.ble.util.SimpleTimer;
import com.privario.spapi.transport.kble.AshaReadOnlyProperties;
import com.privario.spapi.transport.kble.AshaService;
import com.privario.spapi.transport.kble.AshaServiceKt;
import com.privario.spapi.transport.kble.DeviceInformationService;

import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt;
import no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattCharacteristic;
import no.nordicsemi.android.kotlin.ble.core.data.util.DataByteArray;

public class BleDiscoveryOperation extends BleOperation {
    /**
     * Cached companion whose service UUID and firmware revision characteristic UUID are used by
     * readFirmwareVersion to look up the characteristic.
     */
    private static final DeviceInformationService.Companion DEVICE_INFORMATION_SERVICE =
            DeviceInformationService.Companion;

    private final BluetoothWorkarounds mBluetoothWorkarounds;
    private final SpapiClientRecord mSpapiClientRecord;
    private final Runnable mSuccessRunnable;
    private final Runnable mFailureRunnable;
    /**
     * Receives the firmware revision after its bytes are turned into a String; it is invoked only
     * when the read succeeds.
     */
    @NonNull
    Function1<String, java.lang.Void> mOnFirmwareRevisionRead;
    @NonNull
    Function1<Long, java.lang.Void> mOnHiSyncIdRead;
    /**
     * Called each time the bond state is needed, both before discovery and before the ASHA read,
     * so each check sees the state at that moment rather than at construction.
     */
    @NonNull
    Function0<CompatBluetoothDevice.BondState> mGetBondState;
    /**
     * Set by whichever of runSuccessRunnable or runFailureRunnable wins compareAndSet first; every
     * later report is dropped. waitBeforeServiceDiscovery also reads it to stop after an abort.
     */
    private final AtomicBoolean mSomethingRan = new AtomicBoolean(false);
    /**
     * Non-null only while waitBeforeServiceDiscovery is waiting; volatile so an abort running on
     * another thread sees the current timer and can interrupt it.
     */
    private volatile SimpleTimer mPostDiscoveryTimer;

    public BleDiscoveryOperation(@NonNull BluetoothWorkarounds bluetoothWorkarounds,
                                 @NonNull SpapiClientRecord clientRecord,
                                 @NonNull Runnable successRunnable,
                                 @NonNull Runnable failureRunnable,
                                 @NonNull Function1<String, java.lang.Void> onFirmwareRevisionRead,
                                 @NonNull Function1<Long, java.lang.Void> onHiSyncIdRead,
                                 @NonNull Function0<CompatBluetoothDevice.BondState> getBondState) {
        Checks.checkNotNull(bluetoothWorkarounds);
        Checks.checkNotNull(clientRecord);
        Checks.checkNotNull(successRunnable);
        Checks.checkNotNull(failureRunnable);
        Checks.checkNotNull(onFirmwareRevisionRead);
        Checks.checkNotNull(onHiSyncIdRead);
        Checks.checkNotNull(getBondState);
        mBluetoothWorkarounds = bluetoothWorkarounds;
        mSpapiClientRecord = clientRecord;
        mSuccessRunnable = successRunnable;
        mFailureRunnable = failureRunnable;
        mOnFirmwareRevisionRead = onFirmwareRevisionRead;
        mOnHiSyncIdRead = onHiSyncIdRead;
        mGetBondState = getBondState;
    }

    @Override
    public void abortWithError() {
        // Failure is reported before the wait is interrupted, so the waiting thread finds
        // mSomethingRan already set when it wakes and returns false.
        runFailureRunnable();
        interruptPostDiscoveryWait();

        super.abortWithError();
    }

    @Override
    public void abortWithTimeout() {
        // A timeout takes the same path as an error: failure is reported first, then the wait is
        // interrupted, then the base class aborts.
        runFailureRunnable();
        interruptPostDiscoveryWait();

        super.abortWithTimeout();
    }

    /**
     * Linear scan that skips null entries. A null item never matches, and an empty array returns
     * false.
     */
    public boolean contains(String[] list, String item) {
        for (String current : list) {
            if (current != null && current.equals(item)) {
                return true;
            }
        }

        return false;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public int execute(@NonNull ClientBleGatt gatt, @NonNull BleOperationWorker worker) throws InterruptedException {
        SLog.d("[%s] SpapiClientRecord before BleDiscoveryOperation: %s", mSpapiClientRecord.getLoggingIdentifier(), mSpapiClientRecord);

        // The success runnable runs only if every chained step returned true. If an abort has
        // already reported failure, the runnable call here does nothing, although the state is
        // still set.
        if (performOperations(gatt)) {
            setState(4);

            // Call back to the transport to notify services have been discovered successfully
            runSuccessRunnable();
        } else {
            setState(6);

            // Call back to the transport to notify that discovery failed
            runFailureRunnable();
        }

        SLog.d("[%s] SpapiClientRecord after BleDiscoveryOperation: %s", mSpapiClientRecord.getLoggingIdentifier(), mSpapiClientRecord);

        return getState();
    }

    @NonNull
    @Override
    public String getSafeLogDescription() {
        return "BleDiscoveryOperation";
    }

    @Override
    public long getTimeout() {
        // A single 60-second timeout spans the whole chain, including any pre-discovery delay,
        // because every step runs inside one execute call.
        return TimeUnit.SECONDS.toMillis(60);
    }

    @Override
    public boolean onCharacteristicRead(UUID uuid, int status, byte[] value, @NonNull BleOperationWorker worker) {
        // Logs each read result for this client, then leaves the handling to the base class.
        SLog.d("GATT[%s]: onCharacteristicRead called for: %s with status: %d and value: %s",
                mSpapiClientRecord.getLoggingIdentifier(), uuid, status, value);
        return super.onCharacteristicRead(uuid, status, value, worker);
    }

    @Override
    public boolean onDisconnect() {
        return super.onDisconnect();
    }

    /**
     * Returns true without looking at status; discovery itself is driven by discoverGattServices
     * in performServiceDiscovery.
     */
    @Override
    public boolean onServicesDiscovered(@NonNull ClientBleGatt gatt, int status) {
        return true;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    private boolean performOperations(@NonNull ClientBleGatt gatt) throws InterruptedException {
        // && evaluates left to right, so each step runs only if all earlier ones returned true;
        // for example, an interrupted wait skips discovery entirely. Records of kind 2 stop after
        // the SPAPI check.
        if (mSpapiClientRecord.getKind() == 2) {
            return waitBeforeServiceDiscovery(gatt)
                    && performServiceDiscovery(gatt)
                    && verifySpapi(gatt);
        } else {
            return waitBeforeServiceDiscovery(gatt)
                    && performServiceDiscovery(gatt)
                    && verifySpapi(gatt)
                    && readFirmwareVersion(gatt)
                    && readAshaReadOnlyProperties(gatt);
        }
    }

    private boolean performServiceDiscovery(@NonNull ClientBleGatt gatt) {
        // Any exception from discovery is caught and turned into false, which sends execute down
        // its failure path.
        try {
            discoverGattServices(gatt);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean readAshaReadOnlyProperties(@NonNull ClientBleGatt gatt) {
        // The step returns true without reading when the characteristic is absent, or when bonding
        // is optional and the device is not bonded. For example, an optional-bonding device that
        // is not yet bonded still passes discovery.
        ClientBleGattCharacteristic characteristic = getCharacteristic(gatt, AshaService.Companion.getReadOnlyProperties());

        // Only read when the characteristic exists and bonding is either required or already done
        if (characteristic != null && (
                !mSpapiClientRecord.isBondingOptional() || mGetBondState.invoke() == CompatBluetoothDevice.BondState.BONDED
            )) {
            // Any Throwable from the read, or from parsing the bytes into ASHA properties, fails
            // the step. The HiSync ID callback runs only after a successful parse.
            try {
                DataByteArray bytes = readCharacteristic(characteristic);
                AshaReadOnlyProperties properties = AshaServiceKt.toAshaReadOnlyProperties(bytes.getValue());
                mOnHiSyncIdRead.invoke(properties.getHiSyncId());
                return true;
            } catch (Throwable e) {
                return false;
            }
        }

        return true;
    }

    private boolean readFirmwareVersion(@NonNull ClientBleGatt gatt) {
        try {
            // Unlike the ASHA step, an absent firmware revision characteristic makes this step
            // return false, which fails discovery.
            ClientBleGattCharacteristic characteristic = getCharacteristic(gatt, DEVICE_INFORMATION_SERVICE.getUuid(), DEVICE_INFORMATION_SERVICE.getFirmwareRevision().getCharacteristicUuid());
            if (characteristic != null) {
                DataByteArray value = readCharacteristic(characteristic);
                // new String(byte[]) decodes the bytes with the platform default charset.
                String firmRevision = new String(value.getValue());
                mOnFirmwareRevisionRead.invoke(firmRevision);
                return true;
            }
        } catch (Throwable e) {
            return false;
        }
        return false;
    }

    private void runFailureRunnable() {
        // compareAndSet makes this a no-op if success or failure was already reported.
        if (mSomethingRan.compareAndSet(false, true)) {
            mFailureRunnable.run();
        }
    }

    private void interruptPostDiscoveryWait() {
        // Copied to a local so that the field being reset to null in waitBeforeServiceDiscovery's
        // finally block cannot cause a null dereference between the check and interrupt.
        SimpleTimer timer = mPostDiscoveryTimer;
        if (timer != null) {
            timer.interrupt();
        }
    }

    private void runSuccessRunnable() {
        // Shares mSomethingRan with runFailureRunnable, so success is never reported after an
        // abort has reported failure.
        if (mSomethingRan.compareAndSet(false, true)) {
            mSuccessRunnable.run();
        }
    }

    private boolean verifyCharacteristic(ClientBleGatt gatt, BleCharacteristicReference reference) {
        // A characteristic counts as present when getCharacteristic returns non-null for both its
        // service UUID and its characteristic UUID.
        return getCharacteristic(gatt, reference.getService(), reference.getCharacteristic()) != null;
    }

    private boolean verifySpapi(ClientBleGatt gatt) {
        // All four SPAPI characteristics must be present; the first missing one ends the check
        // with false.
        return verifyCharacteristic(gatt, SpapiOverBle.singleAttributeRead())
                && verifyCharacteristic(gatt, SpapiOverBle.singleAttributeWrite())
                && verifyCharacteristic(gatt, SpapiOverBle.operation())
                && verifyCharacteristic(gatt, SpapiOverBle.notification());
    }

    @SuppressWarnings("RedundantIfStatement")
    private boolean waitBeforeServiceDiscovery(@NonNull ClientBleGatt gatt) throws InterruptedException {
        // Wait for the BLE crypto setup to happen before discovering services, if a delay is configured.
        CompatBluetoothDevice.BondState bondState = mGetBondState.invoke();
        // The delay depends on the current bond state. A null delay means no wait, and the step
        // returns true at once.
        Long postDiscoveryDelay = mBluetoothWorkarounds.getDelayBeforeServiceDiscovery(bondState);
        if (postDiscoveryDelay != null) {
            SLog.i("[%s] Waiting %dms for BLE crypto setup to happen...", mSpapiClientRecord.getLoggingIdentifier(), postDiscoveryDelay);
            try {
                // Stored in the field before await so that an abort on another thread can
                // interrupt this wait.
                mPostDiscoveryTimer = new SimpleTimer();
                mPostDiscoveryTimer.await(postDiscoveryDelay, TimeUnit.MILLISECONDS);
                // Even a wait that runs its full length fails if an abort reported an outcome in
                // the meantime, so discovery is never started for an aborted operation.
                if (mPostDiscoveryTimer.wasInterrupted() || mSomethingRan.get()) {
                    SLog.i("[%s] Interrupted while waiting %dms for BLE crypto setup to happen...", mSpapiClientRecord.getLoggingIdentifier(), postDiscoveryDelay);
                    return false;
                }
            } finally {
                // Cleared in finally, so once the wait ends normally or throws
                // InterruptedException, later aborts find no timer to interrupt.
                mPostDiscoveryTimer = null;
            }
        }

        return true;
    }

    @Override
    public String toString() {
        return "BleDiscoveryOperation {" +
                "mState=" + getStateAsString() +
                ", mSequence=" + getSequence() +
                ", mQueuedAt=" + getQueuedAt() +
                ", mStartedAt=" + getStartedAt() +
                ", mFinishedAt=" + getFinishedAt() +
                ", mError=" + getError() +
                '}';
    }
}
