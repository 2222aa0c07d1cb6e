/*
 * Exposes the Audiometry SPAPI interface as one signal-gain attribute object bound to a client. A
 * static description and the member list let the rest of the program catalog the interface without
 * building it.
 */
package com.privario.spapi.iface;

import androidx.annotation.NonNull;

import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.attr.AudiometrySignalGainAttr;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.val.SecurityMaskVal;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * SPAPI Interface: AudiometryIface
 */
@SuppressWarnings("WeakerAccess")
public class AudiometryIface extends SpapiInterface {

    public static final int ENTITY_ID = 62153;

    public static final String ENTITY_NAME = "AudiometryIface";

    /**
     * The UUID is derived from ENTITY_ID, so changing the id also changes the UUID.
     */
    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final String SPAPI_ENTITY_NAME = "Audiometry";

    /**
     * The interface has a zero security mask, needs no encryption and carries no value, parameter
     * or return type.
     */
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            new SecurityMaskVal(0x0000000000000000L),
            false,
            AudiometryIface.class,
            null,
            null,
            null
    );

    private final SpapiClient mClient;

    private final AudiometrySignalGainAttr mSignalGain;

    public AudiometryIface(@NonNull final SpapiClient client) {
        super();
        mClient = client;
        // Built once per interface instance, so every getSignalGain call returns this same object.
        mSignalGain = new AudiometrySignalGainAttr(client);
    }

    /**
     * Returns a new list of all entities exposed by this interface: the attributes first, then the
     * operations.
     */
    public static List<EntityDescription> getEntityDescriptions() {
        // A fresh list on each call, so a caller that modifies it does not change what later
        // callers receive.
        final List<EntityDescription> entityDescriptions = new ArrayList<>();
        entityDescriptions.add(AudiometrySignalGainAttr.ENTITY_DESCRIPTION);
        return entityDescriptions;
    }

    @NonNull
    public AudiometrySignalGainAttr getSignalGain() {
        return mSignalGain;
    }
}
