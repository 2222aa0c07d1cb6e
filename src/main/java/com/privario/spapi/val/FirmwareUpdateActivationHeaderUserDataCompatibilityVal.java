/*
 * Wraps the user data compatibility field of a firmware activation header as an IntValue.UInt32
 * built from a long, read from a stream by fromByteArray.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * The user data compatibility level of a firmware image.
 */
public class FirmwareUpdateActivationHeaderUserDataCompatibilityVal extends IntValue.UInt32 {

    public static final String BASE_NAME = "FirmwareUpdateActivationHeaderUserDataCompatibilityVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    public FirmwareUpdateActivationHeaderUserDataCompatibilityVal(long value) {
        super(value, BIG_ENDIAN);
    }

    @NonNull
    public static FirmwareUpdateActivationHeaderUserDataCompatibilityVal fromByteArray(@NonNull ByteArrayInputStream is) {
        // Reads UInt32.SIZE with the same BIG_ENDIAN flag the constructor passes, so a value read
        // here is written back in the same byte order; getLong gives the long the constructor
        // takes.
        return new FirmwareUpdateActivationHeaderUserDataCompatibilityVal(IntValue.readByteArray(is, UInt32.SIZE, false, BIG_ENDIAN).getLong());
    }
}
