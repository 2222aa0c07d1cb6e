package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.util.UUID;

/**
 * The 128-bit UUID identifying one object of the Program class on the processor.
 */
public class ProgramUuidVal extends UuidValue {

    public static final String BASE_NAME = "ProgramUuidVal";

    public static final int VERSION = 0;

    public ProgramUuidVal(@NonNull UUID value) {
        super(value);
    }

    @NonNull
    public static ProgramUuidVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new ProgramUuidVal(readUuid(is));
    }
}
