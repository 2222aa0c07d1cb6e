/*
 * Exposes a stimcon entity through one shared SpapiClient, as six attribute wrappers and six
 * operation factories. The attribute wrappers are created once in the constructor, and the getters
 * keep returning those same objects. Each operation method builds a new operation bound to the
 * same client per call, so the script start, stop and abort calls and the data reads and writes
 * are not linked by any state held here. A static initializer builds this interface's own
 * EntityDescription, which getEntityDescriptions leaves out of its list.
 */
package com.privario.spapi.iface;

import androidx.annotation.NonNull;

import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.attr.SmartImplantStimconErrorInfoAttr;
import com.privario.spapi.attr.SmartImplantStimconImplantMfgNrtGainsAttr;
import com.privario.spapi.attr.SmartImplantStimconImplantStimconVersionInfoAttr;
import com.privario.spapi.attr.SmartImplantStimconSpStimconVersionInfoAttr;
import com.privario.spapi.attr.SmartImplantStimconStatusAttr;
import com.privario.spapi.attr.SmartImplantStimconTransferLimitsAttr;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.op.SmartImplantStimconAbortStimconOp;
import com.privario.spapi.op.SmartImplantStimconReadDataImplantOp;
import com.privario.spapi.op.SmartImplantStimconStartStimconScriptOp;
import com.privario.spapi.op.SmartImplantStimconStopStimconScriptOp;
import com.privario.spapi.op.SmartImplantStimconWriteDataImplantOp;
import com.privario.spapi.op.SmartImplantStimconWriteDataSpOp;
import com.privario.spapi.val.SecurityMaskVal;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SmartImplantStimconIface extends SpapiInterface {

    public static final int ENTITY_ID = 38416;

    public static final String ENTITY_NAME = "SmartImplantStimconIface";

    // Tied to ENTITY_ID through Spapi.createUuid. It is declared ahead of the static block so it
    // already holds its value when the block reads it.
    public static final UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final String SPAPI_ENTITY_NAME = "Smart Implant Stimcon";

    public static final EntityDescription ENTITY_DESCRIPTION;

    static {
        final SecurityMaskVal flags = new SecurityMaskVal(0L);

        // Assigned exactly once when the class initializes. It combines the name constants and
        // UUID above with the mask built just before it, the class literal and fixed literal
        // arguments.
        ENTITY_DESCRIPTION = new EntityDescription(ENTITY_ID, ENTITY_UUID, ENTITY_NAME,
                SPAPI_ENTITY_NAME, flags, false, SmartImplantStimconIface.class, null, null, null);
    }

    // Handed unchanged to every attribute wrapper and to every operation created below, so they
    // all share one client.
    private final SpapiClient mClient;

    @NonNull
    private final SmartImplantStimconErrorInfoAttr mErrorInfo;

    @NonNull
    private final SmartImplantStimconImplantMfgNrtGainsAttr mImplantMfgNrtGains;

    @NonNull
    private final SmartImplantStimconImplantStimconVersionInfoAttr mImplantStimconVersionInfo;

    @NonNull
    private final SmartImplantStimconSpStimconVersionInfoAttr mSpStimconVersionInfo;

    @NonNull
    private final SmartImplantStimconStatusAttr mStatus;

    @NonNull
    private final SmartImplantStimconTransferLimitsAttr mTransferLimits;

    // Creates the six attribute wrappers once each, from a client that is stored and passed along
    // as given. They are created in the order getEntityDescriptions lists them.
    public SmartImplantStimconIface(@NonNull SpapiClient client) {
        mClient = client;
        mStatus = new SmartImplantStimconStatusAttr(client);
        mTransferLimits = new SmartImplantStimconTransferLimitsAttr(client);
        mErrorInfo = new SmartImplantStimconErrorInfoAttr(client);
        mSpStimconVersionInfo = new SmartImplantStimconSpStimconVersionInfoAttr(client);
        mImplantStimconVersionInfo = new SmartImplantStimconImplantStimconVersionInfoAttr(client);
        mImplantMfgNrtGains = new SmartImplantStimconImplantMfgNrtGainsAttr(client);
    }

    // Builds a new list per call, with twelve entries: the six attributes in constructor order,
    // then the write-to-SP, write-to-implant, script start, script stop, abort and
    // read-from-implant operations. The interface's own ENTITY_DESCRIPTION is not included.
    public static List<EntityDescription> getEntityDescriptions() {
        List<EntityDescription> list = new ArrayList<>();
        list.add(SmartImplantStimconStatusAttr.ENTITY_DESCRIPTION);
        list.add(SmartImplantStimconTransferLimitsAttr.ENTITY_DESCRIPTION);
        list.add(SmartImplantStimconErrorInfoAttr.ENTITY_DESCRIPTION);
        list.add(SmartImplantStimconSpStimconVersionInfoAttr.ENTITY_DESCRIPTION);
        list.add(SmartImplantStimconImplantStimconVersionInfoAttr.ENTITY_DESCRIPTION);
        list.add(SmartImplantStimconImplantMfgNrtGainsAttr.ENTITY_DESCRIPTION);
        list.add(SmartImplantStimconWriteDataSpOp.ENTITY_DESCRIPTION);
        list.add(SmartImplantStimconWriteDataImplantOp.ENTITY_DESCRIPTION);
        list.add(SmartImplantStimconStartStimconScriptOp.ENTITY_DESCRIPTION);
        list.add(SmartImplantStimconStopStimconScriptOp.ENTITY_DESCRIPTION);
        list.add(SmartImplantStimconAbortStimconOp.ENTITY_DESCRIPTION);
        list.add(SmartImplantStimconReadDataImplantOp.ENTITY_DESCRIPTION);
        return list;
    }

    // Each call returns a new abort operation. Nothing here links it to an earlier
    // startStimconScript result.
    @NonNull
    public SmartImplantStimconAbortStimconOp abortStimcon() {
        return new SmartImplantStimconAbortStimconOp(mClient);
    }

    @NonNull
    public SmartImplantStimconErrorInfoAttr getErrorInfo() {
        return mErrorInfo;
    }

    @NonNull
    public SmartImplantStimconImplantMfgNrtGainsAttr getImplantMfgNrtGains() {
        return mImplantMfgNrtGains;
    }

    @NonNull
    public SmartImplantStimconImplantStimconVersionInfoAttr getImplantStimconVersionInfo() {
        return mImplantStimconVersionInfo;
    }

    @NonNull
    public SmartImplantStimconSpStimconVersionInfoAttr getSpStimconVersionInfo() {
        return mSpStimconVersionInfo;
    }

    // Returns the wrapper built in the constructor, so every caller shares the same status object.
    @NonNull
    public SmartImplantStimconStatusAttr getStatus() {
        return mStatus;
    }

    @NonNull
    public SmartImplantStimconTransferLimitsAttr getTransferLimits() {
        return mTransferLimits;
    }

    @NonNull
    public SmartImplantStimconReadDataImplantOp readDataImplant() {
        return new SmartImplantStimconReadDataImplantOp(mClient);
    }

    // A new start operation is built on each call. This class does not track whether a script is
    // already running, nor require stopStimconScript or abortStimcon to follow.
    @NonNull
    public SmartImplantStimconStartStimconScriptOp startStimconScript() {
        return new SmartImplantStimconStartStimconScriptOp(mClient);
    }

    @NonNull
    public SmartImplantStimconStopStimconScriptOp stopStimconScript() {
        return new SmartImplantStimconStopStimconScriptOp(mClient);
    }

    @NonNull
    public SmartImplantStimconWriteDataImplantOp writeDataImplant() {
        return new SmartImplantStimconWriteDataImplantOp(mClient);
    }

    @NonNull
    public SmartImplantStimconWriteDataSpOp writeDataSp() {
        return new SmartImplantStimconWriteDataSpOp(mClient);
    }
}
