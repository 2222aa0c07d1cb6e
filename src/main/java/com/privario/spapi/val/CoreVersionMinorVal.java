package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 *  Value object for representing the SPAPI type named "CoreVersionMinorVal".
 *  <p>
 *  This is a big-endian encoded value. This SPAPI type uses a numeric base with
 *  the following properties:
 *  <ul>
 *  <li>Size is 16 bits</li>
 *  <li>Minimum value is 0 (MIN)</li>
 *  <li>Maximum value is 65535 (MAX)</li>
 *  </ul>
 */
public class CoreVersionMinorVal extends IntValue.UInt16
{

    public static final String BASE_NAME = "CoreVersionMinorVal";

    /** VERSION is the version of the SPAPI type */
    public static final int VERSION = 0;

    /** BIG_ENDIAN is true if this SPAPI type is big endian encoded. */
    public static final boolean BIG_ENDIAN = true;

    /** MIN is the minimum value of the SPAPI type's numeric base */
    public static final int MIN = IntValue.UInt16.MIN_VALUE;

    /** MAX is the maximum value of the SPAPI type's numeric base */
    public static final int MAX = IntValue.UInt16.MAX_VALUE;

    /**
     * Constructs a CoreVersionMinorVal value object and sets the internal value to {@code value}.
     *
     * @param       value   a {@code long}
     */
    public CoreVersionMinorVal(long value)
    {
        // ensure the long value does not exceed the boundary of UInt16 before
        // casting it to a int.
        this(IntValue.validateCast(value, (int) value).intValue());
    }


    /**
     * Constructs a {@link CoreVersionMinorVal} value object and sets the internal
     * value to {@code value}.
     *
     * @param   value   A {@code int} value.
     */
    public CoreVersionMinorVal(int value)
    {
        // All values of this type use BIG_ENDIAN, so the high byte is written first.
        super(value, BIG_ENDIAN);
    }


    /**
     * Constructs a {@link CoreVersionMinorVal} from a byte array
     *
     * @param stream stream of bytes from which the value was constructed
     * @return {@link CoreVersionMinorVal} constructed from the given bytes
     */
    @NonNull
    public static CoreVersionMinorVal fromByteArray(@NonNull ByteArrayInputStream stream)
    {
        boolean bigEndian = BIG_ENDIAN;
        // Reads two bytes, high byte first, into an int so that 0..65535 stays positive. For
        // example, bytes 0x01 0x02 give 258.
        return new CoreVersionMinorVal( IntValue.readByteArray(stream, IntValue.UInt16.SIZE, false, bigEndian).getInt() );
    }
}
