package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * SPAPI unsigned 8-bit coefficient value element.
 *
 * @see SpapiValue
 */
public class CoefficientValueElementVal extends IntValue.UInt8 {

    public static final String BASE_NAME = "CoefficientValueElementVal";

    public static final int VERSION = 0;

    public static final boolean BIG_ENDIAN = true;

    public static final short MIN = IntValue.UInt8.MIN_VALUE;
    /**
     * The full unsigned 8-bit range is allowed, so validate is not narrowed here.
     */
    public static final short MAX = IntValue.UInt8.MAX_VALUE;

    public CoefficientValueElementVal(short value) {
        super(value, true);
    }

    /**
     * Creates a CoefficientValueElementVal instance from a ByteArrayInputStream.
     *
     * @param input ByteArrayInputStream containing data for CoefficientValueElementVal
     * @return CoefficientValueElementVal instance
     * @see CoefficientValueElementVal
     */
    @NonNull
    public static CoefficientValueElementVal fromByteArray(@NonNull ByteArrayInputStream input) {
        // Read unsigned into a short, because values above 127 do not fit a byte.
        return new CoefficientValueElementVal(IntValue.readByteArray(input, IntValue.UInt8.SIZE, false, CoefficientValueElementVal.BIG_ENDIAN).getShort());
    }

    public CoefficientValueElementVal(long value) {
        // validateCast receives the original long and its short narrowing. For example, 70000
        // narrows to 4464, which lies outside 0..255.
        this(IntValue.validateCast(value, Short.valueOf((short) value)).shortValue());
    }
}
