/*
 * Holds the request type of a physical presence test result as an unsigned 8-bit integer with the
 * big-endian flag set, readable from a stream and constructible from short or long.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * Physical presence test result clear-text data request type
 */
public class PhysicalPresenceTestResultClearTextDataRequestTypeVal extends IntValue.UInt8 {

    public static final String BASE_NAME = "PhysicalPresenceTestResultClearTextDataRequestTypeVal";
    public static final int VERSION = 0;

    public static final boolean BIG_ENDIAN = true;

    public static final short MIN = IntValue.UInt8.MIN_VALUE;
    public static final short MAX = IntValue.UInt8.MAX_VALUE;

    public PhysicalPresenceTestResultClearTextDataRequestTypeVal(short value) {
        super(value, BIG_ENDIAN);
    }

    @NonNull
    public static PhysicalPresenceTestResultClearTextDataRequestTypeVal fromByteArray(@NonNull ByteArrayInputStream is) {
        // Reads IntValue.UInt8.SIZE unsigned in big-endian order, and getShort narrows the result
        // for the short constructor.
        short value = IntValue.readByteArray(is, IntValue.UInt8.SIZE, false, BIG_ENDIAN).getShort();
        return new PhysicalPresenceTestResultClearTextDataRequestTypeVal(value);
    }

    public PhysicalPresenceTestResultClearTextDataRequestTypeVal(long value) {
        // Hands validateCast both the original long and its short truncation; the truncation alone
        // would map 65537L to 1, while 256L stays 256.
        this(IntValue.validateCast(value, (short) value));
    }
}
