/*
 * Wraps a list of SpapiIdVal entries as an ArrayValue. fromByteArray decodes it from a stream by
 * giving ArrayValue.readArray the element reader SpapiIdVal::fromByteArray.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * SPAPI array of entity ids, as returned by discovery.
 */
public class SpapiIdValArray extends ArrayValue<SpapiIdVal> {

    public static final String BASE_NAME = "SpapiIdValArray";

    public static final int VERSION = 0;

    public SpapiIdValArray(@Nullable List<SpapiIdVal> value) {
        super(value);
    }

    @NonNull
    public static SpapiIdValArray fromByteArray(@NonNull ByteArrayInputStream input) {
        // The explicit type argument fixes the element type that readArray returns.
        return new SpapiIdValArray(ArrayValue.<SpapiIdVal>readArray(input, SpapiIdVal::fromByteArray));
    }
}
