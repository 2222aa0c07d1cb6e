package com.privario.spapi.iface;

import androidx.annotation.NonNull;

import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.attr.AlignAssistForwardLinkIntegrityErrorsAttr;
import com.privario.spapi.attr.AlignAssistPowerPhasePowerLevelAttr;
import com.privario.spapi.attr.AlignAssistVddEosAttr;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.op.AlignAssistStopAlignAssistOp;
import com.privario.spapi.val.SecurityMaskVal;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * SPAPI Interface: AlignAssistIface
 */
@SuppressWarnings("WeakerAccess")
public class AlignAssistIface extends SpapiInterface {

    /**
     * SPAPI Entity ID
     */
    public static final int ENTITY_ID = 0x6308;

    /**
     * SPAPI Entity name
     */
    public static final String ENTITY_NAME = "AlignAssistIface";

    /**
     * SPAPI Entity UUID
     */
    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    /**
     * Display name passed to EntityDescription next to ENTITY_NAME. ENTITY_NAME matches the class
     * name; this value does not.
     */
    public static final String SPAPI_ENTITY_NAME = "Align Assist";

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
            AlignAssistIface.class,
            null,
            null,
            null
    );

    /**
     * Kept so that each operation getter can build its operation against the same client as the
     * attributes.
     */
    private final SpapiClient mClient;

    private final AlignAssistVddEosAttr mVddEos;
    private final AlignAssistPowerPhasePowerLevelAttr mPowerPhasePowerLevel;
    private final AlignAssistForwardLinkIntegrityErrorsAttr mForwardLinkIntegrityErrors;

    /**
     * Constructor for interface class
     * @param client SPAPI client
     */
    public AlignAssistIface(@NonNull final SpapiClient client) {
        super();

        mClient = client;

        // Attributes are created once here, so each getter returns the same instance for the
        // lifetime of this interface. Operations are instead created on every call.
        mVddEos = new AlignAssistVddEosAttr(client);
        mPowerPhasePowerLevel = new AlignAssistPowerPhasePowerLevelAttr(client);
        mForwardLinkIntegrityErrors = new AlignAssistForwardLinkIntegrityErrorsAttr(client);
    }

    /**
     * Returns a list of all entities exposed by this interface
     *
     * @return All entities exposed by this interface
     */
    public static List<EntityDescription> getEntityDescriptions() {
        // Builds a new list on each call, so callers may change it without affecting other
        // callers. It holds three attributes followed by the stop operation, four entries in all.
        // A new attribute or operation must also be added here, or it will not be listed.
        final List<EntityDescription> entityDescriptions = new ArrayList<>();

        entityDescriptions.add(AlignAssistVddEosAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(AlignAssistPowerPhasePowerLevelAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(AlignAssistForwardLinkIntegrityErrorsAttr.ENTITY_DESCRIPTION);
        entityDescriptions.add(AlignAssistStopAlignAssistOp.ENTITY_DESCRIPTION);

        return entityDescriptions;
    }

    /**
     * Get interface attribute
     *
     * @return Forward link integrity errors reported during align assist.
     */
    @NonNull
    public AlignAssistForwardLinkIntegrityErrorsAttr getForwardLinkIntegrityErrors() {
        // Same instance on every call, created in the constructor.
        return mForwardLinkIntegrityErrors;
    }

    /**
     * Get interface attribute
     *
     * @return Power phase power level reported during align assist.
     */
    @NonNull
    public AlignAssistPowerPhasePowerLevelAttr getPowerPhasePowerLevel() {
        return mPowerPhasePowerLevel;
    }

    /**
     * Get interface attribute
     *
     * @return VDD and EOS measurements used for align assist.
     */
    @NonNull
    public AlignAssistVddEosAttr getVddEos() {
        return mVddEos;
    }

    /**
     * Get interface operation
     *
     * @return Operation to stop align assist running.
     */
    @NonNull
    public AlignAssistStopAlignAssistOp stopAlignAssist() {
        // Returns a new operation on every call, bound to the constructor's client. Nothing here
        // runs the operation.
        return new AlignAssistStopAlignAssistOp(mClient);
    }
}
