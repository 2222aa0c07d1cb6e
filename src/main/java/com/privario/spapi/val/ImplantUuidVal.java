package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.util.UUID;

/**
 * The 128-bit UUID identifying one object of the Implant class on the processor.
 */
public class ImplantUuidVal extends UuidValue {

    public static final String BASE_NAME = "ImplantUuidVal";

    public static final int VERSION = 0;

    public ImplantUuidVal(@NonNull UUID value) {
        super(value);
    }

    @NonNull
    public static ImplantUuidVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new ImplantUuidVal(readUuid(is));
    }
}
