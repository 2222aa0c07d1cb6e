/*
 * Groups the audio levels and coil current diagnostics attributes behind one object bound to a
 * single SpapiClient. The constructor builds each attribute once from the client. The getters
 * return those same instances on every call, so any state an attribute keeps is shared by everyone
 * holding this interface object. The static getEntityDescriptions gives the attributes'
 * descriptions without needing an instance.
 */
package com.privario.spapi.iface;

import androidx.annotation.NonNull;

import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.attr.DiagnosticsAudioLevelsAttr;
import com.privario.spapi.attr.DiagnosticsCoilCurrentAttr;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.val.SecurityMaskVal;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * SPAPI Interface: DiagnosticsIface
 */
@SuppressWarnings("WeakerAccess")
public class DiagnosticsIface extends SpapiInterface {

    public static final int ENTITY_ID = 20262;

    public static final String ENTITY_NAME = "DiagnosticsIface";

    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final String SPAPI_ENTITY_NAME = "Diagnostics";

    /**
     * Describes the interface itself. Its mask and encryption flag are separate from those in the
     * descriptions of the attributes it groups.
     */
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            new SecurityMaskVal(0x0000000000000000L),
            false,
            DiagnosticsIface.class,
            null,
            null,
            null
    );

    private final SpapiClient mClient;

    private final DiagnosticsAudioLevelsAttr mAudioLevels;
    private final DiagnosticsCoilCurrentAttr mCoilCurrent;

    public DiagnosticsIface(@NonNull final SpapiClient client) {
        super();
        mClient = client;
        // Both attributes are created eagerly here, so the @NonNull getters never return null and
        // need no further setup.
        mAudioLevels = new DiagnosticsAudioLevelsAttr(client);
        mCoilCurrent = new DiagnosticsCoilCurrentAttr(client);
    }

    /**
     * Returns a new list of all entities exposed by this interface: the attributes first, then the
     * operations.
     */
    public static List<EntityDescription> getEntityDescriptions() {
        // A fresh list on each call, so a caller may add to or reorder it without affecting later
        // calls.
        final List<EntityDescription> entityDescriptions = new ArrayList<>();
        entityDescriptions.add(DiagnosticsAudioLevelsAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(DiagnosticsCoilCurrentAttr.ENTITY_DESCRIPTION);
        return entityDescriptions;
    }

    @NonNull
    public DiagnosticsAudioLevelsAttr getAudioLevels() {
        return mAudioLevels;
    }

    @NonNull
    public DiagnosticsCoilCurrentAttr getCoilCurrent() {
        return mCoilCurrent;
    }
}
