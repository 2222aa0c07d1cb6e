package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.util.UUID;

/**
 * The 128-bit UUID identifying one object of the Map class on the processor.
 */
public class MapUuidVal extends UuidValue {

    public static final String BASE_NAME = "MapUuidVal";

    public static final int VERSION = 0;

    public MapUuidVal(@NonNull UUID value) {
        super(value);
    }

    @NonNull
    public static MapUuidVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new MapUuidVal(readUuid(is));
    }
}
