/*
 * Wraps one unsigned byte, read and written big-endian and held as a short, and accepts only 0 to
 * 255 on top of the checks IntValue.UInt8 makes.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * Integer value: <br/>
 * Constraints: <br/>
 *     Ranges:<br/>
 *          0 - 255 (inclusive)<br/>
 */
@SuppressWarnings("WeakerAccess")
public class AlignAssistForwardLinkIntegrityErrorsVal extends IntValue.UInt8 {

    public static final String BASE_NAME = "AlignAssistForwardLinkIntegrityErrorsVal";

    public static final int VERSION = 0;

    public static final boolean BIG_ENDIAN = true;

    public static final short MIN = 0;

    public static final short MAX = 255;

    public AlignAssistForwardLinkIntegrityErrorsVal(short value) {
        super(value, BIG_ENDIAN);
    }

    /**
     * Reads IntValue.UInt8.SIZE bits unsigned from the stream and passes the value on as a short.
     */
    @NonNull
    public static AlignAssistForwardLinkIntegrityErrorsVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        return new AlignAssistForwardLinkIntegrityErrorsVal(
                readByteArray(stream, IntValue.UInt8.SIZE, false, BIG_ENDIAN).getShort());
    }

    /**
     * Narrows the long to a short through IntValue.validateCast, then delegates to the short
     * constructor.
     */
    public AlignAssistForwardLinkIntegrityErrorsVal(long value) {
        this(IntValue.validateCast(value, (short)value).shortValue());
    }

    /**
     * Both checks must pass: 256 and -1 fit in a short but fail the MIN to MAX range.
     */
    @Override
    public boolean validate(@NonNull Short value) {
        return super.validate(value)
            && (value >= MIN && value <= MAX);
    }

}
