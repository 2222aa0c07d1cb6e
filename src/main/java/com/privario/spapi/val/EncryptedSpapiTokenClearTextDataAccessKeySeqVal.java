/*
 * Wraps an unsigned 8-bit sequence number that is declared little-endian and uses the full UInt8
 * range as its bounds.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * Classes for implementing primitive SPAPI fields.
 */
@SuppressWarnings("unused")
public class EncryptedSpapiTokenClearTextDataAccessKeySeqVal extends IntValue.UInt8 {
    public static final String BASE_NAME = "EncryptedSpapiTokenClearTextDataAccessKeySeqVal";

    
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = false;

    public static final short MIN = MIN_VALUE;
    public static final short MAX = MAX_VALUE;

    public EncryptedSpapiTokenClearTextDataAccessKeySeqVal(short min) {
        // Passes false for byte order to match BIG_ENDIAN; with a single byte, either order
        // produces the same byte.
        super(min, false);
    }

    public EncryptedSpapiTokenClearTextDataAccessKeySeqVal(final long value) {
        // validateCast receives both the original long and its narrowed short before the short is
        // passed on.
        this(validateCast(value, (short) value).shortValue());
    }
    public static @NonNull EncryptedSpapiTokenClearTextDataAccessKeySeqVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        // The final false asks for little-endian decoding, matching BIG_ENDIAN, unlike the
        // big-endian UInt8 fields.
        return new EncryptedSpapiTokenClearTextDataAccessKeySeqVal(IntValue.readByteArray(stream, UInt8.SIZE, false, false).getShort());
    }
}
