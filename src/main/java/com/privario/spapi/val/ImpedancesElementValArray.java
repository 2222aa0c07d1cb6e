/*
 * Holds a list of ImpedancesElementVal entries as an array value and reads it from a stream.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * SPAPI array of electrode impedances.
 */
public class ImpedancesElementValArray extends ArrayValue<ImpedancesElementVal> {

    public static final String BASE_NAME = "ImpedancesElementValArray";

    public static final int VERSION = 0;

    /**
     * Accepts a null list and passes it to ArrayValue as is.
     */
    public ImpedancesElementValArray(@Nullable List<ImpedancesElementVal> value) {
        super(value);
    }

    @NonNull
    public static ImpedancesElementValArray fromByteArray(@NonNull ByteArrayInputStream input) {
        // Passes ImpedancesElementVal::fromByteArray to readArray as the reader for each element,
        // so every entry is parsed from the same stream.
        return new ImpedancesElementValArray(ArrayValue.<ImpedancesElementVal>readArray(input, ImpedancesElementVal::fromByteArray));
    }
}
