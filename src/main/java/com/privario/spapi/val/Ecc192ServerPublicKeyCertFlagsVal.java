/*
 * Wraps a UInt8 flags value with BIG_ENDIAN false; it can be built from a short, from a long that
 * is validated first, or from bytes read from a stream.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * Flags field of an ECC-192 server public key certificate.
 *
 */
public class Ecc192ServerPublicKeyCertFlagsVal extends IntValue.UInt8 {

    /** Base logging name for this type */
    public static final String BASE_NAME = "Ecc192ServerPublicKeyCertFlagsVal";

    // Generated
    public static final int VERSION = 0;

    // Endianness
    public static final boolean BIG_ENDIAN = false;

    // Constraints
    public static final short MIN = UInt8.MIN_VALUE;
    public static final short MAX = UInt8.MAX_VALUE;

    // Validation

    public Ecc192ServerPublicKeyCertFlagsVal(long value) {
        // A negative long such as -1 stays -1 under the (short) cast; validateCast receives it
        // together with the original long, and shortValue then unwraps the result.
        this(validateCast(value, Short.valueOf((short) value)).shortValue());
    }

    // Construction

    public Ecc192ServerPublicKeyCertFlagsVal(short value) {
        super(value, BIG_ENDIAN);
    }

    @NonNull
    public static Ecc192ServerPublicKeyCertFlagsVal fromByteArray(@NonNull ByteArrayInputStream stream) {

        // getShort is used because the value is kept as a short, the same type the short
        // constructor takes.
        return new Ecc192ServerPublicKeyCertFlagsVal(IntValue.readByteArray(stream, UInt8.SIZE,
                false, BIG_ENDIAN).getShort());
    }
}
