/*
 * Wraps the telemetry type of a request as a one-byte big-endian integer value with no fixed set
 * of allowed values. fromByteArray reads UInt8.SIZE bytes into the short constructor.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * The kind of telemetry a request asks for.
 */
public class TelemetryRequestTelemetryTypeVal extends IntValue.UInt8 {

    public static final String BASE_NAME = "TelemetryRequestTelemetryTypeVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    public TelemetryRequestTelemetryTypeVal(short value) {
        super(value, BIG_ENDIAN);
    }

    public TelemetryRequestTelemetryTypeVal(long value) {
        // The long form passes through validateCast with its short narrowing before reaching the
        // short constructor.
        this(validateCast(value, (short) value));
    }

    @NonNull
    public static TelemetryRequestTelemetryTypeVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new TelemetryRequestTelemetryTypeVal(IntValue.readByteArray(is, UInt8.SIZE, false, BIG_ENDIAN).getShort());
    }
}
