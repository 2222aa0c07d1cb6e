/*
 * Describes the version 4 implant entity class to the Spapi layer and hands out its list and read
 * operations. Static constants hold its names, version, UUID and internal id, and combine them
 * into one EntityDescription. An instance holds only a SpapiClient, which it passes to each
 * operation it creates.
 */
package com.privario.spapi.cl;

import androidx.annotation.NonNull;

import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.op.ImplantVersion4ListOp;
import com.privario.spapi.op.ImplantVersion4ReadOp;
import com.privario.spapi.val.ImplantUuidVal;
import com.privario.spapi.val.ImplantVersion4ClazzVal;
import com.privario.spapi.val.SecurityMaskVal;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ImplantVersion4Cl extends SpapiClass<ImplantUuidVal, ImplantVersion4ClazzVal> {

    public static final String ENTITY_NAME = "ImplantVersion4Cl";

    public static final String BASE_NAME = "ImplantCl";

    public static final String SPAPI_ENTITY_NAME = "Implant (Version 4)";

    public static final int VERSION = 4;

    public static final UUID ENTITY_UUID = UUID.fromString("cceaccea-0000-8101-8001-00000000fa10");

    /**
     * Spapi.createInternal computes the id from ENTITY_UUID. Static fields initialize in textual
     * order, so ENTITY_UUID must stay declared above this line.
     */
    public static final int ENTITY_ID = Spapi.createInternal(ENTITY_UUID);

    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SPAPI_ENTITY_NAME,
            new SecurityMaskVal(0x0000000000000000L), false,
            ImplantVersion4Cl.class, null, null, null
    );

    private final SpapiClient mClient;

    public ImplantVersion4Cl(@NonNull SpapiClient client) {
        mClient = client;
    }

    /**
     * Builds a new list on each call, with the list-operation description first and the
     * read-operation description second. This class's own ENTITY_DESCRIPTION is not included.
     */
    public static List<EntityDescription> getEntityDescriptions() {
        List<EntityDescription> entityDescriptions = new ArrayList<>();
        entityDescriptions.add(ImplantVersion4ListOp.ENTITY_DESCRIPTION);
        entityDescriptions.add(ImplantVersion4ReadOp.ENTITY_DESCRIPTION);
        return entityDescriptions;
    }

    /**
     * Each call returns a fresh operation that shares this instance's client.
     */
    @NonNull
    @Override
    public ImplantVersion4ListOp getList() {
        return new ImplantVersion4ListOp(mClient);
    }

    @NonNull
    @Override
    public ImplantVersion4ReadOp getRead() {
        return new ImplantVersion4ReadOp(mClient);
    }
}
