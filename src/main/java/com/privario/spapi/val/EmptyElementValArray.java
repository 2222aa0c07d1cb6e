/*
 * Wraps a list of empty element values as an SPAPI array; reading passes ArrayValue.readArray the
 * element reader EmptyElementVal::fromByteArray.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * SPAPI array of empty elements.
 */
public class EmptyElementValArray extends ArrayValue<EmptyElementVal> {

    public static final String BASE_NAME = "EmptyElementValArray";

    public static final int VERSION = 0;

    public EmptyElementValArray(@Nullable List<EmptyElementVal> value) {
        super(value);
    }

    @NonNull
    public static EmptyElementValArray fromByteArray(@NonNull ByteArrayInputStream input) {
        // The explicit type witness fixes readArray's element type to EmptyElementVal.
        return new EmptyElementValArray(ArrayValue.<EmptyElementVal>readArray(input, EmptyElementVal::fromByteArray));
    }
}
