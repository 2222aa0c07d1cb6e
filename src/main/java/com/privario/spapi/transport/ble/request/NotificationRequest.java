/*
 * Turns notifications on or off for one entity by writing its id and a flag byte to the
 * notification characteristic. preExecute first asks the NotificationRequestListener whether the
 * change is wanted for that id. If it is, preExecute adds one write sub-operation for
 * EntityRequest.execute to run; otherwise it sets state 8 and adds none. A request is superseded
 * by another one for an equal entity in the same direction.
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

import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt;

public class NotificationRequest extends EntityRequest {

    private final boolean mEnable;
    private final NotificationRequestListener mNotificationRequestListener;

    /**
     * The listener serves both as the OnCompleteListener passed to the parent and as the source of
     * the shouldEnable and shouldDisable decisions.
     */
    public NotificationRequest(@NonNull EntityReference entityReference, boolean enable, @NonNull NotificationRequestListener notificationRequestListener) {
        super(entityReference, SpapiOverBle.notification(), notificationRequestListener, null);
        mNotificationRequestListener = notificationRequestListener;
        mEnable = enable;
    }

    @Override
    public int getActionIfCapabilitiesNotMetWhenExecuting() {
        // A disable returns the same action, 4, whether capabilities are checked at queueing or at
        // execution; an enable returns 2 and 1.
        return mEnable ? 1 : 4;
    }

    @Override
    public int getActionIfCapabilitiesNotMetWhenQueueing() {
        return mEnable ? 2 : 4;
    }

    @NonNull
    @Override
    public String getSafeLogDescription() {
        return String.format("notification %s request for: %s",
                mEnable ? "enable" : "disable",
                mEntityReference.getName());
    }

    public boolean isEnable() {
        return mEnable;
    }

    /**
     * True only for another NotificationRequest with the same direction and an equal entity
     * reference, so an enable is never replaced by a disable.
     */
    @Override
    public boolean isSupersededBy(@NonNull BleOperation bleOperation) {
        return bleOperation instanceof NotificationRequest
                && ((NotificationRequest) bleOperation).mEnable == mEnable
                && ((NotificationRequest) bleOperation).mEntityReference.equals(mEntityReference);
    }

    @Override
    public void preExecute(@NonNull ClientBleGatt bluetoothGatt, @NonNull BleOperationWorker worker) {
        super.preExecute(bluetoothGatt, worker);

        // An enable is sent only when shouldEnable agrees and a disable only when shouldDisable
        // agrees; the payload is the entity id followed by 0x01 or 0x00.
        if ((mEnable && mNotificationRequestListener.shouldEnable(mEntityReference.getId()))
                || (!mEnable && mNotificationRequestListener.shouldDisable(mEntityReference.getId()))) {
            PacketSplitter splitter;
            // The payload is encrypted with the listener's crypto session only when the entity
            // requires it; the write carries the splitter's first packet.
            if (mEntityReference.isRequiresEncryption()) {
                splitter = new PacketSplitter(mOnCompleteListener.fetchCryptoSession(), mEntityReference.getAtlasSecurityMask(), getEntityIdBooleanBytes(mEnable), worker.getMaximumPacketSize());
            } else {
                splitter = new PacketSplitter(null, mEntityReference.getAtlasSecurityMask(), getEntityIdBooleanBytes(mEnable), worker.getMaximumPacketSize());
            }
            byte[] packet = splitter.next();

            mOperations.add(
                    new BleCharacteristicWriteOperation(mBleCharacteristicReference.getService(),
                            mBleCharacteristicReference.getCharacteristic(), packet)
            );
        } else {
            // No sub-operation is added here, so execute has nothing to run for this request.
            setState(8);
        }
    }

    @Override
    public SpapiStatistic toSpapiStatistic(@NonNull String fileId) {
        // The queue wait is the start time minus the queue time, recorded as a NOTIFY request.
        return new SpapiOperationStatistic(fileId,
                SpapiRequestType.NOTIFY,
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
                + NotificationRequest.class.getSimpleName()
                + " sequence: " + getSequence()
                + ", spapiId: " + mEntityReference.getId()
                + ", enable: " + mEnable
                + ", state: " + getStateAsString()
                + "}";
    }

    public interface OnNotifyListener {

        void onNotify(@NonNull SpapiId spapiId, byte[] value);
    }

    /**
     * Extends OnCompleteListener so that one object receives the result and also decides, for each
     * entity id, whether an enable or a disable should be sent.
     */
    public interface NotificationRequestListener extends OnCompleteListener {

        boolean shouldEnable(int id);

        boolean shouldDisable(int id);
    }
}
