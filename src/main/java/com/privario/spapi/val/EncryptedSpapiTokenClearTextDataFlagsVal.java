/*
 * Treats one unsigned byte as a set of three flag bits: bit 0 increment watermark, bit 1 PIN
 * required and bit 2 reset timestamp watermark. Each isX tests its bit with a mask, and each setX
 * ORs the mask in or ANDs its complement out, leaving the other bits alone. fromByteArray and
 * toByteArray read and write the whole value as 8 unsigned little-endian bits, so bits 3 to 7 pass
 * through unchanged.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Classes for implementing fields of type set defined by SPAPI XML.
 */
@SuppressWarnings("unused")
public class EncryptedSpapiTokenClearTextDataFlagsVal extends SetValue {
    public static final String BASE_NAME = "EncryptedSpapiTokenClearTextDataFlagsVal";

    
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = false;

    public static final int SIZE  = 8;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    /**
     * Bit positions in the byte; the resulting masks are 1, 2 and 4.
     */
    private static final int INCREMENT_WATERMARK_INDEX = 0;
    private static final int PIN_REQUIRED_INDEX = 1;
    private static final int RESET_TIMESTAMP_WATERMARK_INDEX = 2;

    private static final boolean SIGNED = false;

    public EncryptedSpapiTokenClearTextDataFlagsVal(long value) {
        super(value, SIGNED);
    }

    public boolean isFrozen() {
        return true;
    }
    /**
     * For example, a value of 5 (binary 101) reports increment watermark and reset timestamp
     * watermark set and PIN required clear.
     */
    public boolean isIncrementWatermark() { return (get().longValue() & (1L << INCREMENT_WATERMARK_INDEX)) != 0L; }
    public boolean isPinRequired() { return (get().longValue() & (1L << PIN_REQUIRED_INDEX)) != 0L; }
    public boolean isResetTimestampWatermark() { return (get().longValue() & (1L << RESET_TIMESTAMP_WATERMARK_INDEX)) != 0L; }
    public void setIncrementWatermark(boolean val) {
        // Setting ORs in mask 1, so 4 becomes 5; clearing ANDs with its complement, so 5 becomes
        // 4.
        if (val) { set(get().longValue() | (1L << INCREMENT_WATERMARK_INDEX)); }
        else { set(get().longValue() & ~(1L << INCREMENT_WATERMARK_INDEX)); }
    }
    public void setPinRequired(boolean val) {
        // With mask 2, setting turns 4 into 6 and clearing turns 6 back into 4.
        if (val) { set(get().longValue() | (1L << PIN_REQUIRED_INDEX)); }
        else { set(get().longValue() & ~(1L << PIN_REQUIRED_INDEX)); }
    }
    public void setResetTimestampWatermark(boolean val) {
        if (val) { set(get().longValue() | (1L << RESET_TIMESTAMP_WATERMARK_INDEX)); }
        else { set(get().longValue() & ~(1L << RESET_TIMESTAMP_WATERMARK_INDEX)); }
    }

    /**
     * Always returns a new instance here, even though the return type is marked nullable.
     */
    public static @Nullable EncryptedSpapiTokenClearTextDataFlagsVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        Checks.checkNotNull(stream);
        // Decodes SIZE (8) bits, unsigned and little-endian.
        return new EncryptedSpapiTokenClearTextDataFlagsVal(IntValue.fromByteArray(stream, SIZE, SIGNED, false).get());
    }

    @Override
    public @NonNull ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream) {
        Checks.checkNotNull(stream);
        // Re-encodes the full current value, so bits outside the three named flags are written
        // exactly as they are held.
        new IntValue<>(get(), SIZE, SIGNED, false).toByteArray(stream);
        return stream;
    }
}
