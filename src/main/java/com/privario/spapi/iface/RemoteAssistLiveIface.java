/*
 * Exposes one remote-assist entity through a shared SpapiClient, as five attribute wrappers and
 * eight operation factories. The constructor builds each attribute wrapper once, and the getters
 * return those same objects for the life of the instance. Each operation method instead builds a
 * new operation bound to the same client on every call. The static block assembles this
 * interface's own EntityDescription, which getEntityDescriptions does not include in its list of
 * child descriptions. The class enforces no order among the staging, starting and saving
 * operations.
 */
package com.privario.spapi.iface;

import androidx.annotation.NonNull;

import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.attr.RemoteAssistLiveClinicalBassAttr;
import com.privario.spapi.attr.RemoteAssistLiveClinicalMasterVolumeAttr;
import com.privario.spapi.attr.RemoteAssistLiveClinicalTrebleAttr;
import com.privario.spapi.attr.RemoteAssistLiveDiscoverCoefficientsForRemoteAssistAttr;
import com.privario.spapi.attr.RemoteAssistLiveStagedBlocksFlagAttr;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.op.RemoteAssistLiveSaveStagedClinicalSettingsImplantOp;
import com.privario.spapi.op.RemoteAssistLiveSaveStagedClinicalSettingsOp;
import com.privario.spapi.op.RemoteAssistLiveStageDeviceSettingsByIdOp;
import com.privario.spapi.op.RemoteAssistLiveStageNewClinicallyAllowedFeaturesOp;
import com.privario.spapi.op.RemoteAssistLiveStageNewFittingClazzOp;
import com.privario.spapi.op.RemoteAssistLiveStageNewProgramMvbtSettingsOp;
import com.privario.spapi.op.RemoteAssistLiveStageProgramSettingsByIdOp;
import com.privario.spapi.op.RemoteAssistLiveStartNewClinicalSettingsStageOp;
import com.privario.spapi.val.SecurityMaskVal;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@SuppressWarnings({"unused", "WeakerAccess"})
public class RemoteAssistLiveIface extends SpapiInterface {

    public static final int ENTITY_ID = 34801;

    public static final String ENTITY_NAME = "RemoteAssistLiveIface";

    // Derived from ENTITY_ID, so changing the id changes the UUID too. It is declared above the
    // static block because static initializers run in textual order and the block reads it.
    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final String SPAPI_ENTITY_NAME = "Remote Assist Live";

    public static final EntityDescription ENTITY_DESCRIPTION;

    static {
        final SecurityMaskVal flags = new SecurityMaskVal(0L);

        // ENTITY_DESCRIPTION is final and assigned only here, so it is set once when the class
        // initializes. Apart from the mask built just above, every argument comes from the
        // constants declared earlier or is a fixed literal.
        ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID, ENTITY_NAME,
                SPAPI_ENTITY_NAME, flags, false, RemoteAssistLiveIface.class, null, null, null);
    }

    @NonNull
    private final RemoteAssistLiveClinicalBassAttr mClinicalBass;

    @NonNull
    private final RemoteAssistLiveClinicalMasterVolumeAttr mClinicalMasterVolume;

    @NonNull
    private final RemoteAssistLiveClinicalTrebleAttr mClinicalTreble;

    @NonNull
    private final RemoteAssistLiveDiscoverCoefficientsForRemoteAssistAttr
            mDiscoverCoefficientsForRemoteAssist;

    @NonNull
    private final RemoteAssistLiveStagedBlocksFlagAttr mStagedBlocksFlag;

    // Every attribute wrapper and every operation this object creates gets this same client, so
    // all of their traffic goes through one connection object.
    @NonNull
    private final SpapiClient mClient;

    // The client is stored and passed to each wrapper as given, so it must be non-null. The
    // attribute wrappers are built here exactly once, in the same order getEntityDescriptions
    // lists them.
    public RemoteAssistLiveIface(@NonNull SpapiClient client) {
        mClient = client;
        mClinicalMasterVolume = new RemoteAssistLiveClinicalMasterVolumeAttr(client);
        mClinicalBass = new RemoteAssistLiveClinicalBassAttr(client);
        mClinicalTreble = new RemoteAssistLiveClinicalTrebleAttr(client);
        mStagedBlocksFlag = new RemoteAssistLiveStagedBlocksFlagAttr(client);
        mDiscoverCoefficientsForRemoteAssist = new RemoteAssistLiveDiscoverCoefficientsForRemoteAssistAttr(client);
    }

    // Builds a fresh ArrayList on each call, so a caller can modify the result without affecting
    // later calls. It holds thirteen entries: first the five attributes in constructor order, then
    // the eight operations. This class's own ENTITY_DESCRIPTION is not among them.
    public static List<EntityDescription> getEntityDescriptions() {
        List<EntityDescription> list = new ArrayList<>();
        list.add(RemoteAssistLiveClinicalMasterVolumeAttr.ENTITY_DESCRIPTION);
        list.add(RemoteAssistLiveClinicalBassAttr.ENTITY_DESCRIPTION);
        list.add(RemoteAssistLiveClinicalTrebleAttr.ENTITY_DESCRIPTION);
        list.add(RemoteAssistLiveStagedBlocksFlagAttr.ENTITY_DESCRIPTION);
        list.add(RemoteAssistLiveDiscoverCoefficientsForRemoteAssistAttr.ENTITY_DESCRIPTION);
        list.add(RemoteAssistLiveStartNewClinicalSettingsStageOp.ENTITY_DESCRIPTION);
        list.add(RemoteAssistLiveStageNewFittingClazzOp.ENTITY_DESCRIPTION);
        list.add(RemoteAssistLiveStageNewClinicallyAllowedFeaturesOp.ENTITY_DESCRIPTION);
        list.add(RemoteAssistLiveStageNewProgramMvbtSettingsOp.ENTITY_DESCRIPTION);
        list.add(RemoteAssistLiveSaveStagedClinicalSettingsOp.ENTITY_DESCRIPTION);
        list.add(RemoteAssistLiveStageDeviceSettingsByIdOp.ENTITY_DESCRIPTION);
        list.add(RemoteAssistLiveStageProgramSettingsByIdOp.ENTITY_DESCRIPTION);
        list.add(RemoteAssistLiveSaveStagedClinicalSettingsImplantOp.ENTITY_DESCRIPTION);
        return list;
    }

    // Returns the wrapper created in the constructor, so repeated calls give the same object
    // rather than a new one.
    @NonNull
    public RemoteAssistLiveClinicalBassAttr getClinicalBass() {
        return mClinicalBass;
    }

    @NonNull
    public RemoteAssistLiveClinicalMasterVolumeAttr getClinicalMasterVolume() {
        return mClinicalMasterVolume;
    }

    @NonNull
    public RemoteAssistLiveClinicalTrebleAttr getClinicalTreble() {
        return mClinicalTreble;
    }

    @NonNull
    public RemoteAssistLiveDiscoverCoefficientsForRemoteAssistAttr getDiscoverCoefficientsForRemoteAssist() {
        return mDiscoverCoefficientsForRemoteAssist;
    }

    @NonNull
    public RemoteAssistLiveStagedBlocksFlagAttr getStagedBlocksFlag() {
        return mStagedBlocksFlag;
    }

    // Unlike the attribute getters, each operation method constructs a new instance per call, so
    // two callers never receive the same operation object.
    @NonNull
    public RemoteAssistLiveSaveStagedClinicalSettingsOp saveStagedClinicalSettings() {
        return new RemoteAssistLiveSaveStagedClinicalSettingsOp(mClient);
    }

    @NonNull
    public RemoteAssistLiveSaveStagedClinicalSettingsImplantOp saveStagedClinicalSettingsImplant() {
        return new RemoteAssistLiveSaveStagedClinicalSettingsImplantOp(mClient);
    }

    @NonNull
    public RemoteAssistLiveStageDeviceSettingsByIdOp stageDeviceSettingsById() {
        return new RemoteAssistLiveStageDeviceSettingsByIdOp(mClient);
    }

    @NonNull
    public RemoteAssistLiveStageNewClinicallyAllowedFeaturesOp stageNewClinicallyAllowedFeatures() {
        return new RemoteAssistLiveStageNewClinicallyAllowedFeaturesOp(mClient);
    }

    @NonNull
    public RemoteAssistLiveStageNewFittingClazzOp stageNewFittingClazz() {
        return new RemoteAssistLiveStageNewFittingClazzOp(mClient);
    }

    @NonNull
    public RemoteAssistLiveStageNewProgramMvbtSettingsOp stageNewProgramMvbtSettings() {
        return new RemoteAssistLiveStageNewProgramMvbtSettingsOp(mClient);
    }

    @NonNull
    public RemoteAssistLiveStageProgramSettingsByIdOp stageProgramSettingsById() {
        return new RemoteAssistLiveStageProgramSettingsByIdOp(mClient);
    }

    // Nothing here ties this call to the staging or save operations. Callers choose when each
    // returned operation is used and in what sequence.
    @NonNull
    public RemoteAssistLiveStartNewClinicalSettingsStageOp startNewClinicalSettingsStage() {
        return new RemoteAssistLiveStartNewClinicalSettingsStageOp(mClient);
    }
}
