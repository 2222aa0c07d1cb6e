/*
 * Builds the BLE write sequence that invokes an operation on an entity, optionally sending an
 * argument value and collecting a reply. preExecute gets a crypto session when the entity needs
 * encryption, splits the entity id (plus the value, when given) into packets sized for the worker,
 * and appends one operation per packet to mOperations. The last packet gets either a write that
 * may be delayed or, when a value listener exists, a write followed by a read that feeds a
 * ValueAssemblyOperation, which is queued last. getValue stays null until preExecute has created
 * that assembler.
 */
package com.privario.spapi.transport.ble.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.spapi.SpapiCryptoSession;
import com.privario.spapi.SpapiOperationStatistic;
import com.privario.spapi.SpapiRequestType;
import com.privario.spapi.SpapiStatistic;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.transport.ble.BleOperationWorker;
import com.privario.spapi.transport.ble.SpapiOverBle;
import com.privario.spapi.transport.ble.operation.BleCharacteristicWriteOperation;
import com.privario.spapi.transport.ble.operation.BleOperation;
import com.privario.spapi.transport.ble.operation.ValueAssemblyOperation;
import com.privario.spapi.transport.ble.operation.WriteWithFollowingReadOperation;
import com.privario.spapi.transport.ble.operation.WriteWithPossibleDelayOperation;
import com.privario.spapi.transport.ble.packet.PacketSplitter;
import com.privario.spapi.util.Converters;
import com.privario.spapi.val.SpapiId;

import java.util.concurrent.TimeUnit;

import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt;

public class OperationRequest extends EntityRequest {

    /**
     * Argument sent after the entity id; when null only the id bytes are split into packets.
     */
    private byte[] mValue;

    /**
     * Set in preExecute only when a value listener is registered; while it is null, getValue
     * returns null and the final packet is written without a read.
     */
    private ValueAssemblyOperation mValueAssemblyOperation = null;

    public OperationRequest(@NonNull EntityReference entityReference,
                            @Nullable byte[] value,
                            @Nullable OnCompleteListener onCompleteListener,
                            @Nullable OnValueListener onValueListener) {

        super(entityReference,
                SpapiOverBle.operation(),
                onCompleteListener,
                onValueListener);

        mValue = value;
    }

    @Override
    public long getRetryDelay() {
        // Retries of this request wait two seconds, i.e. 2000 ms.
        return TimeUnit.SECONDS.toMillis(2);
    }

    @NonNull
    @Override
    public String getSafeLogDescription() {
        // Logs only the entity name and leaves out mValue, unlike toString, which prints the value
        // bytes in hex.
        return String.format("operation for: %s", mEntityReference.getName());
    }

    @Nullable
    @Override
    public byte[] getValue() {
        // Hands back whatever the assembler has gathered from the read replies; null before
        // preExecute or when no value listener was given.
        return mValueAssemblyOperation == null ? null : mValueAssemblyOperation.getValue();
    }

    @Override
    public void preExecute(@NonNull ClientBleGatt clientBleGatt,
                           @NonNull BleOperationWorker bleOperationWorker) {

        // The EntityRequest setup runs before any operation is appended here.
        super.preExecute(clientBleGatt, bleOperationWorker);

        // The same session, or null for an unencrypted entity, is passed to the splitter, the
        // assembler and the final delayed write, so all of them share it.
        SpapiCryptoSession spapiCryptoSession = mEntityReference.isRequiresEncryption() ? fetchCryptoSession() : null;

        // Generate packets. Chunk value if needed.
        final PacketSplitter splitter = new PacketSplitter(spapiCryptoSession,
                mEntityReference.getAtlasSecurityMask(),
                mValue == null
                        ? getEntityIdBytes()
                        : getEntityIdValueBytes(mValue),
                bleOperationWorker.getMaximumPacketSize());

        // Create value assembler if a value listener is registered
        if (mOnValueListener != null) {
            // Built before the packet loop because the final write-and-read operation needs a
            // reference to it.
            mValueAssemblyOperation = new ValueAssemblyOperation(spapiCryptoSession,
                    mEntityReference,
                    mBleCharacteristicReference);
        }

        // Setup BLE operations for writing packets.
        for (final byte[] packet : splitter) {

            // For final packet write operation, follow with read for value if value assembler requires
            if (splitter.isComplete()) {

                // With no assembler nothing is read back, so the final packet goes out as a write
                // that may be delayed and carries the entity id.
                if (mValueAssemblyOperation == null) {

                    if (mEntityReference.getId() == 50439) {
                        // Entity 50439 is written with the opposite pair of write flags
                        mOperations.add(new WriteWithPossibleDelayOperation(spapiCryptoSession,
                                mBleCharacteristicReference.getService(),
                                mBleCharacteristicReference.getCharacteristic(),
                                new SpapiId(mEntityReference.getId()),
                                packet,
                                false,
                                true));

                    } else {
                        // Every other entity passes true then false as the two write flags.
                        mOperations.add(new WriteWithPossibleDelayOperation(spapiCryptoSession,
                                mBleCharacteristicReference.getService(),
                                mBleCharacteristicReference.getCharacteristic(),
                                new SpapiId(mEntityReference.getId()),
                                packet,
                                true,
                                false));

                    }

                } else {
                    // The final write is followed by a read whose bytes go into the shared
                    // assembler.
                    mOperations.add(new WriteWithFollowingReadOperation(mBleCharacteristicReference,
                            packet,
                            mValueAssemblyOperation));
                }

            } else {
                // Every packet before the last is written plainly, with no delay handling and no
                // read.
                mOperations.add(new BleCharacteristicWriteOperation(mBleCharacteristicReference.getService(),
                        mBleCharacteristicReference.getCharacteristic(),
                        packet));
            }
        }

        // Appended after all writes, so it sits last in mOperations, behind the write-and-read
        // that feeds it.
        if (mValueAssemblyOperation != null) {
            mOperations.add(mValueAssemblyOperation);
        }
    }

    @Override
    public SpapiStatistic toSpapiStatistic(@NonNull String id) {
        // The queue wait is start minus queue time; for example, queued at 1000 and started at
        // 1250 gives 250, in the units those getters use.
        return new SpapiOperationStatistic(
                id,
                SpapiRequestType.OPERATION,
                mEntityReference.getName(),
                getStartedAt() - getQueuedAt(),
                getStartedAt(),
                getFinishedAt(),
                BleOperation.stateToString(getState()));
    }

    @Override
    public String toString() {
        // Unlike getSafeLogDescription, this includes the sequence, the raw id and the value bytes
        // in hex.
        return "{"
                + "OperationRequest"
                + " sequence: " + getSequence()
                + ", spapiId: " + mEntityReference.getId()
                + ", name: " + mEntityReference.getName()
                + ", value: " + ((mValue == null) ? "null" : Converters.byteArrayToHex(mValue))
                + ", status: " + BleOperation.stateToString(getState())
                + "}";
    }
}
