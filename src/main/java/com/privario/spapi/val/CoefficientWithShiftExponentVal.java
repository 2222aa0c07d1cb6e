package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * SPAPI signed 8-bit exponent value.
 *
 * @see SpapiValue
 */
public class CoefficientWithShiftExponentVal extends IntValue.Int8 {

    public static final String BASE_NAME = "CoefficientWithShiftExponentVal";

    public static final int VERSION = 0;

    public static final boolean BIG_ENDIAN = true;

    public static final byte MIN = IntValue.Int8.MIN_VALUE;
    /**
     * The full signed 8-bit range is allowed, so validate is not narrowed here.
     */
    public static final byte MAX = IntValue.Int8.MAX_VALUE;

    public CoefficientWithShiftExponentVal(byte value) {
        super(value, true);
    }

    /**
     * Creates a CoefficientWithShiftExponentVal instance from a ByteArrayInputStream.
     *
     * @param input ByteArrayInputStream containing data for CoefficientWithShiftExponentVal
     * @return CoefficientWithShiftExponentVal instance
     * @see CoefficientWithShiftExponentVal
     */
    @NonNull
    public static CoefficientWithShiftExponentVal fromByteArray(@NonNull ByteArrayInputStream input) {
        // Read as a signed byte, so 0x80 decodes to -128 and 0x7F decodes to 127.
        return new CoefficientWithShiftExponentVal(IntValue.readByteArray(input, IntValue.Int8.SIZE, true, CoefficientWithShiftExponentVal.BIG_ENDIAN).get());
    }

    public CoefficientWithShiftExponentVal(long value) {
        // validateCast receives the original long and its byte narrowing. For example, 200 narrows
        // to -56.
        this(IntValue.validateCast(value, Byte.valueOf((byte) value)).byteValue());
    }
}
