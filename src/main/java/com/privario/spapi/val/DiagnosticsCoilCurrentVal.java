/*
 * Wraps a UInt16 integer with BIG_ENDIAN true; it can be built from an int, from a long that is
 * validated first, or from bytes read from a stream.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * SmartScan - The commanded coil current level (pre-coil DAC)
 *
 */
public class DiagnosticsCoilCurrentVal extends IntValue.UInt16 {

    /** Base logging name for this type */
    public static final String BASE_NAME = "DiagnosticsCoilCurrentVal";

    // Generated
    public static final int VERSION = 0;

    // Endianness
    public static final boolean BIG_ENDIAN = true;

    // Constraints
    public static final int MIN = UInt16.MIN_VALUE;
    public static final int MAX = UInt16.MAX_VALUE;

    // Validation

    public DiagnosticsCoilCurrentVal(long value) {
        // The long is narrowed with a Java (int) cast, and validateCast receives both the original
        // and the narrowed value; the intValue of its result goes to the int constructor.
        this(validateCast(value, Integer.valueOf((int) value)).intValue());
    }

    // Construction

    public DiagnosticsCoilCurrentVal(int value) {
        super(value, BIG_ENDIAN);
    }

    @NonNull
    public static DiagnosticsCoilCurrentVal fromByteArray(@NonNull ByteArrayInputStream stream) {

        // Reads UInt16.SIZE from the stream using the same BIG_ENDIAN flag that the constructor
        // passes to super, then takes the value with getInt.
        return new DiagnosticsCoilCurrentVal(IntValue.readByteArray(stream, UInt16.SIZE,
                false, BIG_ENDIAN).getInt());
    }
}
