/*
 * Wraps a nullable list of Map UUID values as an ArrayValue, decoding each element with
 * MapUuidVal.fromByteArray.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * SPAPI array of Map UUIDs, as returned by the Map class list operations.
 */
public class MapUuidValArray extends ArrayValue<MapUuidVal> {

    public static final String BASE_NAME = "MapUuidValArray";

    public static final int VERSION = 0;

    public MapUuidValArray(@Nullable List<MapUuidVal> value) {
        super(value);
    }

    @NonNull
    public static MapUuidValArray fromByteArray(@NonNull ByteArrayInputStream input) {
        // The method reference lets ArrayValue.readArray decode every element with the same
        // factory used for a lone MapUuidVal.
        return new MapUuidValArray(ArrayValue.<MapUuidVal>readArray(input, MapUuidVal::fromByteArray));
    }
}
