/*
 * Exposes the Core SPAPI interface, which holds seven read attributes such as version, discovery
 * data, firmware and radio bootloader versions, and a device number. It also offers the next-level
 * discovery operation. The attribute objects are built once in the constructor with the shared
 * client and returned by the getters. The operation is created fresh on each nextLevelDiscovery
 * call. getEntityDescriptions gives a static catalog of the eight entities, with the attributes
 * first and the operation last.
 */
package com.privario.spapi.iface;

import androidx.annotation.NonNull;

import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.attr.CoreActiveRadioFirmwareVersionAttr;
import com.privario.spapi.attr.CoreFirmwareBuildAttr;
import com.privario.spapi.attr.CoreFirmwareVersionAttr;
import com.privario.spapi.attr.CoreRadioBootloaderVersionAttr;
import com.privario.spapi.attr.CoreSpDeviceNumberAttr;
import com.privario.spapi.attr.CoreTopLevelDiscoveryAttr;
import com.privario.spapi.attr.CoreVersionAttr;
import com.privario.spapi.op.CoreNextLevelDiscoveryOp;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.val.SecurityMaskVal;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * SPAPI Interface: CoreIface
 */
@SuppressWarnings("WeakerAccess")
public class CoreIface extends SpapiInterface {

    public static final int ENTITY_ID = 61002;

    public static final String ENTITY_NAME = "CoreIface";

    /**
     * Derived from ENTITY_ID, so the UUID always follows the numeric id.
     */
    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final String SPAPI_ENTITY_NAME = "Core";

    /**
     * The Core interface description has an all-zero security mask, no encryption requirement and
     * no value, parameter or return type.
     */
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            new SecurityMaskVal(0x0000000000000000L),
            false,
            CoreIface.class,
            null,
            null,
            null
    );

    /**
     * Holds the client that nextLevelDiscovery passes to each new operation, the same client every
     * attribute was built with.
     */
    private final SpapiClient mClient;

    /**
     * One object per attribute for the life of this interface, so callers that keep a reference
     * see the same instance as later getter calls.
     */
    private final CoreVersionAttr mVersion;
    private final CoreTopLevelDiscoveryAttr mTopLevelDiscovery;
    private final CoreFirmwareVersionAttr mFirmwareVersion;
    private final CoreFirmwareBuildAttr mFirmwareBuild;
    private final CoreRadioBootloaderVersionAttr mRadioBootloaderVersion;
    private final CoreActiveRadioFirmwareVersionAttr mActiveRadioFirmwareVersion;
    private final CoreSpDeviceNumberAttr mSpDeviceNumber;

    /**
     * The attributes are built in the same order as the fields and the catalog list, and each
     * receives the shared client.
     */
    public CoreIface(@NonNull final SpapiClient client) {
        super();
        mClient = client;
        mVersion = new CoreVersionAttr(client);
        mTopLevelDiscovery = new CoreTopLevelDiscoveryAttr(client);
        mFirmwareVersion = new CoreFirmwareVersionAttr(client);
        mFirmwareBuild = new CoreFirmwareBuildAttr(client);
        mRadioBootloaderVersion = new CoreRadioBootloaderVersionAttr(client);
        mActiveRadioFirmwareVersion = new CoreActiveRadioFirmwareVersionAttr(client);
        mSpDeviceNumber = new CoreSpDeviceNumberAttr(client);
    }

    /**
     * Returns a new list of all entities exposed by this interface: the attributes first, then the
     * operations.
     */
    public static List<EntityDescription> getEntityDescriptions() {
        // A new list of eight descriptions on each call, so callers may change it freely. Its
        // order follows the fields, not the getters, which are alphabetical.
        final List<EntityDescription> entityDescriptions = new ArrayList<>();
        entityDescriptions.add(CoreVersionAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(CoreTopLevelDiscoveryAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(CoreFirmwareVersionAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(CoreFirmwareBuildAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(CoreRadioBootloaderVersionAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(CoreActiveRadioFirmwareVersionAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(CoreSpDeviceNumberAttr.ENTITY_DESCRIPTION);
        // The only operation in the catalog, listed after all seven attributes.
        entityDescriptions.add(CoreNextLevelDiscoveryOp.ENTITY_DESCRIPTION);
        return entityDescriptions;
    }

    /**
     * The getters only return the objects built in the constructor, so none of them creates a new
     * object.
     */
    @NonNull
    public CoreActiveRadioFirmwareVersionAttr getActiveRadioFirmwareVersion() {
        return mActiveRadioFirmwareVersion;
    }

    @NonNull
    public CoreFirmwareBuildAttr getFirmwareBuild() {
        return mFirmwareBuild;
    }

    @NonNull
    public CoreFirmwareVersionAttr getFirmwareVersion() {
        return mFirmwareVersion;
    }

    @NonNull
    public CoreRadioBootloaderVersionAttr getRadioBootloaderVersion() {
        return mRadioBootloaderVersion;
    }

    @NonNull
    public CoreSpDeviceNumberAttr getSpDeviceNumber() {
        return mSpDeviceNumber;
    }

    @NonNull
    public CoreTopLevelDiscoveryAttr getTopLevelDiscovery() {
        return mTopLevelDiscovery;
    }

    @NonNull
    public CoreVersionAttr getVersion() {
        return mVersion;
    }

    /**
     * Builds a new operation on each call; nothing runs until the returned operation is executed.
     */
    @NonNull
    public CoreNextLevelDiscoveryOp nextLevelDiscovery() {
        // Each call builds an independent operation on mClient. Nothing is sent until that
        // operation is executed.
        return new CoreNextLevelDiscoveryOp(mClient);
    }
}
