/*
 * Holds one 192-bit elliptic curve coordinate as raw bytes. BinaryValue.readBinary reads it from
 * the stream, given a size in bits.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;

/**
 * One 192-bit coordinate of an ECC P-192 point.
 */
public class Ecc192CoordinateVal extends BinaryValue {

    public static final String BASE_NAME = "Ecc192CoordinateVal";
    public static final int VERSION = 0;
    public static final int SIZE = 192;
    /**
     * 192 bits convert to 24 bytes.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    public Ecc192CoordinateVal(@NonNull byte[] value) {
        super(value, SIZE);
    }

    @NonNull
    public static Ecc192CoordinateVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new Ecc192CoordinateVal(BinaryValue.readBinary(is, SIZE));
    }

    @Override
    public boolean validate(@NonNull byte[] bytes) {
        // Requires exactly BYTES bytes on top of the base check, so a 23- or 25-byte array is
        // rejected.
        return super.validate(bytes) && bytes.length == BYTES;
    }
}
