/*
 * Holds a list of Program UUID values. It decodes a stream by giving ArrayValue.readArray the
 * ProgramUuidVal::fromByteArray reader for each element.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * SPAPI array of Program UUIDs, as returned by the Program class list operations.
 */
public class ProgramUuidValArray extends ArrayValue<ProgramUuidVal> {

    public static final String BASE_NAME = "ProgramUuidValArray";

    public static final int VERSION = 0;

    /**
     * The list may be null and is passed straight to ArrayValue.
     */
    public ProgramUuidValArray(@Nullable List<ProgramUuidVal> value) {
        super(value);
    }

    @NonNull
    public static ProgramUuidValArray fromByteArray(@NonNull ByteArrayInputStream input) {
        return new ProgramUuidValArray(ArrayValue.<ProgramUuidVal>readArray(input, ProgramUuidVal::fromByteArray));
    }
}
