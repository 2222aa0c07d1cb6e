package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.util.UUID;

/**
 * The 128-bit UUID identifying one object of the ProcessorSettings class on the processor.
 */
public class ProcessorSettingsUuidVal extends UuidValue {

    public static final String BASE_NAME = "ProcessorSettingsUuidVal";

    public static final int VERSION = 0;

    public ProcessorSettingsUuidVal(@NonNull UUID value) {
        super(value);
    }

    @NonNull
    public static ProcessorSettingsUuidVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new ProcessorSettingsUuidVal(readUuid(is));
    }
}
