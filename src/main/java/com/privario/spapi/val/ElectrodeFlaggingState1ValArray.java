/*
 * Builds an array value of ElectrodeFlaggingState1Val entries, either from a given list or by
 * decoding a byte stream. ArrayValue.readArray receives a factory that parses one entry per call,
 * and validate adds a length cap to the base checks.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.util.List;

public class ElectrodeFlaggingState1ValArray extends ArrayValue<ElectrodeFlaggingState1Val> {

    public static final String BASE_NAME = "ElectrodeFlaggingState1ValArray";
    /**
     * Upper bound used by validate: a list of 24 entries passes, one of 25 fails.
     */
    public static final int MAX_LENGTH = 24;
    public static final int VERSION = 0;

    public ElectrodeFlaggingState1ValArray(@Nullable List<ElectrodeFlaggingState1Val> list) {
        super(list);
    }

    /**
     * Creates a new {@link ElectrodeFlaggingState1ValArray} object initialized with a byte array.
     *
     * @param source        byte array to initialize with
     * @return the new {@link ElectrodeFlaggingState1ValArray} object
     */
    @SuppressWarnings({ "NullableProblems" })
    @NonNull
    public static ElectrodeFlaggingState1ValArray fromByteArray(@NonNull ByteArrayInputStream source) {

        return new ElectrodeFlaggingState1ValArray(ArrayValue.readArray(source, new Factory<ElectrodeFlaggingState1Val>() {
            @NonNull
            @Override
            public ElectrodeFlaggingState1Val newInstance(@NonNull ByteArrayInputStream source) {
                // Each call reads one entry: an electrode number, then a one-byte status. An
                // unknown status id throws EnumValueInvalidException.
                return ElectrodeFlaggingState1Val.fromByteArray(source);
            }
        }));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean validate(@NonNull List<ElectrodeFlaggingState1Val> value) {
        // The size cap is checked only after the base validation passes.
        return super.validate(value)
               && (value.size() <= MAX_LENGTH);
    }
}



// EOF
