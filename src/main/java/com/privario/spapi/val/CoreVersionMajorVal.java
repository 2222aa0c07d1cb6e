package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 *  Value object for representing the SPAPI type named "CoreVersionMajorVal".
 *  <p>
 *  This is a big-endian encoded value. This SPAPI type uses a numeric base with
 *  the following properties:
 *  <ul>
 *  <li>Size is 8 bits</li>
 *  <li>Minimum value is 0 (MIN)</li>
 *  <li>Maximum value is 255 (MAX)</li>
 *  </ul>
 */
public class CoreVersionMajorVal extends IntValue.UInt8
{

    public static final String BASE_NAME = "CoreVersionMajorVal";

    /** VERSION is the version of the SPAPI type */
    public static final int VERSION = 0;

    /** BIG_ENDIAN is true if this SPAPI type is big endian encoded. */
    public static final boolean  BIG_ENDIAN = true;

    /** MIN is the minimum value of the SPAPI type's numeric base */
    public static final short MIN = IntValue.UInt8.MIN_VALUE;

    /** MAX is the maximum value of the SPAPI type's numeric base */
    public static final short MAX = IntValue.UInt8.MAX_VALUE;

    /**
     * Constructs a CoreVersionMajorVal value object and sets the internal value to {@code value}.
     *
     * @param       value   a {@code long}
     */
    public CoreVersionMajorVal(long value)
    {
        // ensure the long value does not exceed the boundary of UInt8 before
        // casting it to a short.
        this(IntValue.validateCast(value, (short) value).shortValue());
    }


    /**
     * Constructs a {@link CoreVersionMajorVal} value object and sets the internal
     * value to {@code value}.
     *
     * @param   value   A {@code short} value.
     */
    public CoreVersionMajorVal(short value)
    {
        // All values of this type use BIG_ENDIAN. For a single byte the order does not change the
        // encoding.
        super(value, BIG_ENDIAN);
    }


    /**
     * Constructs a {@link CoreVersionMajorVal} from a byte array
     *
     * @param stream stream of bytes from which the value was constructed
     * @return {@link CoreVersionMajorVal} constructed from the given bytes
     */
    @NonNull
    public static CoreVersionMajorVal fromByteArray(@NonNull ByteArrayInputStream stream)
    {
        boolean bigEndian = BIG_ENDIAN;
        // The byte is returned as a short, which holds 0..255 without sign loss. For example, byte
        // 0xC8 gives 200, not -56.
        return new CoreVersionMajorVal( IntValue.readByteArray(stream, IntValue.UInt8.SIZE, false, bigEndian).getShort() );
    }
}
