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
import com.privario.spapi.transport.ble.operation.BleOperation;
import com.privario.spapi.transport.ble.operation.ValueAssemblyOperation;
import com.privario.spapi.transport.ble.operation.WriteWithFollowingReadOperation;
import com.privario.spapi.transport.ble.packet.PacketSplitter;

import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt;

/**
 * A read request specifies an action to perform a read of an entity with the given reference.
 */
public class AttributeReadRequest extends EntityValueRequest {
    /**
     * Stays null until preExecute reaches a splitter branch. getValue dereferences it, so it must
     * not be called before then, or after preExecute stopped for lack of a crypto session.
     */
    private ValueAssemblyOperation mValueAssemblyOperation = null;

    /**
     * Construct a new read request.
     *
     * @param entityReference Entity reference to read from.
     * @param onValueListener Listener to notify.
     */
    public AttributeReadRequest(@NonNull EntityReference entityReference,
                                OnValueListener onValueListener) {
        super(entityReference, SpapiOverBle.singleAttributeRead(), onValueListener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getActionIfCapabilitiesNotMetWhenExecuting() {
        return 1;
    }

    /**
     * Provide a safe log description for the request.
     *
     * Return the name of the attribute, never the value read.
     *
     * @return safe log description string
     */
    @NonNull
    @Override
    public String getSafeLogDescription() {
        return String.format("attribute read for: %s", mEntityReference.getName());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nullable
    public byte[] getValue() {
        return Checks.elvis(mValueAssemblyOperation.getValue(), null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isSupersededBy(@Nullable BleOperation operation) {
        // A read is superseded only by a later read of the same entity id. Writes never supersede
        // it.
        if (operation instanceof AttributeReadRequest) {
            AttributeReadRequest readRequest = (AttributeReadRequest) operation;
            return mEntityReference.getId() == readRequest.mEntityReference.getId();
        }
        return false;
    }

    /**
     * {@inheritDoc}
     *
     * Build the request packet from the entity identifier, encrypted if the entity requires
     * encryption. A value assembly operation is added to pick up the response.
     */
    @Override
    public void preExecute(@NonNull ClientBleGatt gatt,
                           @NonNull BleOperationWorker worker) {
        super.preExecute(gatt, worker);

        PacketSplitter packetSplitter;
        // Add read operation, then assemble response from indications
        if (mEntityReference.isRequiresEncryption()) {
            SpapiCryptoSession spapiCryptoSession = fetchCryptoSession();
            // An entity that needs encryption cannot be read without a session. The request fails
            // as non-retriable and queues no operations.
            if (spapiCryptoSession == null) {
                setError(new SpapiException("Attribute requires an encrypted session.",
                        ErrorResolutionStrategy.NON_RETRIABLE));
                setState(6);
                return;
            }

            // The request payload is just the entity id bytes.
            packetSplitter = new PacketSplitter(spapiCryptoSession, mEntityReference.getAtlasSecurityMask(),
                    getEntityIdBytes(), worker.getMaximumPacketSize());

            // The assembly operation gets the same session as the outgoing packet, or null on the
            // clear-text path.
            mValueAssemblyOperation = new ValueAssemblyOperation(spapiCryptoSession,
                    mEntityReference, mBleCharacteristicReference);
        } else {
            packetSplitter = new PacketSplitter(null, mEntityReference.getAtlasSecurityMask(),
                    getEntityIdBytes(), worker.getMaximumPacketSize());

            mValueAssemblyOperation = new ValueAssemblyOperation(null,
                    mEntityReference, mBleCharacteristicReference);
        }

        // Only the first packet is taken. The entity id bytes are expected to fit in a single
        // packet of the device's maximum size.
        byte[] packet = packetSplitter.next();

        // Add write operation followed by value assembly operation
        mOperations.add(new WriteWithFollowingReadOperation(mBleCharacteristicReference, packet,
                mValueAssemblyOperation));
        // Order matters: the write goes in first, and it also holds a reference to the assembly
        // operation that follows it.
        mOperations.add(mValueAssemblyOperation);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SpapiStatistic toSpapiStatistic(@NonNull String vin) {
        // The second figure is the time spent queued, from queuing to start.
        return new SpapiOperationStatistic(vin,
                SpapiRequestType.READ,
                mEntityReference.getName(),
                getStartedAt() - getQueuedAt(),
                getStartedAt(),
                getFinishedAt(),
                BleOperation.stateToString(getState()));
    }

    @Override
    public String toString() {
        return "{AttributeReadRequest " +
                "sequence: " + getSequence() +
                ", spapiId: " + mEntityReference.getId() +
                ", name: " + mEntityReference.getName() +
                ", status: " + BleOperation.stateToString(getState()) +
                "}";
    }
}
