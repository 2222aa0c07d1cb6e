/*
 * Binds version 1 of the DeviceConfiguration entity to its list and read operations. The static
 * fields describe the entity and can be read without an instance. An instance holds one
 * SpapiClient and passes it to each operation it creates.
 */
package com.privario.spapi.cl;

import androidx.annotation.NonNull;

import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.op.DeviceConfigurationVersion1ListOp;
import com.privario.spapi.op.DeviceConfigurationVersion1ReadOp;
import com.privario.spapi.val.DeviceConfigurationUuidVal;
import com.privario.spapi.val.DeviceConfigurationVersion1ClazzVal;
import com.privario.spapi.val.SecurityMaskVal;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Class entry for version 1 of the DeviceConfiguration entity, keyed by DeviceConfigurationUuidVal, supplying list and read
 * operations that share one client.
 */
public class DeviceConfigurationVersion1Cl extends SpapiClass<DeviceConfigurationUuidVal, DeviceConfigurationVersion1ClazzVal> {

    public static final String ENTITY_NAME = "DeviceConfigurationVersion1Cl";

    /**
     * Leaves out the version that ENTITY_NAME and SPAPI_ENTITY_NAME carry.
     */
    public static final String BASE_NAME = "DeviceConfigurationCl";

    public static final String SPAPI_ENTITY_NAME = "Device Configuration (Version 1)";

    public static final int VERSION = 1;

    /**
     * Shares all but its last group with the UUIDs of the other class entries here.
     */
    public static final UUID ENTITY_UUID = UUID.fromString("cceaccea-0000-8101-8001-00000000fc10");

    /**
     * Static fields initialise in textual order, so ENTITY_UUID must be declared above this line;
     * Spapi.createInternal turns that UUID into the int id.
     */
    public static final int ENTITY_ID = Spapi.createInternal(ENTITY_UUID);

    /**
     * Gathers the constants above, plus a zero SecurityMaskVal, false, this class and three nulls,
     * and must stay below them for the same ordering reason.
     */
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SPAPI_ENTITY_NAME,
            new SecurityMaskVal(0x0000000000000000L), false,
            DeviceConfigurationVersion1Cl.class, null, null, null
    );

    private final SpapiClient mClient;

    public DeviceConfigurationVersion1Cl(@NonNull SpapiClient client) {
        mClient = client;
    }

    /**
     * Lists the descriptions of the operations that belong to this class, in a new list on each
     * call.
     */
    public static List<EntityDescription> getEntityDescriptions() {
        List<EntityDescription> entityDescriptions = new ArrayList<>();
        entityDescriptions.add(DeviceConfigurationVersion1ListOp.ENTITY_DESCRIPTION);
        entityDescriptions.add(DeviceConfigurationVersion1ReadOp.ENTITY_DESCRIPTION);
        return entityDescriptions;
    }

    @NonNull
    @Override
    public DeviceConfigurationVersion1ListOp getList() {
        // Returns a new operation on every call, each bound to mClient; the return type narrows
        // the base's SpapiOperationSingle<?>.
        return new DeviceConfigurationVersion1ListOp(mClient);
    }

    @NonNull
    @Override
    public DeviceConfigurationVersion1ReadOp getRead() {
        // Overrides only because this read operation is a SpapiOperationSingleParameter over
        // DeviceConfigurationUuidVal and DeviceConfigurationVersion1ClazzVal.
        return new DeviceConfigurationVersion1ReadOp(mClient);
    }
}
