package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * SPAPI Type: UInt16<br>
 * Bitsize: 16<br>
 * Battery Time Remaining<br>
 */
public class BatteryTimeRemainingVal extends IntValue.UInt16  {

    public static final String BASE_NAME = "BatteryTimeRemainingVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;
    public static final int MIN = MIN_VALUE;
    /**
     * MIN and MAX are the UInt16 bounds; no tighter limit applies to this value.
     */
    public static final int MAX = MAX_VALUE;

    /**
     * Construct instance
     * @param value initial value for instance
     */
    public BatteryTimeRemainingVal(int value) {
        super(value, true);
    }

    /**
     * Construct instance
     *
     * @param value initial value for instance
     */
    public BatteryTimeRemainingVal(long value) {
        // (int) keeps only the low 32 bits, for example 4294967301L casts to 5, so validateCast is
        // given both the original and the narrowed value.
        this(IntValue.validateCast(value, (int)value));
    }

    /**
     * Construct instance from ByteArrayInputStream
     *
     * @param is stream to read from
     * @return new instance of {@link BatteryTimeRemainingVal}
     */
    @NonNull
    public static BatteryTimeRemainingVal fromByteArray(@NonNull ByteArrayInputStream is) {
        // Reads SIZE bits from the stream and passes them as int to the int constructor.
        return new BatteryTimeRemainingVal(IntValue.readByteArray(is, SIZE, false, true).getInt());
    }
}
