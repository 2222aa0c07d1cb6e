/*
 * Wraps one unsigned 8-bit big-endian power level, accepted over the whole byte range 0 to 255.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

@SuppressWarnings("com.privario.spapi.TypeValMapping")
public class MapRfPowerLevelVal extends IntValue.UInt8 {


    public static final String BASE_NAME = "MapRfPowerLevelVal";

    public static final int VERSION = 0;

    public static final boolean BIG_ENDIAN = true;

    public static final short MAX = 255;

    public static final short MIN = 0;



    public MapRfPowerLevelVal(short value) {
        super(value, BIG_ENDIAN);
    }

    public MapRfPowerLevelVal(long value) {
        // The long is narrowed to short first; for example, 256 stays 256 as a short, which lies
        // above MAX.
        this(validateCast(value, (short) value).shortValue());
    }



    @NonNull
    public static MapRfPowerLevelVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        // Reads SIZE bits, unsigned and big-endian, then takes the result as a short.
        return new MapRfPowerLevelVal(readByteArray(stream, SIZE, false, BIG_ENDIAN).getShort());
    }



    @Override
    public boolean validate(@NonNull Short value) {
        return super.validate(value) &&
            value >= MIN &&
            value <= MAX;
    }

}
