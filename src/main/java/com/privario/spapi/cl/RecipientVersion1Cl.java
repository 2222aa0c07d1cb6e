/*
 * Binds version 1 of the Recipient entity to its list and read operations. The static fields
 * describe the entity without needing an instance. An instance holds one SpapiClient and passes it
 * to every operation it makes.
 */
package com.privario.spapi.cl;

import androidx.annotation.NonNull;

import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.op.RecipientVersion1ListOp;
import com.privario.spapi.op.RecipientVersion1ReadOp;
import com.privario.spapi.val.RecipientUuidVal;
import com.privario.spapi.val.RecipientVersion1ClazzVal;
import com.privario.spapi.val.SecurityMaskVal;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Class entry for version 1 of the Recipient entity, keyed by RecipientUuidVal, supplying list and read
 * operations that share one client.
 */
public class RecipientVersion1Cl extends SpapiClass<RecipientUuidVal, RecipientVersion1ClazzVal> {

    public static final String ENTITY_NAME = "RecipientVersion1Cl";

    /**
     * Leaves out the version that ENTITY_NAME carries.
     */
    public static final String BASE_NAME = "RecipientCl";

    public static final String SPAPI_ENTITY_NAME = "Recipient (Version 1)";

    public static final int VERSION = 1;

    /**
     * Shares all but its last group with the UUIDs of the other class entries here.
     */
    public static final UUID ENTITY_UUID = UUID.fromString("cceaccea-0000-8101-8001-00000000fb10");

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
            RecipientVersion1Cl.class, null, null, null
    );

    private final SpapiClient mClient;

    public RecipientVersion1Cl(@NonNull SpapiClient client) {
        mClient = client;
    }

    /**
     * Lists the descriptions of the operations that belong to this class, in a new list on each
     * call.
     */
    public static List<EntityDescription> getEntityDescriptions() {
        List<EntityDescription> entityDescriptions = new ArrayList<>();
        entityDescriptions.add(RecipientVersion1ListOp.ENTITY_DESCRIPTION);
        entityDescriptions.add(RecipientVersion1ReadOp.ENTITY_DESCRIPTION);
        return entityDescriptions;
    }

    @NonNull
    @Override
    public RecipientVersion1ListOp getList() {
        // Returns a new operation on every call, each bound to mClient; the return type narrows
        // the base's SpapiOperationSingle<?>.
        return new RecipientVersion1ListOp(mClient);
    }

    @NonNull
    @Override
    public RecipientVersion1ReadOp getRead() {
        // Overrides only because this operation is a SpapiOperationSingleParameter over
        // RecipientUuidVal and RecipientVersion1ClazzVal.
        return new RecipientVersion1ReadOp(mClient);
    }
}
