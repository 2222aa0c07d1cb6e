/*
 * Holds a list of electrode flagging records. It decodes the list from a stream through the
 * inherited readArray helper, with a factory that parses each element as an
 * ElectrodeFlaggingState2Val. validate adds a length cap of MAX_LENGTH on top of the base class
 * checks.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.util.List;

@SuppressWarnings("unused")
public class ElectrodeFlaggingState2ValArray extends ArrayValue<ElectrodeFlaggingState2Val> {
    public static final String BASE_NAME = "ElectrodeFlaggingState2ValArray";

    public static final int VERSION = 0;

    /** The maximum length of this array is {@value} elements. */
    public static final int MAX_LENGTH = 24;

    public ElectrodeFlaggingState2ValArray(@Nullable List<ElectrodeFlaggingState2Val> values) {
        super(values);
    }

    public static @NonNull ElectrodeFlaggingState2ValArray fromByteArray(@NonNull ByteArrayInputStream stream) {
        // The anonymous factory only tells readArray how to parse one element; how many elements
        // are read is left to readArray.
        return new ElectrodeFlaggingState2ValArray(readArray(stream, new Factory<ElectrodeFlaggingState2Val>() {
            public @NonNull ElectrodeFlaggingState2Val newInstance(@NonNull ByteArrayInputStream stream) {
                return ElectrodeFlaggingState2Val.fromByteArray(stream);
            }
        }));
    }

    @Override
    public boolean validate(@NonNull List<ElectrodeFlaggingState2Val> values) {
        // Both checks must pass; a list of 24 elements meets the cap and one of 25 fails it.
        return super.validate(values) && values.size() <= MAX_LENGTH;
    }
}
