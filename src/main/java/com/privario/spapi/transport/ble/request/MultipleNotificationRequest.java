/*
 * Sets the notification flag for several SpapiId values with a single write to the notification
 * characteristic. preExecute joins every (id, flag) pair in list order into one payload, each pair
 * as the id's bytes followed by 0x01 or 0x00. It then adds one characteristic-write sub-operation,
 * which EntityRequest.execute runs like any other. Completion is reported only to the complete
 * listener.
 */
package com.privario.spapi.transport.ble.request;

import androidx.annotation.NonNull;

import com.privario.spapi.SpapiOperationStatistic;
import com.privario.spapi.SpapiRequestType;
import com.privario.spapi.SpapiStatistic;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.transport.ble.BleOperationWorker;
import com.privario.spapi.transport.ble.SpapiOverBle;
import com.privario.spapi.transport.ble.operation.BleCharacteristicWriteOperation;
import com.privario.spapi.transport.ble.operation.BleOperation;
import com.privario.spapi.transport.ble.packet.PacketSplitter;
import com.privario.spapi.val.SpapiId;

import java.io.ByteArrayOutputStream;
import java.util.List;

import kotlin.Pair;

import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt;

public class MultipleNotificationRequest extends EntityRequest {

    private final List<Pair<SpapiId, Boolean>> mNotificationOperations;

    /**
     * The complete listener is required because preExecute asks it for the crypto session when the
     * entity needs encryption; the value listener is left null.
     */
    public MultipleNotificationRequest(@NonNull EntityReference entityReference, @NonNull List<Pair<SpapiId, Boolean>> notificationOperations, @NonNull OnCompleteListener onCompleteListener) {
        super(entityReference, SpapiOverBle.notification(), onCompleteListener, null);
        mNotificationOperations = notificationOperations;
    }

    @Override
    public int getActionIfCapabilitiesNotMetWhenExecuting() {
        return 1;
    }

    @Override
    public int getActionIfCapabilitiesNotMetWhenQueueing() {
        return 4;
    }

    public List<Pair<SpapiId, Boolean>> getNotificationOperations() {
        return mNotificationOperations;
    }

    @NonNull
    @Override
    public String getSafeLogDescription() {
        return String.format("multiple notification request for: %s", mNotificationOperations);
    }

    /**
     * Returns false for every operation, so no other request can stand in for this one.
     */
    @Override
    public boolean isSupersededBy(@NonNull BleOperation bleOperation) {
        return false;
    }

    @Override
    public void preExecute(@NonNull ClientBleGatt bluetoothGatt, @NonNull BleOperationWorker worker) {
        super.preExecute(bluetoothGatt, worker);

        // For two pairs (a, true) and (b, false), the payload is a's id bytes, then 0x01, then b's
        // id bytes, then 0x00.
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        for (Pair<SpapiId, Boolean> pair : mNotificationOperations) {
            getSpapiIdBooleanBytes(out, pair.getFirst(), pair.getSecond());
        }

        byte[] bytes = out.toByteArray();

        PacketSplitter splitter;
        // The payload is encrypted with the listener's session only when the entity requires
        // encryption; both branches split to the worker's maximum packet size under the entity's
        // security mask.
        if (mEntityReference.isRequiresEncryption()) {
            splitter = new PacketSplitter(mOnCompleteListener.fetchCryptoSession(), mEntityReference.getAtlasSecurityMask(), bytes, worker.getMaximumPacketSize());
        } else {
            splitter = new PacketSplitter(null, mEntityReference.getAtlasSecurityMask(), bytes, worker.getMaximumPacketSize());
        }
        // The write sub-operation carries the first packet the splitter produces.
        byte[] packet = splitter.next();

        mOperations.add(
                new BleCharacteristicWriteOperation(mBleCharacteristicReference.getService(),
                        mBleCharacteristicReference.getCharacteristic(), packet)
        );
    }

    @Override
    public SpapiStatistic toSpapiStatistic(@NonNull String fileId) {
        // The queue wait is the start time minus the queue time; the state is logged in its string
        // form.
        return new SpapiOperationStatistic(fileId,
                SpapiRequestType.MULTIPLE_NOTIFY,
                mEntityReference.getName(),
                getStartedAt() - getQueuedAt(),
                getStartedAt(),
                getFinishedAt(),
                BleOperation.stateToString(getState())
        );
    }

    @Override
    public String toString() {
        return "{"
                + MultipleNotificationRequest.class.getSimpleName()
                + " sequence: " + getSequence()
                + ", spapiId: " + mEntityReference.getId()
                + ", operations: " + mNotificationOperations
                + ", state: " + getStateAsString()
                + "}";
    }
}
