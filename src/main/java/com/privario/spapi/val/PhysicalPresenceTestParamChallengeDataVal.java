/*
 * Carries a physical presence test challenge as a fixed-size binary value. It is read with
 * readBinary for SIZE and accepted only at an exact byte length.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;

/**
 * The server challenge of a physical presence test.
 */
public class PhysicalPresenceTestParamChallengeDataVal extends BinaryValue {

    public static final String BASE_NAME = "PhysicalPresenceTestParamChallengeDataVal";
    public static final int VERSION = 0;
    public static final int SIZE = 64;
    /**
     * BYTES is SIZE converted by Converters.bitsToBytes. validate compares array lengths against
     * BYTES, not against SIZE.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    public PhysicalPresenceTestParamChallengeDataVal(@NonNull byte[] value) {
        super(value, SIZE);
    }

    @NonNull
    public static PhysicalPresenceTestParamChallengeDataVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new PhysicalPresenceTestParamChallengeDataVal(BinaryValue.readBinary(is, SIZE));
    }

    @Override
    public boolean validate(@NonNull byte[] bytes) {
        // The superclass check and an exact length of BYTES must both hold, so an array one byte
        // short or long fails.
        return super.validate(bytes) && bytes.length == BYTES;
    }
}
