package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * SPAPI unsigned 16-bit coefficient id value.
 *
 * @see SpapiValue
 */
public class CoefficientIdVal extends IntValue.UInt16 {

    public static final String BASE_NAME = "CoefficientIdVal";

    public static final int VERSION = 0;

    public static final boolean BIG_ENDIAN = true;

    /**
     * The full unsigned 16-bit range is allowed, so validate is not narrowed here.
     */
    public static final int MIN = IntValue.UInt16.MIN_VALUE;
    public static final int MAX = IntValue.UInt16.MAX_VALUE;

    public CoefficientIdVal(int value) {
        super(value, true);
    }

    /**
     * Creates a CoefficientIdVal instance from a ByteArrayInputStream.
     *
     * @param input ByteArrayInputStream containing data for CoefficientIdVal
     * @return CoefficientIdVal instance
     * @see CoefficientIdVal
     */
    @NonNull
    public static CoefficientIdVal fromByteArray(@NonNull ByteArrayInputStream input) {
        // Read unsigned and big-endian into an int, because values above 32767 do not fit a short.
        return new CoefficientIdVal(IntValue.readByteArray(input, IntValue.UInt16.SIZE, false, CoefficientIdVal.BIG_ENDIAN).getInt());
    }

    public CoefficientIdVal(long value) {
        // validateCast receives the original long and its int narrowing. For example, 4294967297
        // narrows to 1.
        this(IntValue.validateCast(value, Integer.valueOf((int) value)).intValue());
    }
}
