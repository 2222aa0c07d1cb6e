package com.privario.spapi.iface;

import androidx.annotation.NonNull;

import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.attr.ControlActiveProgramAttr;
import com.privario.spapi.attr.ControlAllowMvbtWhenStreamingAttr;
import com.privario.spapi.attr.ControlBassAttr;
import com.privario.spapi.attr.ControlCurrentAudioInputAttr;
import com.privario.spapi.attr.ControlCurrentDeviceConfigurationAttr;
import com.privario.spapi.attr.ControlDcmTableIndexAttr;
import com.privario.spapi.attr.ControlMasterVolumeAttr;
import com.privario.spapi.attr.ControlProcessorBeepsAttr;
import com.privario.spapi.attr.ControlProcessorButtonsAttr;
import com.privario.spapi.attr.ControlProcessorLightsAttr;
import com.privario.spapi.attr.ControlProcessorTapControlAttr;
import com.privario.spapi.attr.ControlSecondStreamGainAttr;
import com.privario.spapi.attr.ControlSensitivityAttr;
import com.privario.spapi.attr.ControlSpatialNrActiveAttr;
import com.privario.spapi.attr.ControlSpatialNrEnabledAttr;
import com.privario.spapi.attr.ControlSpatialNrStrengthAttr;
import com.privario.spapi.attr.ControlTrebleAttr;
import com.privario.spapi.attr.ControlVolumeAttr;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.op.ControlEnableBondingOp;
import com.privario.spapi.op.ControlRebootOp;
import com.privario.spapi.op.ControlResetToFittedOp;
import com.privario.spapi.val.SecurityMaskVal;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * SPAPI Interface: ControlIface
 */
@SuppressWarnings("WeakerAccess")
public class ControlIface extends SpapiInterface {

    /**
     * SPAPI Entity ID
     */
    public static final int ENTITY_ID = 0x740E;

    /**
     * SPAPI Entity name
     */
    public static final String ENTITY_NAME = "ControlIface";

    /**
     * SPAPI Entity UUID
     */
    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    /**
     * Display name passed to EntityDescription next to ENTITY_NAME. ENTITY_NAME matches the class
     * name; this value does not.
     */
    public static final String SPAPI_ENTITY_NAME = "Control";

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
            ControlIface.class,
            null,
            null,
            null
    );

    /**
     * Kept so that enableBonding, reboot and resetToFitted can build their operations against the
     * same client as the attributes.
     */
    private final SpapiClient mClient;

    /**
     * One field per attribute, declared in the same order as the attribute descriptions in
     * getEntityDescriptions. Operations have no field because a new one is built per call.
     */
    private final ControlCurrentDeviceConfigurationAttr mCurrentDeviceConfiguration;
    private final ControlActiveProgramAttr mActiveProgram;
    private final ControlSensitivityAttr mSensitivity;
    private final ControlVolumeAttr mVolume;
    private final ControlMasterVolumeAttr mMasterVolume;
    private final ControlBassAttr mBass;
    private final ControlTrebleAttr mTreble;
    private final ControlAllowMvbtWhenStreamingAttr mAllowMvbtWhenStreaming;
    private final ControlSecondStreamGainAttr mSecondStreamGain;
    private final ControlCurrentAudioInputAttr mCurrentAudioInput;
    private final ControlProcessorButtonsAttr mProcessorButtons;
    private final ControlProcessorLightsAttr mProcessorLights;
    private final ControlProcessorBeepsAttr mProcessorBeeps;
    private final ControlSpatialNrEnabledAttr mSpatialNrEnabled;
    private final ControlSpatialNrStrengthAttr mSpatialNrStrength;
    private final ControlSpatialNrActiveAttr mSpatialNrActive;
    private final ControlProcessorTapControlAttr mProcessorTapControl;
    private final ControlDcmTableIndexAttr mDcmTableIndex;

    /**
     * Constructor for interface class
     * @param client SPAPI client
     */
    public ControlIface(@NonNull final SpapiClient client) {
        super();

        mClient = client;

        // Every attribute is created once, against the same client, and shared by all callers of
        // its getter. The getters below are in alphabetical order, not in this order.
        mCurrentDeviceConfiguration = new ControlCurrentDeviceConfigurationAttr(client);
        mActiveProgram = new ControlActiveProgramAttr(client);
        mSensitivity = new ControlSensitivityAttr(client);
        mVolume = new ControlVolumeAttr(client);
        mMasterVolume = new ControlMasterVolumeAttr(client);
        mBass = new ControlBassAttr(client);
        mTreble = new ControlTrebleAttr(client);
        mAllowMvbtWhenStreaming = new ControlAllowMvbtWhenStreamingAttr(client);
        mSecondStreamGain = new ControlSecondStreamGainAttr(client);
        mCurrentAudioInput = new ControlCurrentAudioInputAttr(client);
        mProcessorButtons = new ControlProcessorButtonsAttr(client);
        mProcessorLights = new ControlProcessorLightsAttr(client);
        mProcessorBeeps = new ControlProcessorBeepsAttr(client);
        mSpatialNrEnabled = new ControlSpatialNrEnabledAttr(client);
        mSpatialNrStrength = new ControlSpatialNrStrengthAttr(client);
        mSpatialNrActive = new ControlSpatialNrActiveAttr(client);
        mProcessorTapControl = new ControlProcessorTapControlAttr(client);
        mDcmTableIndex = new ControlDcmTableIndexAttr(client);
    }

    /**
     * Returns a list of all entities exposed by this interface
     *
     * @return All entities exposed by this interface
     */
    public static List<EntityDescription> getEntityDescriptions() {
        // Builds a new list on each call. It holds the eighteen attributes in declaration order,
        // then the three operations, twenty-one entries in all. A new attribute or operation must
        // be added here as well as in the constructor and a getter, or it will not be listed.
        final List<EntityDescription> entityDescriptions = new ArrayList<>();

        entityDescriptions.add(ControlCurrentDeviceConfigurationAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(ControlActiveProgramAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(ControlSensitivityAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(ControlVolumeAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(ControlMasterVolumeAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(ControlBassAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(ControlTrebleAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(ControlAllowMvbtWhenStreamingAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(ControlSecondStreamGainAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(ControlCurrentAudioInputAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(ControlProcessorButtonsAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(ControlProcessorLightsAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(ControlProcessorBeepsAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(ControlSpatialNrEnabledAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(ControlSpatialNrStrengthAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(ControlSpatialNrActiveAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(ControlProcessorTapControlAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(ControlDcmTableIndexAttr.ENTITY_DESCRIPTION);
        // Operations come after all attributes in the returned list.
        entityDescriptions.add(ControlResetToFittedOp.ENTITY_DESCRIPTION);
        entityDescriptions.add(ControlRebootOp.ENTITY_DESCRIPTION);
        entityDescriptions.add(ControlEnableBondingOp.ENTITY_DESCRIPTION);

        return entityDescriptions;
    }

    /**
     * Get interface operation
     *
     * @return Operation to enable bonding.
     */
    @NonNull
    public ControlEnableBondingOp enableBonding() {
        // Builds a new bonding operation on each call, bound to the constructor's client. Only the
        // returned object can run it; creating it here does not.
        return new ControlEnableBondingOp(mClient);
    }

    /**
     * Get interface attribute
     *
     * @return The current active program number.
     */
    @NonNull
    public ControlActiveProgramAttr getActiveProgram() {
        // Same instance on every call, created in the constructor. This holds for every attribute
        // getter in this class.
        return mActiveProgram;
    }

    /**
     * Get interface attribute
     *
     * @return Whether MVBT is allowed while streaming.
     */
    @NonNull
    public ControlAllowMvbtWhenStreamingAttr getAllowMvbtWhenStreaming() {
        return mAllowMvbtWhenStreaming;
    }

    /**
     * Get interface attribute
     *
     * @return The current bass level.
     */
    @NonNull
    public ControlBassAttr getBass() {
        return mBass;
    }

    /**
     * Get interface attribute
     *
     * @return Get/Set current audio input to the processor.
     */
    @NonNull
    public ControlCurrentAudioInputAttr getCurrentAudioInput() {
        return mCurrentAudioInput;
    }

    /**
     * Get interface attribute
     *
     * @return Get the current device configuration values.
     */
    @NonNull
    public ControlCurrentDeviceConfigurationAttr getCurrentDeviceConfiguration() {
        return mCurrentDeviceConfiguration;
    }

    /**
     * Get interface attribute
     *
     * @return The DCM directory table index
     */
    @NonNull
    public ControlDcmTableIndexAttr getDcmTableIndex() {
        // Same shared instance as the other attribute getters; it is not a fresh read of the table
        // index.
        return mDcmTableIndex;
    }

    /**
     * Get interface attribute
     *
     * @return The master volume.
     */
    @NonNull
    public ControlMasterVolumeAttr getMasterVolume() {
        return mMasterVolume;
    }

    /**
     * Get interface attribute
     *
     * @return Get/Set the sound processor beep control mask.
     */
    @NonNull
    public ControlProcessorBeepsAttr getProcessorBeeps() {
        return mProcessorBeeps;
    }

    /**
     * Get interface attribute
     *
     * @return Get/Set the sound processor buttons control mask.
     */
    @NonNull
    public ControlProcessorButtonsAttr getProcessorButtons() {
        return mProcessorButtons;
    }

    /**
     * Get interface attribute
     *
     * @return Get/Set the sound processor lights control mask.
     */
    @NonNull
    public ControlProcessorLightsAttr getProcessorLights() {
        return mProcessorLights;
    }

    /**
     * Get interface attribute
     *
     * @return Control whether the tap control is enabled or disabled.
     */
    @NonNull
    public ControlProcessorTapControlAttr getProcessorTapControl() {
        return mProcessorTapControl;
    }

    /**
     * Get interface attribute
     *
     * @return The gain of the second audio stream.
     */
    @NonNull
    public ControlSecondStreamGainAttr getSecondStreamGain() {
        return mSecondStreamGain;
    }

    /**
     * Get interface attribute
     *
     * @return The current sensitivity.
     */
    @NonNull
    public ControlSensitivityAttr getSensitivity() {
        return mSensitivity;
    }

    /**
     * Get interface attribute
     *
     * @return Whether spatial noise reduction is active.
     */
    @NonNull
    public ControlSpatialNrActiveAttr getSpatialNrActive() {
        return mSpatialNrActive;
    }

    /**
     * Get interface attribute
     *
     * @return Get/set whether spatial noise reduction is enabled
     */
    @NonNull
    public ControlSpatialNrEnabledAttr getSpatialNrEnabled() {
        return mSpatialNrEnabled;
    }

    /**
     * Get interface attribute
     *
     * @return The spatial noise reduction strength.
     */
    @NonNull
    public ControlSpatialNrStrengthAttr getSpatialNrStrength() {
        return mSpatialNrStrength;
    }

    /**
     * Get interface attribute
     *
     * @return The current treble level.
     */
    @NonNull
    public ControlTrebleAttr getTreble() {
        return mTreble;
    }

    /**
     * Get interface attribute
     *
     * @return The current volume level.
     */
    @NonNull
    public ControlVolumeAttr getVolume() {
        return mVolume;
    }

    /**
     * Get interface operation
     *
     * @return Reboot the processor
     */
    @NonNull
    public ControlRebootOp reboot() {
        // Builds a new reboot operation on each call. Obtaining it does not reboot anything; the
        // caller must run the returned operation.
        return new ControlRebootOp(mClient);
    }

    /**
     * Get interface operation
     *
     * @return Operation to reset the sound processor to its fitted settings.
     */
    @NonNull
    public ControlResetToFittedOp resetToFitted() {
        // Builds a new reset operation on each call. Obtaining it does not reset anything; the
        // caller must run the returned operation.
        return new ControlResetToFittedOp(mClient);
    }
}
