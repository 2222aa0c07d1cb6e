/*
 * Wraps the streaming link quality attribute for one SpapiClient. The attribute is created once in
 * the constructor, and getStreamingLinkQuality always returns that instance, so every caller of
 * this interface object shares it. getEntityDescriptions builds a fresh one-element list of the
 * attribute's description on each call.
 */
package com.privario.spapi.iface;

import androidx.annotation.NonNull;

import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.attr.WirelessStreamingLinkQualityAttr;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.val.SecurityMaskVal;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * SPAPI Interface: WirelessIface
 */
@SuppressWarnings("WeakerAccess")
public class WirelessIface extends SpapiInterface {

    public static final int ENTITY_ID = 43424;

    public static final String ENTITY_NAME = "WirelessIface";

    /**
     * Computed from ENTITY_ID during class initialisation, so the two always correspond.
     */
    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final String SPAPI_ENTITY_NAME = "Wireless";

    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            new SecurityMaskVal(0x0000000000000000L),
            false,
            WirelessIface.class,
            null,
            null,
            null
    );

    private final SpapiClient mClient;

    private final WirelessStreamingLinkQualityAttr mStreamingLinkQuality;

    public WirelessIface(@NonNull final SpapiClient client) {
        super();
        mClient = client;
        // Passing the same client ties the attribute to the connection this interface was created
        // for.
        mStreamingLinkQuality = new WirelessStreamingLinkQualityAttr(client);
    }

    /**
     * Returns a new list of all entities exposed by this interface: the attributes first, then the
     * operations.
     */
    public static List<EntityDescription> getEntityDescriptions() {
        final List<EntityDescription> entityDescriptions = new ArrayList<>();
        // No operations follow, so the list has exactly one entry.
        entityDescriptions.add(WirelessStreamingLinkQualityAttr.ENTITY_DESCRIPTION);
        return entityDescriptions;
    }

    @NonNull
    public WirelessStreamingLinkQualityAttr getStreamingLinkQuality() {
        return mStreamingLinkQuality;
    }
}
