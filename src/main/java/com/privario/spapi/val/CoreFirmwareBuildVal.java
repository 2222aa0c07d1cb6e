/*
 * Wraps the UUID that identifies the processor's firmware build; UuidValue stores it, and reading
 * is delegated to the shared readUuid.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.util.UUID;

/**
 * The 128-bit UUID that identifies the firmware build of the processor.
 */
public class CoreFirmwareBuildVal extends UuidValue {

    public static final String BASE_NAME = "CoreFirmwareBuildVal";

    public static final int VERSION = 0;

    public CoreFirmwareBuildVal(@NonNull UUID value) {
        super(value);
    }

    @NonNull
    public static CoreFirmwareBuildVal fromByteArray(@NonNull ByteArrayInputStream is) {
        // Reads the UUID from the stream and wraps it in this type.
        return new CoreFirmwareBuildVal(readUuid(is));
    }
}
