/*
 * Holds the reserved bytes of a server public key certificate, a fixed field of 16 bits that is
 * read from the stream by BinaryValue.readBinary.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;

/**
 * Reserved bytes of a server public key certificate.
 */
public class Ecc192ServerPublicKeyCertReservedVal extends BinaryValue {

    public static final String BASE_NAME = "Ecc192ServerPublicKeyCertReservedVal";
    public static final int VERSION = 0;
    public static final int SIZE = 16;
    /**
     * 16 bits convert to 2 bytes.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    public Ecc192ServerPublicKeyCertReservedVal(@NonNull byte[] value) {
        super(value, SIZE);
    }

    @NonNull
    public static Ecc192ServerPublicKeyCertReservedVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new Ecc192ServerPublicKeyCertReservedVal(BinaryValue.readBinary(is, SIZE));
    }

    @Override
    public boolean validate(@NonNull byte[] bytes) {
        // Requires exactly 2 bytes on top of the base check; an empty or 3-byte array is rejected.
        return super.validate(bytes) && bytes.length == BYTES;
    }
}
