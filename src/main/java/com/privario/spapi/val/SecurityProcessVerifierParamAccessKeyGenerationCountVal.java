/*
 * Holds a count of generated access keys as an unsigned 32-bit SPAPI value; the constructor fixes
 * big-endian order and fromByteArray decodes the same layout from a stream.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * How many access keys the processor has generated, as known to the server.
 */
public class SecurityProcessVerifierParamAccessKeyGenerationCountVal extends IntValue.UInt32 {

    public static final String BASE_NAME = "SecurityProcessVerifierParamAccessKeyGenerationCountVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    public SecurityProcessVerifierParamAccessKeyGenerationCountVal(long value) {
        super(value, BIG_ENDIAN);
    }

    @NonNull
    public static SecurityProcessVerifierParamAccessKeyGenerationCountVal fromByteArray(@NonNull ByteArrayInputStream is) {
        // The long result keeps counts of 2^31 and above from turning negative.
        return new SecurityProcessVerifierParamAccessKeyGenerationCountVal(IntValue.readByteArray(is, UInt32.SIZE, false, BIG_ENDIAN).getLong());
    }
}
