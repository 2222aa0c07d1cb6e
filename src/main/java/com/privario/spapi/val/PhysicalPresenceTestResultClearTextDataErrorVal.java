/*
 * Wraps the error code of a physical presence test result as an unsigned 16-bit integer with
 * little-endian byte order (BIG_ENDIAN is false), readable from a stream and constructible from
 * int or long.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * Physical presence test result clear-text data error
 */
public class PhysicalPresenceTestResultClearTextDataErrorVal extends IntValue.UInt16 {

    public static final String BASE_NAME = "PhysicalPresenceTestResultClearTextDataErrorVal";
    public static final int VERSION = 0;

    public static final boolean BIG_ENDIAN = false;

    public static final int MIN = IntValue.UInt16.MIN_VALUE;
    public static final int MAX = IntValue.UInt16.MAX_VALUE;

    public PhysicalPresenceTestResultClearTextDataErrorVal(int value) {
        super(value, BIG_ENDIAN);
    }

    @NonNull
    public static PhysicalPresenceTestResultClearTextDataErrorVal fromByteArray(@NonNull ByteArrayInputStream is) {
        // Reads IntValue.UInt16.SIZE unsigned in this class's byte order and builds the value
        // through the int constructor.
        int value = IntValue.readByteArray(is, IntValue.UInt16.SIZE, false, BIG_ENDIAN).getInt();
        return new PhysicalPresenceTestResultClearTextDataErrorVal(value);
    }

    public PhysicalPresenceTestResultClearTextDataErrorVal(long value) {
        // Passes both the original long and its int truncation to IntValue.validateCast; the
        // truncation alone would turn 4294967297L into 1.
        this(IntValue.validateCast(value, (int) value));
    }
}
