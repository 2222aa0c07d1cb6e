/*
 * Carries the reserved part of a physical presence test request's clear text as a fixed-size
 * binary value. It is read with readBinary for SIZE and accepted only when its byte length
 * matches.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;

/**
 * Reserved bytes of the clear text data of a physical presence test request.
 */
public class PhysicalPresenceTestParamClearTextDataReservedVal extends BinaryValue {

    public static final String BASE_NAME = "PhysicalPresenceTestParamClearTextDataReservedVal";
    public static final int VERSION = 0;
    public static final int SIZE = 64;
    /**
     * SIZE passes through Converters.bitsToBytes to give BYTES, the array length that validate
     * insists on.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    public PhysicalPresenceTestParamClearTextDataReservedVal(@NonNull byte[] value) {
        super(value, SIZE);
    }

    @NonNull
    public static PhysicalPresenceTestParamClearTextDataReservedVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new PhysicalPresenceTestParamClearTextDataReservedVal(BinaryValue.readBinary(is, SIZE));
    }

    @Override
    public boolean validate(@NonNull byte[] bytes) {
        // Rejects an array that passes the superclass check but whose length differs from BYTES in
        // either direction.
        return super.validate(bytes) && bytes.length == BYTES;
    }
}
