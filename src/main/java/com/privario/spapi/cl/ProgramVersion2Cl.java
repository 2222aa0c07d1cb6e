/*
 * Describes the version 2 program entity class to the Spapi layer and creates its list and read
 * operations. Names, version, UUID and internal id are static constants, gathered into a single
 * EntityDescription. Each instance keeps one SpapiClient and gives that same client to every
 * operation it builds.
 */
package com.privario.spapi.cl;

import androidx.annotation.NonNull;

import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.op.ProgramVersion2ListOp;
import com.privario.spapi.op.ProgramVersion2ReadOp;
import com.privario.spapi.val.ProgramUuidVal;
import com.privario.spapi.val.ProgramVersion2ClazzVal;
import com.privario.spapi.val.SecurityMaskVal;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ProgramVersion2Cl extends SpapiClass<ProgramUuidVal, ProgramVersion2ClazzVal> {

    public static final String ENTITY_NAME = "ProgramVersion2Cl";

    public static final String BASE_NAME = "ProgramCl";

    public static final String SPAPI_ENTITY_NAME = "Program (Version 2)";

    public static final int VERSION = 2;

    public static final UUID ENTITY_UUID = UUID.fromString("cceaccea-0000-8101-8001-00000000f180");

    /**
     * Derived from ENTITY_UUID by Spapi.createInternal. This relies on ENTITY_UUID being declared,
     * and therefore initialized, before this field.
     */
    public static final int ENTITY_ID = Spapi.createInternal(ENTITY_UUID);

    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SPAPI_ENTITY_NAME,
            new SecurityMaskVal(0x0000000000000000L), false,
            ProgramVersion2Cl.class, null, null, null
    );

    private final SpapiClient mClient;

    public ProgramVersion2Cl(@NonNull SpapiClient client) {
        mClient = client;
    }

    /**
     * Returns a newly built list holding the descriptions of the two operations, list first and
     * read second. The class's own description is not in it.
     */
    public static List<EntityDescription> getEntityDescriptions() {
        List<EntityDescription> entityDescriptions = new ArrayList<>();
        entityDescriptions.add(ProgramVersion2ListOp.ENTITY_DESCRIPTION);
        entityDescriptions.add(ProgramVersion2ReadOp.ENTITY_DESCRIPTION);
        return entityDescriptions;
    }

    @NonNull
    @Override
    public ProgramVersion2ListOp getList() {
        return new ProgramVersion2ListOp(mClient);
    }

    /**
     * Creates a new read operation on every call, not a cached one, each bound to mClient.
     */
    @NonNull
    @Override
    public ProgramVersion2ReadOp getRead() {
        return new ProgramVersion2ReadOp(mClient);
    }
}
