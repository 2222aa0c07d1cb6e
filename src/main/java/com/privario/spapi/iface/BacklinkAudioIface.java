/*
 * Exposes the Backlink Audio SPAPI interface. Three attribute objects are built once per instance
 * and returned by getters, while the control operation is created anew on each call. Every member
 * shares the SpapiClient passed to the constructor. getEntityDescriptions lists the three
 * attributes and then the operation, so the catalog includes the operation even though no
 * operation object is stored.
 */
package com.privario.spapi.iface;

import androidx.annotation.NonNull;

import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.attr.BacklinkAudioBacklinkAudioBufferAttr;
import com.privario.spapi.attr.BacklinkAudioBacklinkAudioState1Attr;
import com.privario.spapi.attr.BacklinkAudioBacklinkAudioState2Attr;
import com.privario.spapi.op.BacklinkAudioBacklinkAudioControlOp;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.val.SecurityMaskVal;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * SPAPI Interface: BacklinkAudioIface
 */
@SuppressWarnings("WeakerAccess")
public class BacklinkAudioIface extends SpapiInterface {

    public static final int ENTITY_ID = 21412;

    public static final String ENTITY_NAME = "BacklinkAudioIface";

    /**
     * Derived from ENTITY_ID by Spapi.createUuid, keeping the id and the UUID consistent.
     */
    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final String SPAPI_ENTITY_NAME = "Backlink Audio";

    /**
     * The interface itself needs no security bits and no encryption, and it has no value,
     * parameter or return type.
     */
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            new SecurityMaskVal(0x0000000000000000L),
            false,
            BacklinkAudioIface.class,
            null,
            null,
            null
    );

    /**
     * Kept so that backlinkAudioControl can bind each new operation to the same client as the
     * attributes.
     */
    private final SpapiClient mClient;

    /**
     * The attribute objects are final and shared: repeated getter calls return the same instance.
     */
    private final BacklinkAudioBacklinkAudioBufferAttr mBacklinkAudioBuffer;
    private final BacklinkAudioBacklinkAudioState1Attr mBacklinkAudioState1;
    private final BacklinkAudioBacklinkAudioState2Attr mBacklinkAudioState2;

    public BacklinkAudioIface(@NonNull final SpapiClient client) {
        super();
        mClient = client;
        // Every attribute gets the constructor's client, so all three talk through one connection
        // object.
        mBacklinkAudioBuffer = new BacklinkAudioBacklinkAudioBufferAttr(client);
        mBacklinkAudioState1 = new BacklinkAudioBacklinkAudioState1Attr(client);
        mBacklinkAudioState2 = new BacklinkAudioBacklinkAudioState2Attr(client);
    }

    /**
     * Returns a new list of all entities exposed by this interface: the attributes first, then the
     * operations.
     */
    public static List<EntityDescription> getEntityDescriptions() {
        // Built anew on each call with four entries, the three attribute descriptions in field
        // order followed by the operation description.
        final List<EntityDescription> entityDescriptions = new ArrayList<>();
        entityDescriptions.add(BacklinkAudioBacklinkAudioBufferAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(BacklinkAudioBacklinkAudioState1Attr.ENTITY_DESCRIPTION);
        entityDescriptions.add(BacklinkAudioBacklinkAudioState2Attr.ENTITY_DESCRIPTION);
        // The operation appears here by its static description alone. No operation instance is
        // needed to list it.
        entityDescriptions.add(BacklinkAudioBacklinkAudioControlOp.ENTITY_DESCRIPTION);
        return entityDescriptions;
    }

    @NonNull
    public BacklinkAudioBacklinkAudioBufferAttr getBacklinkAudioBuffer() {
        return mBacklinkAudioBuffer;
    }

    @NonNull
    public BacklinkAudioBacklinkAudioState1Attr getBacklinkAudioState1() {
        return mBacklinkAudioState1;
    }

    @NonNull
    public BacklinkAudioBacklinkAudioState2Attr getBacklinkAudioState2() {
        return mBacklinkAudioState2;
    }

    /**
     * Builds a new operation on each call; nothing runs until the returned operation is executed.
     */
    @NonNull
    public BacklinkAudioBacklinkAudioControlOp backlinkAudioControl() {
        // Unlike the attributes, this operation is not cached. Each call returns a distinct object
        // bound to mClient.
        return new BacklinkAudioBacklinkAudioControlOp(mClient);
    }
}
