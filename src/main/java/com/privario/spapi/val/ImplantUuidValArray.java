/*
 * Wraps a nullable list of Implant UUID values as an ArrayValue, decoding each element with
 * ImplantUuidVal.fromByteArray.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * SPAPI array of Implant UUIDs, as returned by the Implant class list operations.
 */
public class ImplantUuidValArray extends ArrayValue<ImplantUuidVal> {

    public static final String BASE_NAME = "ImplantUuidValArray";

    public static final int VERSION = 0;

    public ImplantUuidValArray(@Nullable List<ImplantUuidVal> value) {
        super(value);
    }

    @NonNull
    public static ImplantUuidValArray fromByteArray(@NonNull ByteArrayInputStream input) {
        // The method reference lets ArrayValue.readArray decode every element with the same
        // factory used for a lone ImplantUuidVal.
        return new ImplantUuidValArray(ArrayValue.<ImplantUuidVal>readArray(input, ImplantUuidVal::fromByteArray));
    }
}
