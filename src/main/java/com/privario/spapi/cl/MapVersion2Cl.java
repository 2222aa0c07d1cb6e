/*
 * Binds version 2 of the Map entity to its list and read operations. The static fields describe
 * the entity without needing an instance. An instance holds one SpapiClient and passes it to every
 * operation it makes.
 */
package com.privario.spapi.cl;

import androidx.annotation.NonNull;

import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.op.MapVersion2ListOp;
import com.privario.spapi.op.MapVersion2ReadOp;
import com.privario.spapi.val.MapUuidVal;
import com.privario.spapi.val.MapVersion2ClazzVal;
import com.privario.spapi.val.SecurityMaskVal;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Class entry for version 2 of the Map entity, keyed by MapUuidVal, supplying list and read
 * operations that share one client.
 */
public class MapVersion2Cl extends SpapiClass<MapUuidVal, MapVersion2ClazzVal> {

    public static final String ENTITY_NAME = "MapVersion2Cl";

    /**
     * Shared with version 1 of this entity.
     */
    public static final String BASE_NAME = "MapCl";

    public static final String SPAPI_ENTITY_NAME = "Map (Version 2)";

    public static final int VERSION = 2;

    /**
     * Differs from the version 1 UUID only in its last digit.
     */
    public static final UUID ENTITY_UUID = UUID.fromString("cceaccea-0000-8101-8001-00000000f161");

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
            MapVersion2Cl.class, null, null, null
    );

    private final SpapiClient mClient;

    public MapVersion2Cl(@NonNull SpapiClient client) {
        mClient = client;
    }

    /**
     * Lists the descriptions of the operations that belong to this class, in a new list on each
     * call.
     */
    public static List<EntityDescription> getEntityDescriptions() {
        List<EntityDescription> entityDescriptions = new ArrayList<>();
        entityDescriptions.add(MapVersion2ListOp.ENTITY_DESCRIPTION);
        entityDescriptions.add(MapVersion2ReadOp.ENTITY_DESCRIPTION);
        return entityDescriptions;
    }

    @NonNull
    @Override
    public MapVersion2ListOp getList() {
        // Returns a new operation on every call, each bound to mClient; the return type narrows
        // the base's SpapiOperationSingle<?>.
        return new MapVersion2ListOp(mClient);
    }

    @NonNull
    @Override
    public MapVersion2ReadOp getRead() {
        // Overrides only because this operation is a SpapiOperationSingleParameter over MapUuidVal
        // and MapVersion2ClazzVal.
        return new MapVersion2ReadOp(mClient);
    }
}
