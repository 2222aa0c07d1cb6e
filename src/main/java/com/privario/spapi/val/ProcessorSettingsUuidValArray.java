/*
 * Holds a list of ProcessorSettings UUID values. Decoding from a stream passes
 * ProcessorSettingsUuidVal::fromByteArray to ArrayValue.readArray as the reader for each element.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * SPAPI array of ProcessorSettings UUIDs, as returned by the ProcessorSettings class list operations.
 */
public class ProcessorSettingsUuidValArray extends ArrayValue<ProcessorSettingsUuidVal> {

    public static final String BASE_NAME = "ProcessorSettingsUuidValArray";

    public static final int VERSION = 0;

    /**
     * A null list is allowed by the annotation and goes straight to ArrayValue.
     */
    public ProcessorSettingsUuidValArray(@Nullable List<ProcessorSettingsUuidVal> value) {
        super(value);
    }

    @NonNull
    public static ProcessorSettingsUuidValArray fromByteArray(@NonNull ByteArrayInputStream input) {
        return new ProcessorSettingsUuidValArray(ArrayValue.<ProcessorSettingsUuidVal>readArray(input, ProcessorSettingsUuidVal::fromByteArray));
    }
}
