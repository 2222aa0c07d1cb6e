/*
 * Sends a serialised set of acknowledgeable alarms to the processor and reports only completion or
 * failure. The operation is declared with REQUIRES_ENCRYPTION true and a mask of 1, and those
 * values go both into ENTITY_DESCRIPTION and into the EntityReference each instance builds.
 * execute() checks the parameter, writes it into a byte array and hands the bytes to that
 * reference.
 */
package com.privario.spapi.op;

import androidx.annotation.NonNull;

import com.privario.common.util.Checks;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.AcknowledgeableAlarmsVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Completable;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * Clears the given acknowledgeable alarms.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class StatusClearAcknowledgeableAlarmOp extends SpapiOperationCompletableParameter<AcknowledgeableAlarmsVal> {

    public static final int ENTITY_ID = 0x7FB7;

    public static final @NonNull UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final @NonNull String SPAPI_ENTITY_NAME = "Clear Acknowledgeable Alarm";

    public static final @NonNull String ENTITY_NAME = "StatusClearAcknowledgeableAlarmOp";

    public static final @NonNull String BASE_NAME = "StatusClearAcknowledgeableAlarmOp";

    public static final boolean REQUIRES_ENCRYPTION = true;

    public static final int VERSION = 0;

    public static final @NonNull SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(1L);

    // The parameter slot names AcknowledgeableAlarmsVal, as PARAM_TYPE does, and the return slot
    // is null like RETURN_TYPE.
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            SECURITY_MASK,
            REQUIRES_ENCRYPTION,
            StatusClearAcknowledgeableAlarmOp.class,
            null,
            AcknowledgeableAlarmsVal.class,
            null
    );

    public static final Class<? extends SpapiValue<?>> PARAM_TYPE = AcknowledgeableAlarmsVal.class;

    public static final Class<? extends SpapiValue<?>> RETURN_TYPE = null;

    private final @NonNull EntityReference mEntity;

    public StatusClearAcknowledgeableAlarmOp(final @NonNull SpapiClient spapi) {
        super();
        // Built once per instance from the same constants as ENTITY_DESCRIPTION, so the encryption
        // flag and mask sent with each call match the description.
        this.mEntity = new EntityReference(
                spapi,
                ENTITY_ID,
                ENTITY_UUID,
                ENTITY_NAME,
                SECURITY_MASK,
                REQUIRES_ENCRYPTION
        );
    }

    @NonNull
    @Override
    public Completable execute(final @NonNull AcknowledgeableAlarmsVal param) {
        Checks.checkNotNull(param);
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        // AcknowledgeableAlarmsVal decides how the alarms are laid out in bytes, and the full
        // buffer becomes the payload.
        param.toByteArray(os);
        final byte[] bytes = os.toByteArray();
        // The bytes are built when execute() is called, so a serialisation exception is thrown to
        // the caller rather than emitted by the Completable.
        return mEntity.execute(bytes);
    }
}
