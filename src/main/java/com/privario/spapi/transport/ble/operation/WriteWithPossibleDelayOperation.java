package com.privario.spapi.transport.ble.operation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;
import com.privario.spapi.SpapiCryptoSession;
import com.privario.spapi.SpapiException;
import com.privario.spapi.err.ErrorResolutionStrategy;
import com.privario.spapi.transport.ble.BleOperationWorker;
import com.privario.spapi.transport.ble.BluetoothWorkarounds;
import com.privario.spapi.transport.ble.err.AttErr;
import com.privario.spapi.transport.ble.packet.PacketAssembler;
import com.privario.spapi.val.SpapiId;

import java.io.ByteArrayInputStream;
import java.util.UUID;

import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt;

/**
 * Operation to write a BLE characteristic and wait for either characteristic change, status or write response.
 *
 */

public class WriteWithPossibleDelayOperation extends BleCharacteristicWriteOperation {

    private final boolean mDefiniteDelay;
    private final SpapiId mSpapiId;
    private final SpapiCryptoSession mSpapiCryptoSession;
    private PacketAssembler mPacketAssembler;
    private boolean mIsWaitingForCharacteristicChange = false;
    private boolean mCharacteristicChangeReceived = false;

    /**
     * Creates an instance of {@link WriteWithPossibleDelayOperation}.
     *  @param spapiCryptoSession SPAPI Crypto Session.
     * @param deviceServiceId          Id of the service on the device which handles the request
     * @param characteristicUUID   UUID of the characteristic.
     * @param spapiId              spapi id.
     * @param packets              packet to write.
     * @param definiteDelay        set to {@code true} to always wait for characteristic change indication.
     */
    public WriteWithPossibleDelayOperation(@Nullable SpapiCryptoSession spapiCryptoSession,
                                           @NonNull final UUID deviceServiceId,
                                           @NonNull final UUID characteristicUUID,
                                           @NonNull final SpapiId spapiId,
                                           @NonNull final byte[] packets,
                                           final boolean definiteDelay,
                                           final boolean disconnectOnCompletion) {

        super(deviceServiceId, characteristicUUID, packets);

        mSpapiId = Checks.checkNotNull(spapiId);
        mSpapiCryptoSession = spapiCryptoSession;
        mDefiniteDelay = definiteDelay;

        if (disconnectOnCompletion) {
            // With disconnectOnCompletion, 133 replaces the write status the superclass expects.
            mExpectedWriteStatus = 133;
        }
        init();
    }

    /**
     * Called from the constructor and resetForRetry, so a retry starts with an empty assembler and
     * both flags cleared.
     */
    private void init() {
        mPacketAssembler = new PacketAssembler(mSpapiCryptoSession);
        mIsWaitingForCharacteristicChange = false;
        mCharacteristicChangeReceived = false;
    }

    @Override
    public int execute(@NonNull ClientBleGatt gatt, @NonNull BleOperationWorker worker) {

        Checks.checkNotNull(gatt);
        SLog.v("execute called with characteristic value: %s", mValue);
        return super.execute(gatt, worker);
    }

    @Override
    public boolean isWaitingForCharacteristicChange() {
        return mIsWaitingForCharacteristicChange;
    }

    @Override
    public boolean onCharacteristicChanged(@NonNull UUID characteristicUUID, @NonNull byte[] value) {
        SLog.v("onCharacteristicChanged called with characteristic value: %s", value);

        // Changes that arrive before the write response has set the waiting flag are ignored, not
        // buffered.
        if (mCharacteristicUUID.equals(characteristicUUID) && mIsWaitingForCharacteristicChange) {

            // Add the raw bytes from onCharacteristicChanged to the mPacketAssembler
            try {
                mPacketAssembler.add(value);

            } catch (SpapiException e) {
                setState(6);
                setError(e);
                return true;
            }

            if (mPacketAssembler.isComplete()) {

                // Get the buffer from the packet assembler
                byte[] packets = mPacketAssembler.getBuffer();
                ByteArrayInputStream inputStream = new ByteArrayInputStream(packets);

                // Get the spapi Id from the input stream
                SpapiId receivedId = SpapiId.fromByteArray(inputStream);

                // Check if the spapi Id matches the expected or if spapi Id is 0 and we've received an error
                if (receivedId.equals(mSpapiId) || ((receivedId.get().intValue() == 0) && mPacketAssembler.isError())) {

                    mCharacteristicChangeReceived = true;
                    mIsWaitingForCharacteristicChange = false;

                    if (mPacketAssembler.isError()) {

                        // If there's an error, get it from the inputStream and return it
                        SpapiException error = SpapiException.fromErrorPacket(inputStream);
                        // fromErrorPacket can return null; the error packet still fails the write.
                        if (error == null) {
                            error = new SpapiException("Unknown error.", ErrorResolutionStrategy.UNKNOWN);
                        }
                        setState(6);
                        setError(error);
                        return true;
                    }

                    SLog.v("mCharacteristicChangeReceived=%s", Boolean.toString(mCharacteristicChangeReceived));

                    // State 4 needs both the write response and a matching change.
                    if (mCharacteristicWriteResponseReceived) {
                        setState(4);
                        return true;
                    }
                }
            }
        }

        // Partial packets and unmatched ids also return false, even though the assembler kept the
        // bytes.
        return false;
    }

    @Override
    public boolean onCharacteristicWrite(@NonNull UUID characteristicUUID, final int status, @NonNull BleOperationWorker worker) {
        // Recorded before processStatus, so it is set even when the status is rejected.
        mCharacteristicWriteResponseReceived = true;

        if (processStatus(status)) {

            // A DELAYED_WRITE status, or a definite delay, leaves the state unchanged until
            // onCharacteristicChanged matches the id.
            if (status == AttErr.DELAYED_WRITE.getValue() || mDefiniteDelay) {
                mIsWaitingForCharacteristicChange = true;
            } else {
                // There will be no characteristic change.  Return success and add a small delay
                // to the thread.
                mIsWaitingForCharacteristicChange = false;

                // The pause runs on the calling thread before completion is reported.
                BluetoothWorkarounds.postWriteDelay();
                setState(4);
            }
        }
        // Always true, whatever the UUID or status.
        return true;
    }

    @Override
    public boolean resetForRetry() {
        init();
        return super.resetForRetry();
    }

    @Override
    public String toString() {
        return "WriteWithPossibleDelayOperation{"
                + "mDefiniteDelay=" + mDefiniteDelay
                + ", mSpapiId=" + mSpapiId
                + ", mPacketAssembler=" + mPacketAssembler
                + ", mCharacteristicWriteResponseReceived=" + mCharacteristicWriteResponseReceived
                + ", mIsWaitingForCharacteristicChange=" + mIsWaitingForCharacteristicChange
                + ", mCharacteristicChangeReceived=" + mCharacteristicChangeReceived
                + "}";
    }
}
