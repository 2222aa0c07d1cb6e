package com.privario.spapi.iface;

import androidx.annotation.NonNull;

import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.op.FirmwareUpdateActivateOp;
import com.privario.spapi.op.FirmwareUpdateStartFirmwareUpdateOp;
import com.privario.spapi.op.FirmwareUpdateVerifyBlockOp;
import com.privario.spapi.op.FirmwareUpdateWritePartialBlockOp;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.val.SecurityMaskVal;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * SPAPI Interface: FirmwareUpdateIface
 */
@SuppressWarnings("WeakerAccess")
public class FirmwareUpdateIface extends SpapiInterface {

    public static final int ENTITY_ID = 573;

    public static final String ENTITY_NAME = "FirmwareUpdateIface";

    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final String SPAPI_ENTITY_NAME = "Firmware Update";

    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            new SecurityMaskVal(0x0000000000000000L),
            false,
            FirmwareUpdateIface.class,
            null,
            null,
            null
    );

    private final SpapiClient mClient;


    public FirmwareUpdateIface(@NonNull final SpapiClient client) {
        super();
        mClient = client;
    }

    /**
     * Returns a new list of all entities exposed by this interface: the attributes first, then the
     * operations.
     */
    public static List<EntityDescription> getEntityDescriptions() {
        final List<EntityDescription> entityDescriptions = new ArrayList<>();
        entityDescriptions.add(FirmwareUpdateStartFirmwareUpdateOp.ENTITY_DESCRIPTION);
        entityDescriptions.add(FirmwareUpdateWritePartialBlockOp.ENTITY_DESCRIPTION);
        entityDescriptions.add(FirmwareUpdateVerifyBlockOp.ENTITY_DESCRIPTION);
        entityDescriptions.add(FirmwareUpdateActivateOp.ENTITY_DESCRIPTION);
        return entityDescriptions;
    }

    /**
     * Builds a new operation on each call; nothing runs until the returned operation is executed.
     */
    @NonNull
    public FirmwareUpdateActivateOp activate() {
        return new FirmwareUpdateActivateOp(mClient);
    }

    /**
     * Builds a new operation on each call; nothing runs until the returned operation is executed.
     */
    @NonNull
    public FirmwareUpdateStartFirmwareUpdateOp startFirmwareUpdate() {
        return new FirmwareUpdateStartFirmwareUpdateOp(mClient);
    }

    /**
     * Builds a new operation on each call; nothing runs until the returned operation is executed.
     */
    @NonNull
    public FirmwareUpdateVerifyBlockOp verifyBlock() {
        return new FirmwareUpdateVerifyBlockOp(mClient);
    }

    /**
     * Builds a new operation on each call; nothing runs until the returned operation is executed.
     */
    @NonNull
    public FirmwareUpdateWritePartialBlockOp writePartialBlock() {
        return new FirmwareUpdateWritePartialBlockOp(mClient);
    }
}
