/*
 * Collects one value for a single entity id from a characteristic, either from indication packets
 * or from a direct read of the characteristic. Incoming bytes go through a PacketAssembler. Once
 * the assembler reports a whole message, a 16-bit id is taken from its front and compared with the
 * entity's id, and the remaining bytes become the value. An indication with a matching id and no
 * payload switches the operation to long-read mode and sets state 1. The next execute call then
 * reads the characteristic itself. WriteWithFollowingReadOperation can also turn on long-read mode
 * through setLongRead, based on its write status.
 */
package com.privario.spapi.transport.ble.operation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;
import com.privario.spapi.SpapiCryptoSession;
import com.privario.spapi.SpapiException;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.err.ErrorResolutionStrategy;
import com.privario.spapi.transport.ble.BleOperationWorker;
import com.privario.spapi.transport.ble.device.BleCharacteristicReference;
import com.privario.spapi.transport.ble.packet.PacketAssembler;
import com.privario.spapi.util.Converters;
import com.privario.spapi.val.IntValue;
import com.privario.spapi.val.SpapiId;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.UUID;

import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt;
import no.nordicsemi.android.kotlin.ble.client.main.service.ClientBleGattCharacteristic;
import no.nordicsemi.android.kotlin.ble.core.data.util.DataByteArray;

/**
 * A BLE transaction to wait to receive (via indication or a read result) a value.  Assembly of the received value is
 * included, as it may include multiple packets.
 *
 */
public class ValueAssemblyOperation extends BleCharacteristicOperation {

    /**
     * Its getId() is compared with the id decoded from each completed message.
     */
    private final EntityReference mEntityReference;
    /**
     * Replaced by a new instance whenever the mode changes or a retry starts, so packets from an
     * earlier attempt are never mixed into a new one.
     */
    private PacketAssembler mAssembler;
    /**
     * Chooses between execute reading the characteristic and waiting for indications.
     */
    private boolean mLongRead = false;
    /**
     * Stays null until a message with a matching id and a payload is complete.
     */
    private byte[] mValue;
    private final SpapiCryptoSession mSpapiCryptoSession;

    /**
     * Creates an {@link ValueAssemblyOperation}
     *
     * @param spapiCryptoSession SPAPI encryption manager.
     * @param spapiId            SPAPI Id for which value to wait for.
     * @param characteristic     Characteristic to monitor.
     */
    public ValueAssemblyOperation(@Nullable SpapiCryptoSession spapiCryptoSession,
                                  @NonNull EntityReference spapiId,
                                  @NonNull BleCharacteristicReference characteristic) {

        super(characteristic.getService(), characteristic.getCharacteristic());
        mEntityReference = Checks.checkNotNull(spapiId);

        this.mSpapiCryptoSession = spapiCryptoSession;
        // Resets the three mutable fields; resetForRetry repeats this before delegating to the
        // superclass.
        init();
    }

    private void init() {

        mAssembler = new PacketAssembler(mSpapiCryptoSession);
        mValue = null;
        mLongRead = false;
    }

    @Override
    public int execute(@NonNull ClientBleGatt gatt, @NonNull BleOperationWorker worker) {

        SLog.d("executing: %s", this);

        Checks.checkNotNull(gatt);

        // Only state 1 leads to any work; in every other state, execute just reports the current
        // state.
        if (getState() == 1) {

            // For a long read the value is read directly from the characteristic.
            if (mLongRead) {
                final ClientBleGattCharacteristic charac = getCharacteristic(gatt);
                if (charac != null) {
                    // A null result fails the operation with state 6 and no error object set.
                    DataByteArray data = readCharacteristic(charac);
                    if (data == null) {
                        setState(6);
                    } else {
                        mValue = data.getValue();
                        // Passes the bytes to the worker with status 0, the status that
                        // onCharacteristicRead accepts.
                        worker.onCharacteristicRead(charac.getUuid(), mValue, 0);
                        setState(2);
                    }

                } else {
                    setState(6);
                }
            } else {
                // Not a long read, so the operation moves to state 2 and waits for
                // onCharacteristicChanged.
                setState(2);
            }
        }
        return getState();
    }

    @NonNull
    @Override
    public String getSafeLogDescription() {
        return "value assembly operation";
    }

    /**
     * Get the received value.
     *
     * @return the received value, which may be {@code null}.
     */
    @Nullable
    public byte[] getValue() {
        return mValue;
    }

    boolean isLongRead() {
        return mLongRead;
    }

    @Override
    public boolean isWaitingForCharacteristicChange() {
        // Stops reporting a wait once a value is stored or long-read mode is on.
        return mValue == null && !mLongRead;
    }

    @Override
    public boolean onCharacteristicChanged(UUID characteristicUUID, byte[] value) {
        SLog.v("onCharacteristicChanged: value=%s", value);

        final boolean retVal;

        // Indications for other characteristics return false, so the caller can offer them
        // elsewhere.
        if (mCharacteristicUUID.equals(characteristicUUID)) {

            try {
                mAssembler.add(value);

            } catch (SpapiException e) {
                setState(6);
                setError(e);
                // Returning true marks the indication as consumed even though it failed.
                return true;
            }
            if (mAssembler.isComplete()) {

                byte[] bytes = mAssembler.getBuffer();
                ByteArrayInputStream in = new ByteArrayInputStream(bytes);

                // Reading the id consumes the first bytes of the stream, so in.available()
                // afterwards counts only the payload.
                IntValue.UInt16 byteBufferSpapiId = SpapiId.fromByteArray(in);

                // Error packets are checked before the id, so an error ends the operation whatever
                // id it carries.
                if (mAssembler.isError()) {
                    setError(SpapiException.fromErrorPacket(in));
                    // fromErrorPacket may return null, and a generic error is substituted so
                    // getError() is never null in state 6.
                    if (getError() == null) {
                        setError(new SpapiException("Unknown error.", ErrorResolutionStrategy.UNKNOWN));
                    }
                    SLog.d("Error returned by SPAPI device: ", getError());
                    setState(6);
                } else if (byteBufferSpapiId.get().intValue() == mEntityReference.getId()) {

                    // An empty payload means the value has to be fetched with a long read.
                    if (in.available() == 0) {
                        // Example: a complete buffer that holds only the two id bytes leaves
                        // available() at 0, which sets long-read mode and state 1.
                        mLongRead = true;
                        // A fresh assembler keeps the id-only message from being joined to the
                        // bytes of the coming read.
                        mAssembler = new PacketAssembler(mSpapiCryptoSession);
                        setState(1);
                    } else {
                        mValue = new byte[in.available()];
                        try {
                            int bytesRead = in.read(mValue);
                            if (bytesRead != mValue.length) {
                                throw new IOException("Unexpected length read");
                            }
                        } catch (IOException e) {
                            SLog.w("Failed to read payload", e);
                        }
                        setState(4);
                    }
                }
            }

            retVal = true;
        } else {
            retVal = false;
        }

        return retVal;
    }

    @Override
    public boolean onCharacteristicRead(UUID characteristicUUID, int status, byte[] value, @NonNull BleOperationWorker worker) {
        SLog.v("onCharacteristicRead: status=%d value=%s", status, value);

        final boolean retVal;
        // A non-zero status is not treated as a failure here; it returns false and leaves the
        // state unchanged.
        if (status == 0) {
            try {
                mAssembler.add(value);

            } catch (SpapiException e) {
                setState(6);
                setError(e);
                return true;
            }

            if (mAssembler.isComplete()) {

                byte[] bytes = mAssembler.getBuffer();
                ByteArrayInputStream in = new ByteArrayInputStream(bytes);

                IntValue.UInt16 byteBufferSpapiId = SpapiId.fromByteArray(in);

                // Unlike indications, a read result with a different id is an error.
                if (byteBufferSpapiId.get().intValue() == mEntityReference.getId()) {
                    mValue = new byte[in.available()];
                    try {
                        if (in.read(mValue) != mValue.length) {
                            throw new IOException("Unexpected length read");
                        }
                    } catch (IOException e) {
                        SLog.w("Failed to read payload", e);
                    }
                    setState(4);
                } else {
                    mValue = null;
                    setError(new SpapiException("Unexpected id in read value.", ErrorResolutionStrategy.UNKNOWN));
                    setState(6);
                }
            } else {
                // The message is still incomplete, so state 1 makes the next execute read the
                // characteristic again and feed the same assembler.
                setState(1);
            }

            retVal = true;
        } else {
            retVal = false;
        }

        return retVal;
    }

    @Override
    public boolean resetForRetry() {
        // init runs first so the superclass reset sees the cleared value and mode.
        init();
        return super.resetForRetry();
    }

    /**
     * Called by WriteWithFollowingReadOperation with the outcome of its write status check.
     */
    public void setLongRead(boolean longRead) {
        mLongRead = longRead;
    }

    @Override
    public String toString() {
        // The value is shown as hex, or as "null" while nothing is stored.
        return "{"
                + "ValueAssemblyOperation: "
                + "spapiId: " + mEntityReference + ", "
                + "mValue: " + (mValue != null ? Converters.byteArrayToHex(mValue) : "null") + ", "
                + "mLongRead: " + mLongRead + ", "
                + "state: " + getStateAsString()
                + "}";
    }
}
