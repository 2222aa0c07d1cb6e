package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * 
 *
 * <table summary="Protocol Specification for PowerOptimisationConstantsLinkConstantAVal">
 * <tr>
 *   <td>Name:</td><td>PowerOptimisationConstantsLinkConstantAVal</td>
 * </tr>
 * <tr>
 *   <td>Class:</td><td>typedef IntValue::UInt16</td>
 * </tr>
 * <tr>
 *   <td>Max Version:</td><td>0</td>
 * </tr>
 * </table>
 **/
public class PowerOptimisationConstantsLinkConstantAVal extends IntValue.UInt16 {
    /**
     * The instrument name
     */
    public static final String BASE_NAME = "PowerOptimisationConstantsLinkConstantAVal";

    /**
     * The version of the structure
     */
    public static final int VERSION = 0x00;

    /**
     * Defines whether the property is transferred in big endian (network) byte order.
     */
    public static final boolean BIG_ENDIAN = true;

    public static final int MIN = IntValue.UInt16.MIN_VALUE;
    /**
     * MAX is 32767 (0x7FFF), below the 65535 a 16-bit unsigned field can hold. A value with the
     * top bit set is therefore out of range even though it fits the wire size.
     */
    public static final int MAX = 32767;

    /**
     * Constructor to create a new instance with the supplied value of this type
     * 
     * @param value the new value
     **/
    public PowerOptimisationConstantsLinkConstantAVal(int value) {
        super(value, BIG_ENDIAN);
    }

    /**
     * Constructor to create a new instance with the supplied value of this type
     * 
     * @param value the new value
     **/
    public PowerOptimisationConstantsLinkConstantAVal(long value) {
        this(IntValue.validateCast(value, Integer.valueOf((int) value)).intValue());
    }

    /**
     * Reads an instance from an input stream.
     * 
     * @param inputStream
     * 
     * @return a created instace of this value with the values populated from the source input stream.
     **/
    @NonNull
    public static PowerOptimisationConstantsLinkConstantAVal fromByteArray(@NonNull ByteArrayInputStream inputStream) {
        // This reads UInt16.SIZE bits in big-endian order, the same byte order the constructors
        // pass to the base class.
        return new PowerOptimisationConstantsLinkConstantAVal(IntValue.readByteArray(inputStream,
                IntValue.UInt16.SIZE, false, BIG_ENDIAN).getInt());
    }

    /**
     * Validates the value with the min and max values.
     * 
     * @return true if the value is within range.
     **/
    @Override
    public boolean validate(@NonNull Integer val) {
        // The base check is kept, and the tighter MAX bound is added on top of it.
        return (super.validate(val) && (val <= MAX));
    }
}
