package com.privario.spapi.transport.ble.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.SpapiCryptoSession;
import com.privario.spapi.SpapiException;
import com.privario.spapi.SpapiOperationStatistic;
import com.privario.spapi.SpapiRequestType;
import com.privario.spapi.SpapiStatistic;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.err.ErrorResolutionStrategy;
import com.privario.spapi.transport.ble.BleOperationWorker;
import com.privario.spapi.transport.ble.SpapiOverBle;
import com.privario.spapi.transport.ble.operation.BleCharacteristicWriteOperation;
import com.privario.spapi.transport.ble.operation.BleOperation;
import com.privario.spapi.transport.ble.operation.WriteWithPossibleDelayOperation;
import com.privario.spapi.transport.ble.packet.PacketSplitter;
import com.privario.spapi.util.Converters;
import com.privario.spapi.val.SpapiId;

import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt;

/**
 * A write request specifies an action to perform a write of an entity with the given reference.
 */
public class AttributeWriteRequest extends EntityRequest {
    private final byte[] mValue;
    /**
     * Entity id followed by the value, built once at construction. This is what gets split into
     * packets.
     */
    private final byte[] mClearTextValue;

    /**
     * Construct a new write request with the given entity and value byte array.
     * @param entityReference Entity reference to write to.
     * @param value Byte array payload to write to the device (assumed to be cleartext).
     * @param onCompleteListener Listener to notify on completion.
     */
    public AttributeWriteRequest(@NonNull EntityReference entityReference,
                                 @NonNull byte[] value,
                                 OnCompleteListener onCompleteListener) {
        super(entityReference, SpapiOverBle.singleAttributeWrite(), onCompleteListener, null);
        // The null check runs before the clear text is derived from the value.
        mValue = Checks.checkNotNull(value);
        mClearTextValue = getEntityIdValueBytes(mValue);
    }

    /**
     * Get clear text data of the write request that should be used when packing into chunks
     * for transport.
     *
     * @return byte array containing all clear text data, including entity identifier.
     */
    @NonNull
    public byte[] getClearTextValue() {
        return mClearTextValue;
    }

    /**
     * Provide a safe log description for the request.
     *
     * Return the name of the attribute, never the value written.
     *
     * @return safe log description string
     */
    @NonNull
    @Override
    public String getSafeLogDescription() {
        return String.format("attribute write for: %s", mEntityReference.getName());
    }

    /**
     * Check whether the provided operation supersedes (will make obsolete) this one, based on
     * the entity reference in both operations.
     *
     * @param potentiallySubsequentOperation the operation to compare
     * @return true if the given operation obsoletes the receiver, false otherwise
     */
    @Override
    public boolean isSupersededBy(@Nullable BleOperation potentiallySubsequentOperation) {
        if (potentiallySubsequentOperation instanceof AttributeWriteRequest) {
            AttributeWriteRequest writeRequest = (AttributeWriteRequest) potentiallySubsequentOperation;
            // A later write to the same entity id makes this one obsolete. Reads never do.
            return mEntityReference.getId() == writeRequest.mEntityReference.getId();
        }
        return false;
    }

    /**
     * Build a list of packets based upon max packet length and type.
     *
     * @param gatt {@inheritDoc}
     * @param queue {@inheritDoc}
     */
    @Override
    public void preExecute(@NonNull ClientBleGatt gatt,
                           @NonNull BleOperationWorker queue) {
        super.preExecute(gatt, queue);
        // The session is fetched whether or not the entity needs encryption. It is still handed to
        // the last-packet operation on the clear-text path.
        SpapiCryptoSession spapiCryptoSession = mOnCompleteListener.fetchCryptoSession();

        PacketSplitter packetSplitter;
        // Without a session, an encrypted entity fails as non-retriable before any packet is
        // queued.
        if (mEntityReference.isRequiresEncryption()) {
            if (spapiCryptoSession == null) {
                setError(new SpapiException("Attribute requires an encrypted session.",
                        ErrorResolutionStrategy.NON_RETRIABLE));
                setState(6);
                return;
            }

            packetSplitter = new PacketSplitter(spapiCryptoSession, mEntityReference.getAtlasSecurityMask(),
                    mClearTextValue, queue.getMaximumPacketSize());
        } else {
            // A null session makes every packet clear text, even when a session exists.
            packetSplitter = new PacketSplitter(null, mEntityReference.getAtlasSecurityMask(), mClearTextValue,
                    queue.getMaximumPacketSize());
        }

        // The for-each uses the splitter itself as the iterator. isComplete is read after next()
        // has returned this packet, so it is true only for the final one. A single-packet write
        // therefore goes entirely through the delay operation.
        for(byte[] packet : packetSplitter) {
            // Earlier packets become plain characteristic writes, in payload order.
            if (packetSplitter.isComplete()) {
                // The last packet is written with a possible delay operation
                mOperations.add(new WriteWithPossibleDelayOperation(spapiCryptoSession, mBleCharacteristicReference.getService(),
                        mBleCharacteristicReference.getCharacteristic(), new SpapiId(mEntityReference.getId()), packet, false, false));
            } else {
                // Otherwise, we'll handle this with a simpler {@link BleCharacteristicWriteOperation}
                mOperations.add(new BleCharacteristicWriteOperation(mBleCharacteristicReference.getService(),
                        mBleCharacteristicReference.getCharacteristic(),
                        packet));
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SpapiStatistic toSpapiStatistic(@NonNull String vin) {
        // Statistics report the entity name and timings, never the value.
        return new SpapiOperationStatistic(vin,
                SpapiRequestType.WRITE,
                mEntityReference.getName(),
                getStartedAt() - getQueuedAt(),
                getStartedAt(),
                getFinishedAt(),
                BleOperation.stateToString(getState()));
    }

    @Override
    public String toString() {
        // Unlike getSafeLogDescription, this includes the written value as hex.
        return "{AttributeWriteRequest " +
                "sequence: " + getSequence() +
                ", spapiId: " + mEntityReference.getId() +
                ", name: " + mEntityReference.getName() +
                ", value: " + Converters.byteArrayToHex(mValue) +
                ", status: " + BleOperation.stateToString(getState()) +
                "}";
    }
}
