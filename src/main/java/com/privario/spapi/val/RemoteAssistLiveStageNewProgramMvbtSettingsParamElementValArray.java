/*
 * Holds a list of per-program MVBT settings elements as a SPAPI array. Decoding calls
 * ArrayValue.readArray with the element's fromByteArray as the per-element reader, so a change to
 * the element's wire form carries over here without edits.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * SPAPI array of per-program MVBT settings staged by Remote Assist Live.
 */
public class RemoteAssistLiveStageNewProgramMvbtSettingsParamElementValArray extends ArrayValue<RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal> {

    public static final String BASE_NAME = "RemoteAssistLiveStageNewProgramMvbtSettingsParamElementValArray";

    public static final int VERSION = 0;

    /**
     * A null list is allowed, as the annotation says, and goes to ArrayValue unchanged.
     */
    public RemoteAssistLiveStageNewProgramMvbtSettingsParamElementValArray(@Nullable List<RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal> value) {
        super(value);
    }

    @NonNull
    public static RemoteAssistLiveStageNewProgramMvbtSettingsParamElementValArray fromByteArray(@NonNull ByteArrayInputStream input) {
        return new RemoteAssistLiveStageNewProgramMvbtSettingsParamElementValArray(ArrayValue.<RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal>readArray(input, RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal::fromByteArray));
    }
}
