package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * SPAPI signed 16-bit coefficient value.
 *
 * @see SpapiValue
 */
public class CoefficientWithShiftCoefficientVal extends IntValue.Int16 {

    public static final String BASE_NAME = "CoefficientWithShiftCoefficientVal";

    public static final int VERSION = 0;

    public static final boolean BIG_ENDIAN = true;

    public static final short MIN = IntValue.Int16.MIN_VALUE;
    /**
     * The full signed 16-bit range is allowed, so validate is not narrowed here.
     */
    public static final short MAX = IntValue.Int16.MAX_VALUE;

    public CoefficientWithShiftCoefficientVal(short value) {
        super(value, true);
    }

    /**
     * Creates a CoefficientWithShiftCoefficientVal instance from a ByteArrayInputStream.
     *
     * @param input ByteArrayInputStream containing data for CoefficientWithShiftCoefficientVal
     * @return CoefficientWithShiftCoefficientVal instance
     * @see CoefficientWithShiftCoefficientVal
     */
    @NonNull
    public static CoefficientWithShiftCoefficientVal fromByteArray(@NonNull ByteArrayInputStream input) {
        // Read signed and big-endian, so the top bit is the sign. For example, the bytes 0xFF 0xFE
        // decode to -2.
        return new CoefficientWithShiftCoefficientVal(IntValue.readByteArray(input, IntValue.Int16.SIZE, true, CoefficientWithShiftCoefficientVal.BIG_ENDIAN).getShort());
    }

    public CoefficientWithShiftCoefficientVal(long value) {
        // validateCast receives the original long and its short narrowing. For example, 40000
        // narrows to -25536.
        this(IntValue.validateCast(value, Short.valueOf((short) value)).shortValue());
    }
}
