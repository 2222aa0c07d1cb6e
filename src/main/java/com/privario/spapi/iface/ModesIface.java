package com.privario.spapi.iface;

import androidx.annotation.NonNull;

import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.attr.ModesCurrentMode1Attr;
import com.privario.spapi.attr.ModesCurrentMode2Attr;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.op.ModesEnterAudiometryModeOp;
import com.privario.spapi.op.ModesEnterMapTuningModeOp;
import com.privario.spapi.op.ModesEnterNormalModeOp;
import com.privario.spapi.op.ModesRebootAudiometryModeOp;
import com.privario.spapi.op.ModesRebootMapTuningModeOp;
import com.privario.spapi.op.ModesStartAlignAssistOp;
import com.privario.spapi.val.SecurityMaskVal;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * SPAPI Interface: ModesIface
 */
@SuppressWarnings("WeakerAccess")
public class ModesIface extends SpapiInterface {

    /**
     * SPAPI Entity ID
     */
    public static final int ENTITY_ID = 0xBBF2;

    /**
     * SPAPI Entity name
     */
    public static final String ENTITY_NAME = "ModesIface";

    /**
     * SPAPI Entity UUID
     */
    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    /**
     * Display name passed to EntityDescription next to ENTITY_NAME. ENTITY_NAME matches the class
     * name; this value does not.
     */
    public static final String SPAPI_ENTITY_NAME = "Modes";

    /**
     * Entity Description
     */
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            new SecurityMaskVal(0x0000000000000000L),
            false,
            ModesIface.class,
            null,
            null,
            null
    );

    /**
     * Kept so that each of the six operation getters can build its operation against the same
     * client as the attributes.
     */
    private final SpapiClient mClient;

    /**
     * Mode2 is declared, constructed and listed before Mode1. The two are separate attributes even
     * though their getters carry the same description.
     */
    private final ModesCurrentMode2Attr mCurrentMode2;
    private final ModesCurrentMode1Attr mCurrentMode1;

    /**
     * Constructor for interface class
     * @param client SPAPI client
     */
    public ModesIface(@NonNull final SpapiClient client) {
        super();

        mClient = client;

        // Both attributes are created once here and shared by every caller of their getters.
        mCurrentMode2 = new ModesCurrentMode2Attr(client);
        mCurrentMode1 = new ModesCurrentMode1Attr(client);
    }

    /**
     * Returns a list of all entities exposed by this interface
     *
     * @return All entities exposed by this interface
     */
    public static List<EntityDescription> getEntityDescriptions() {
        // Builds a new list on each call. It holds the two mode attributes, Mode2 first, then the
        // six operations, eight entries in all. A new attribute or operation must be added here
        // too, or it will not be listed.
        final List<EntityDescription> entityDescriptions = new ArrayList<>();

        entityDescriptions.add(ModesCurrentMode2Attr.ENTITY_DESCRIPTION);
        entityDescriptions.add(ModesCurrentMode1Attr.ENTITY_DESCRIPTION);
        // Operations follow the attributes, with the three enter operations before the two reboot
        // operations and startAlignAssist last.
        entityDescriptions.add(ModesEnterNormalModeOp.ENTITY_DESCRIPTION);
        entityDescriptions.add(ModesEnterAudiometryModeOp.ENTITY_DESCRIPTION);
        entityDescriptions.add(ModesEnterMapTuningModeOp.ENTITY_DESCRIPTION);
        entityDescriptions.add(ModesRebootAudiometryModeOp.ENTITY_DESCRIPTION);
        entityDescriptions.add(ModesRebootMapTuningModeOp.ENTITY_DESCRIPTION);
        entityDescriptions.add(ModesStartAlignAssistOp.ENTITY_DESCRIPTION);

        return entityDescriptions;
    }

    /**
     * Get interface operation
     *
     * @return Operation to enter audiometry mode.
     */
    @NonNull
    public ModesEnterAudiometryModeOp enterAudiometryMode() {
        // Every operation getter in this class returns a new instance bound to the constructor's
        // client. None of them runs the operation itself.
        return new ModesEnterAudiometryModeOp(mClient);
    }

    /**
     * Get interface operation
     *
     * @return Operation to enter map tuning mode.
     */
    @NonNull
    public ModesEnterMapTuningModeOp enterMapTuningMode() {
        return new ModesEnterMapTuningModeOp(mClient);
    }

    /**
     * Get interface operation
     *
     * @return Operation to enter normal mode.
     */
    @NonNull
    public ModesEnterNormalModeOp enterNormalMode() {
        return new ModesEnterNormalModeOp(mClient);
    }

    /**
     * Get interface attribute
     *
     * @return Allows the interface to represent a current mode of the processor.
     */
    @NonNull
    public ModesCurrentMode1Attr getCurrentMode1() {
        // Returns a different attribute from getCurrentMode2, although both describe a current
        // mode of the processor.
        return mCurrentMode1;
    }

    /**
     * Get interface attribute
     *
     * @return Allows the interface to represent a current mode of the processor.
     */
    @NonNull
    public ModesCurrentMode2Attr getCurrentMode2() {
        return mCurrentMode2;
    }

    /**
     * Get interface operation
     *
     * @return Operation to reboot the sound processor into audiometry mode.
     */
    @NonNull
    public ModesRebootAudiometryModeOp rebootAudiometryMode() {
        // Obtaining this operation does not reboot the processor; the caller must run the returned
        // object.
        return new ModesRebootAudiometryModeOp(mClient);
    }

    /**
     * Get interface operation
     *
     * @return Operation to reboot the sound processor into map tuning mode.
     */
    @NonNull
    public ModesRebootMapTuningModeOp rebootMapTuningMode() {
        return new ModesRebootMapTuningModeOp(mClient);
    }

    /**
     * Get interface operation
     *
     * @return Operation to start align assist.
     */
    @NonNull
    public ModesStartAlignAssistOp startAlignAssist() {
        // Builds a new start operation on each call. Align assist is stopped through
        // AlignAssistIface.stopAlignAssist, not through this interface.
        return new ModesStartAlignAssistOp(mClient);
    }
}
