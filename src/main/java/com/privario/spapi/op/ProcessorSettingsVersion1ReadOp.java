/*
 * Sends a ProcessorSettingsUuidVal and returns the matching Processor Settings (Version 1) object
 * as a ProcessorSettingsVersion1ClazzVal. execute() encodes the UUID parameter into bytes and
 * sends them through the EntityReference built in the constructor. It then decodes the reply in a
 * Single.map step and warns when reply bytes go unread. Entity metadata lives both in
 * ENTITY_DESCRIPTION and in that reference, built from the same constants.
 */
package com.privario.spapi.op;

import androidx.annotation.NonNull;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;
import com.privario.spapi.Spapi;
import com.privario.spapi.SpapiClient;
import com.privario.spapi.entity.EntityDescription;
import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.val.ProcessorSettingsUuidVal;
import com.privario.spapi.val.ProcessorSettingsVersion1ClazzVal;
import com.privario.spapi.val.SecurityMaskVal;
import com.privario.spapi.val.SpapiValue;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * Reads one Processor Settings (Version 1) object, selected by UUID.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class ProcessorSettingsVersion1ReadOp extends SpapiOperationSingleParameter<ProcessorSettingsUuidVal, ProcessorSettingsVersion1ClazzVal> {

    public static final int ENTITY_ID = 0xCC13;

    public static final @NonNull UUID ENTITY_UUID = Spapi.createUuid(ENTITY_ID);

    public static final @NonNull String SPAPI_ENTITY_NAME = "Implementation detail operation for Processor Settings (Version 1) class collection read";

    public static final @NonNull String ENTITY_NAME = "ProcessorSettingsVersion1ReadOp";

    public static final @NonNull String BASE_NAME = "ProcessorSettingsVersion1ReadOp";

    public static final boolean REQUIRES_ENCRYPTION = true;

    public static final int VERSION = 0;

    public static final @NonNull SecurityMaskVal SECURITY_MASK = new SecurityMaskVal(1L);

    // Parameter and reply slots hold ProcessorSettingsUuidVal.class and
    // ProcessorSettingsVersion1ClazzVal.class, the same classes as PARAM_TYPE and RETURN_TYPE, so
    // change them together.
    public static final EntityDescription ENTITY_DESCRIPTION = new EntityDescription(
            ENTITY_ID,
            ENTITY_UUID,
            ENTITY_NAME,
            SPAPI_ENTITY_NAME,
            SECURITY_MASK,
            REQUIRES_ENCRYPTION,
            ProcessorSettingsVersion1ReadOp.class,
            null,
            ProcessorSettingsUuidVal.class,
            ProcessorSettingsVersion1ClazzVal.class
    );

    public static final Class<? extends SpapiValue<?>> PARAM_TYPE = ProcessorSettingsUuidVal.class;

    public static final Class<? extends SpapiValue<?>> RETURN_TYPE = ProcessorSettingsVersion1ClazzVal.class;

    // One reference per instance, built from the static constants and reused by every execute()
    // call.
    private final @NonNull EntityReference mEntity;

    public ProcessorSettingsVersion1ReadOp(final @NonNull SpapiClient spapi) {
        super();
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
    public Single<ProcessorSettingsVersion1ClazzVal> execute(final @NonNull ProcessorSettingsUuidVal param) {
        // @NonNull is only an annotation, so param is passed to Checks.checkNotNull before it is
        // serialized.
        Checks.checkNotNull(param);
        // The parameter writes its encoding into an in-memory stream, and the collected bytes form
        // the whole request payload.
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        param.toByteArray(os);
        final byte[] bytes = os.toByteArray();
        return mEntity.executeWithReturnValue(bytes)
                .map(new Function<byte[], ProcessorSettingsVersion1ClazzVal>() {
                    @Override
                    public ProcessorSettingsVersion1ClazzVal apply(byte[] reply) throws Exception {
                        final ByteArrayInputStream is = new ByteArrayInputStream(reply);
                        final ProcessorSettingsVersion1ClazzVal val = ProcessorSettingsVersion1ClazzVal.fromByteArray(is);
                        // If the decoded object ends before the reply does, for example with 6
                        // trailing bytes, available() is 6, a warning is logged, those bytes are
                        // lost and the decoded object is still returned.
                        if (is.available() > 0) {
                            SLog.w("Additional bytes available in input were not processed and are lost");
                        }
                        return val;
                    }
                });
    }
}
