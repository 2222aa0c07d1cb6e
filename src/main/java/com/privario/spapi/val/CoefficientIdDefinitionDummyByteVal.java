package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * SPAPI unsigned 8-bit padding value that may only be zero.
 *
 * @see SpapiValue
 */
public class CoefficientIdDefinitionDummyByteVal extends IntValue.UInt8 {

    public static final String BASE_NAME = "CoefficientIdDefinitionDummyByteVal";

    public static final int VERSION = 0;

    public static final boolean BIG_ENDIAN = true;

    /**
     * MIN and MAX are both zero, so only 0 passes validation.
     */
    public static final short MIN = 0;
    public static final short MAX = 0;

    public CoefficientIdDefinitionDummyByteVal(short value) {
        super(value, true);
    }

    /**
     * Creates a CoefficientIdDefinitionDummyByteVal instance from a ByteArrayInputStream.
     *
     * @param input ByteArrayInputStream containing data for CoefficientIdDefinitionDummyByteVal
     * @return CoefficientIdDefinitionDummyByteVal instance
     * @see CoefficientIdDefinitionDummyByteVal
     */
    @NonNull
    public static CoefficientIdDefinitionDummyByteVal fromByteArray(@NonNull ByteArrayInputStream input) {
        return new CoefficientIdDefinitionDummyByteVal(IntValue.readByteArray(input, IntValue.UInt8.SIZE, false, CoefficientIdDefinitionDummyByteVal.BIG_ENDIAN).getShort());
    }

    public CoefficientIdDefinitionDummyByteVal(long value) {
        // validateCast receives the original long and its short narrowing. For example, 70000
        // narrows to 4464.
        this(IntValue.validateCast(value, Short.valueOf((short) value)).shortValue());
    }

    /**
     * Validation rules for CoefficientIdDefinitionDummyByteVal.
     */
    @Override
    public boolean validate(@NonNull Short value) {
        // Both the inherited unsigned 8-bit check and the zero-only range must hold.
        return super.validate(value) && value >= MIN && value <= MAX;
    }
}
