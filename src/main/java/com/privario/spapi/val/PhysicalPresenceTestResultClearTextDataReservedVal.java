/*
 * Carries the reserved part of a physical presence test result's clear text as a fixed-size binary
 * value. It is read with readBinary for SIZE and accepted only when its byte length matches.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;

/**
 * Reserved bytes of the clear text data of a physical presence test result.
 */
public class PhysicalPresenceTestResultClearTextDataReservedVal extends BinaryValue {

    public static final String BASE_NAME = "PhysicalPresenceTestResultClearTextDataReservedVal";
    public static final int VERSION = 0;
    public static final int SIZE = 64;
    /**
     * Derived from SIZE through Converters.bitsToBytes, BYTES is the one array length that
     * validate accepts.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    public PhysicalPresenceTestResultClearTextDataReservedVal(@NonNull byte[] value) {
        super(value, SIZE);
    }

    @NonNull
    public static PhysicalPresenceTestResultClearTextDataReservedVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new PhysicalPresenceTestResultClearTextDataReservedVal(BinaryValue.readBinary(is, SIZE));
    }

    @Override
    public boolean validate(@NonNull byte[] bytes) {
        // Both conditions must hold: the superclass validation and a length equal to BYTES. Any
        // other length returns false.
        return super.validate(bytes) && bytes.length == BYTES;
    }
}
