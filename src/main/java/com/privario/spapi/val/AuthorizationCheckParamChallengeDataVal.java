/*
 * Holds the challenge of an authorization check as a fixed-size BinaryValue: SIZE counts bits,
 * Converters.bitsToBytes turns it into BYTES, and validate accepts only arrays that pass the
 * BinaryValue check and have exactly BYTES bytes.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;

/**
 * The server challenge of an authorization check.
 */
public class AuthorizationCheckParamChallengeDataVal extends BinaryValue {

    public static final String BASE_NAME = "AuthorizationCheckParamChallengeDataVal";
    public static final int VERSION = 0;
    public static final int SIZE = 64;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    public AuthorizationCheckParamChallengeDataVal(@NonNull byte[] value) {
        super(value, SIZE);
    }

    @NonNull
    public static AuthorizationCheckParamChallengeDataVal fromByteArray(@NonNull ByteArrayInputStream is) {
        // Reads with the same SIZE the constructor uses.
        return new AuthorizationCheckParamChallengeDataVal(BinaryValue.readBinary(is, SIZE));
    }

    @Override
    public boolean validate(@NonNull byte[] bytes) {
        return super.validate(bytes) && bytes.length == BYTES;
    }
}
