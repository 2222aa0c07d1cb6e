/*
 * Binds version 3 of the Implant entity to its list and read operations. The static fields
 * describe the entity without needing an instance. An instance holds one SpapiClient and passes it
 * to every operation it makes.
 */
package com.privario.spapi.cl;

import androidx.annotation.NonNull;

import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.op.ImplantVersion3ListOp;
import com.privario.spapi.op.ImplantVersion3ReadOp;
import com.privario.spapi.val.ImplantUuidVal;
import com.privario.spapi.val.ImplantVersion3ClazzVal;
import com.privario.spapi.val.SecurityMaskVal;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Class entry for version 3 of the Implant entity, keyed by ImplantUuidVal, supplying list and read
 * operations that share one client.
 */
public class ImplantVersion3Cl extends SpapiClass<ImplantUuidVal, ImplantVersion3ClazzVal> {

    public static final String ENTITY_NAME = "ImplantVersion3Cl";

    /**
     * The same value as in versions 1 and 2, so this name groups the versions of one entity.
     */
    public static final String BASE_NAME = "ImplantCl";

    public static final String SPAPI_ENTITY_NAME = "Implant (Version 3)";

    public static final int VERSION = 3;

    /**
     * Differs from the other Implant versions only in its last digit.
     */
    public static final UUID ENTITY_UUID = UUID.fromString("cceaccea-0000-8101-8001-00000000fa03");

    /**
     * Static fields initialise in textual order, so ENTITY_UUID must be declared above this line;
     * Spapi.createInternal turns that UUID into the int id.
     */
    public static final int ENTITY_ID = Spapi.createInternal(ENTITY_UUID);

    /**
     * Bundles the constants above with a zero SecurityMaskVal, false, this class and three nulls,
     * and must stay below them.
     */
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID, ENTITY_UUID, ENTITY_NAME, SPAPI_ENTITY_NAME,
            new SecurityMaskVal(0x0000000000000000L), false,
            ImplantVersion3Cl.class, null, null, null
    );

    private final SpapiClient mClient;

    public ImplantVersion3Cl(@NonNull SpapiClient client) {
        mClient = client;
    }

    /**
     * Lists the descriptions of the operations that belong to this class, in a new list on each
     * call.
     */
    public static List<EntityDescription> getEntityDescriptions() {
        List<EntityDescription> entityDescriptions = new ArrayList<>();
        // Puts list before read.
        entityDescriptions.add(ImplantVersion3ListOp.ENTITY_DESCRIPTION);
        entityDescriptions.add(ImplantVersion3ReadOp.ENTITY_DESCRIPTION);
        return entityDescriptions;
    }

    @NonNull
    @Override
    public ImplantVersion3ListOp getList() {
        // Returns a new operation on every call, each bound to mClient; the return type narrows
        // the base's SpapiOperationSingle<?>.
        return new ImplantVersion3ListOp(mClient);
    }

    @NonNull
    @Override
    public ImplantVersion3ReadOp getRead() {
        // Overrides only because this operation is a SpapiOperationSingleParameter over
        // ImplantUuidVal and ImplantVersion3ClazzVal.
        return new ImplantVersion3ReadOp(mClient);
    }
}
