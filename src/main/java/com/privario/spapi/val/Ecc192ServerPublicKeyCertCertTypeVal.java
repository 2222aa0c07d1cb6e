/*
 * Wraps a UInt8 certificate-type value with BIG_ENDIAN false; it can be built from a short, from a
 * long that is validated first, or from bytes read from a stream.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * Certificate type field of an ECC-192 server public key certificate.
 *
 */
public class Ecc192ServerPublicKeyCertCertTypeVal extends IntValue.UInt8 {

    /** Base logging name for this type */
    public static final String BASE_NAME = "Ecc192ServerPublicKeyCertCertTypeVal";

    // Generated
    public static final int VERSION = 0;

    // Endianness
    public static final boolean BIG_ENDIAN = false;

    // Constraints
    public static final short MIN = UInt8.MIN_VALUE;
    public static final short MAX = UInt8.MAX_VALUE;

    // Validation

    public Ecc192ServerPublicKeyCertCertTypeVal(long value) {
        // The (short) cast keeps the low 16 bits of the long, so 70000 becomes 4464 before
        // validateCast sees both values; its result is unwrapped with shortValue.
        this(validateCast(value, Short.valueOf((short) value)).shortValue());
    }

    // Construction

    public Ecc192ServerPublicKeyCertCertTypeVal(short value) {
        super(value, BIG_ENDIAN);
    }

    @NonNull
    public static Ecc192ServerPublicKeyCertCertTypeVal fromByteArray(@NonNull ByteArrayInputStream stream) {

        // Reads UInt8.SIZE with BIG_ENDIAN false, the same flag the constructor passes to super,
        // and takes the result as a short with getShort.
        return new Ecc192ServerPublicKeyCertCertTypeVal(IntValue.readByteArray(stream, UInt8.SIZE,
                false, BIG_ENDIAN).getShort());
    }
}
