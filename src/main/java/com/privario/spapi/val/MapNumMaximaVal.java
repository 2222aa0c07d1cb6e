/*
 * Wraps one unsigned 8-bit big-endian count that validate limits to 0 through 22, narrower than
 * the 255 the byte could hold.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

@SuppressWarnings("com.privario.spapi.TypeValMapping")
public class MapNumMaximaVal extends IntValue.UInt8 {


    public static final String BASE_NAME = "MapNumMaximaVal";

    public static final int VERSION = 0;

    public static final boolean BIG_ENDIAN = true;

    public static final short MAX = 22;

    public static final short MIN = 0;



    public MapNumMaximaVal(short value) {
        super(value, BIG_ENDIAN);
    }

    public MapNumMaximaVal(long value) {
        this(validateCast(value, (short) value).shortValue());
    }



    @NonNull
    public static MapNumMaximaVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        return new MapNumMaximaVal(readByteArray(stream, SIZE, false, BIG_ENDIAN).getShort());
    }



    @Override
    public boolean validate(@NonNull Short value) {
        // Both the base check and the range must pass; for example, 22 is accepted and 23 fails
        // value <= MAX.
        return super.validate(value) &&
            value >= MIN &&
            value <= MAX;
    }

}
