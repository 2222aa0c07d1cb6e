package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * Represents the number of loops as a spapi value.
 */
public class NumOfLoopsVal extends IntValue.UInt8 {

    public static final String BASE_NAME = "NumOfLoopsVal";
    public static final boolean BIG_ENDIAN = true;
    public static final int VERSION = 0;
    /**
     * The limits span the full UInt8 range, which is why validate is not overridden here.
     */
    public static final short MIN = UInt8.MIN_VALUE;
    public static final short MAX = UInt8.MAX_VALUE;

    /*
     *  Construct
     */
    public NumOfLoopsVal(short value) {
        super(value, BIG_ENDIAN);
    }

    /**
     * From byte array.
     *
     * @param stream the input stream
     * @return new instance of NumOfLoopsVal
     */
    @NonNull
    public static NumOfLoopsVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        // The unsigned byte is held in a short, because Java's byte is signed and could not hold
        // 128 to 255.
        return new NumOfLoopsVal(readByteArray(stream, UInt8.SIZE, false, BIG_ENDIAN).getShort());
    }

    public NumOfLoopsVal(long value) {
        // validateCast receives both the original long and its short cast, so a value that does
        // not survive narrowing can be detected.
        this(validateCast(value, (short) value));
    }
}
