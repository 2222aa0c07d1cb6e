/*
 * Wraps a nullable list of MapActualCLevelsElementVal items as an ArrayValue, decoding the items
 * one by one with MapActualCLevelsElementVal.fromByteArray.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * SPAPI array of the actual C levels of a map.
 */
public class MapActualCLevelsElementValArray extends ArrayValue<MapActualCLevelsElementVal> {

    public static final String BASE_NAME = "MapActualCLevelsElementValArray";

    public static final int VERSION = 0;

    public MapActualCLevelsElementValArray(@Nullable List<MapActualCLevelsElementVal> value) {
        super(value);
    }

    @NonNull
    public static MapActualCLevelsElementValArray fromByteArray(@NonNull ByteArrayInputStream input) {
        // The explicit type argument fixes the element type for readArray, and the method
        // reference supplies the decoder for each element.
        return new MapActualCLevelsElementValArray(ArrayValue.<MapActualCLevelsElementVal>readArray(input, MapActualCLevelsElementVal::fromByteArray));
    }
}
