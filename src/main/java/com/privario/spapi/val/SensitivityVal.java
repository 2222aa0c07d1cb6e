/*
 * A single unsigned byte, big-endian, whose accepted values are limited to 0 through 20 on top of
 * the inherited UInt8 checks.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

public class SensitivityVal extends IntValue.UInt8
{
    //region Constants
    public static final String BASE_NAME = "SensitivityVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;
    public static final short MIN = 0;
    public static final short MAX = 20;
    //endregion

    //region Constructors
    public SensitivityVal(long value)
    {
        this(validateCast(value, (short) value));
    }

    public SensitivityVal(short value)
    {
        super(value, BIG_ENDIAN);
    }
    //endregion

    //region Public methods
    @Override
    public boolean validate(@NonNull Short value)
    {
        // Both the inherited check and this range must pass, so 20 is accepted and 21 is rejected.
        return super.validate(value)
            && (value >= MIN)
            && (value <= MAX);
    }

    // region Factory methods
    @NonNull
    public static SensitivityVal fromByteArray(@NonNull ByteArrayInputStream stream)
    {
        // Reads IntValue.UInt8.SIZE from the stream big-endian and passes the result as a short to
        // the short constructor.
        return new SensitivityVal(readByteArray(stream, IntValue.UInt8.SIZE, false, BIG_ENDIAN).getShort());
    }
    // End of Factory methods
    //endregion
}
