package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Value object for representing the (version 2) SPAPI type named "CoilCoupling".
 *
 * <br>
 * The value enumeration type for the CoilCoupling type is defined as:
 * <table summary="Value Definitions for CoilCoupling">
 *   <tr>
 *     <th>Value</th>
 *     <th>Meaning</th>
 *   </tr>
 *   <tr>
 *     <td>1</td>
 *     <td>Coil disconnected from sound processor</td>
 *   </tr>
 *   <tr>
 *     <td>2</td>
 *     <td>Coil connected, unknown coupling</td>
 *   </tr>
 *   <tr>
 *     <td>3</td>
 *     <td>Coil connected, but uncoupled</td>
 *   </tr>
 *   <tr>
 *     <td>4</td>
 *     <td>Coil connected, coupled</td>
 *   </tr>
 *   <tr>
 *     <td>5</td>
 *     <td>Coil connected, booting implant</td>
 *   </tr>
 * </table>
 *
 */
public class CoilCoupling2Val extends EnumValue<CoilCoupling2Val.Enum>
{

    /**
     * Versions 1 and 2 share this BASE_NAME; only VERSION tells them apart.
     */
    public static final String BASE_NAME = "CoilCouplingVal";

    /** VERSION is the version of the SPAPI type */
    public static final int VERSION = 2;

    /** BIG_ENDIAN is true if this SPAPI type is big endian encoded. */
    public static final boolean BIG_ENDIAN = true;


    /**
     * Enumerate the values of "CoilCoupling"
     * {@link CoilCoupling2Val}
     */
    public enum Enum implements EnumValue.Enum<CoilCoupling2Val>
    {

        /**
         * Coil disconnected from sound processor
         */
        DISCONNECTED(1, "Coil disconnected from sound processor"),

        /**
         * Coil connected, unknown coupling
         */
        UNKNOWN_COUPLING(2, "Coil connected, unknown coupling"),

        /**
         * Coil connected, but uncoupled
         */
        UNCOUPLED(3, "Coil connected, but uncoupled"),

        /**
         * Coil connected, coupled
         */
        CONNECTED_AND_COUPLED(4, "Coil connected, coupled"),

        /**
         * Coil connected, booting implant
         */
        CONNECTED_AND_BOOTING_IMPLANT(5, "Coil connected, booting implant"),

        /**
         * Value used for ids not known to this version of the type
         */
        UNSUPPORTED_VALUE(255, "Unsupported (non-frozen SPAPI type)");


        /**
         * The enumeration value of this instance
         */
        final short mId;

        /**
         * The String description of this instance
         */
        final String mDescription;



        /**
         * Constructor for an enumeration value
         *
         * @param id integer value of this instance
         * @param description String description of this instance
         */
        Enum(int id, @Nullable String description)
        {
            // Ids are stored as short so that 255 (UNSUPPORTED_VALUE) stays positive.
            this.mId = (short) id;
            this.mDescription = description;
        }


        /**
         * Get the String description of this instance.
         *
         * @return the String description, or null if there was no description provided
         */
        @Nullable
        public String getDescription()
        {
            return mDescription;
        }


        /**
         * Get the short value of this instance
         *
         * @return the short value of this instance
         */
        @Nullable
        public short getId()
        {
            return mId;
        }


        /**
         * Get the String description of this instance.
         *
         * @return the String description, or null if there was no description provided
         */
        @Nullable
        @Override
        public String toString()
        {
            return getDescription();
        }

        @Override
        public CoilCoupling2Val value()
        {
            // Each call creates a new CoilCoupling2Val instance.
            return new CoilCoupling2Val(this);
        }
    }

    /**
     * Constructor
     *
     * @param value an enumeration value of the CoilCoupling
     * {@link com.privario.spapi.val.CoilCoupling2Val.Enum}.
     */
    public CoilCoupling2Val(@NonNull Enum value)
    {
        super(value, true);
        // The raw id starts as the enum id. fromId replaces it with the received id when it falls
        // back to UNSUPPORTED_VALUE.
        mRawId = value.getId();
    }


    /**
     * The constructor overwrites the -1 initializer before the value can be read.
     */
    private short mRawId = -1;


    /**
     * Gets the raw ID of the CoilCoupling.
     *
     * @return the raw ID of the CoilCoupling, kept also for unsupported values.
     *
     */
    public short getRawId()
    {
        return mRawId;
    }


    /**
     * Updates the OutputStream with byte array representing this object.
     *
     * @param stream has a byte array updated with this object. This value cannot be null.
     *
     * @return the updated stream
     */
    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream)
    {
        Checks.checkNotNull(stream);

        // Writes mRawId rather than the enum id, so unknown ids survive a round trip. For example,
        // reading 9 gives UNSUPPORTED_VALUE with raw id 9, and writing it produces 0x09, not 0xFF.
        IntValue.UInt8 tmp = new IntValue.UInt8(mRawId, BIG_ENDIAN);
        tmp.toByteArray(stream);
        return stream;
    }


    /**
     * Whether this SPAPI type is frozen.
     * @return false
     */
    public boolean isFrozen() { return false; }


    /**
     * Constructs a CoilCoupling instance from a stream of bytes (buffer)
     *
     * @param stream the buffer holding the values
     *
     * @return an enum value, or UNSUPPORTED_VALUE if the value inside the buffer
     * is not known to this version of the CoilCoupling SPAPI type
     */
    @NonNull
    public static CoilCoupling2Val fromByteArray(@NonNull ByteArrayInputStream stream)
    {
        Checks.checkNotNull(stream);
        // Reads one unsigned byte (0..255) and widens it to short.
        short value = IntValue.UInt8.fromByteArray( stream, BIG_ENDIAN ).get().shortValue();
        return fromId(value);
    }



    /**
     * Constructs a CoilCoupling instance from an enumeration integer value
     *
     * @param enumVal integer value of the desired CoilCoupling enum.
     *
     * @return a CoilCoupling enum value that matches the integer value, or UNSUPPORTED_VALUE
     * keeping the raw id if no match is found
     */
    @NonNull
    public static CoilCoupling2Val fromId(int enumVal)
    {
        // UNSUPPORTED_VALUE is itself listed, so id 255 matches it directly and keeps raw id 255.
        for (Enum e : Enum.values())
        {
            if ( enumVal == e.getId() )
            {
                return new CoilCoupling2Val(e);
            }
        }

        // This type is not frozen, so an unknown id is logged and mapped instead of throwing.
        SLog.w("Unsupported enum: name = %s value = CoilCoupling2Val", enumVal);
        CoilCoupling2Val value = new CoilCoupling2Val(CoilCoupling2Val.Enum.UNSUPPORTED_VALUE);
        // A static method of the same class can set the private field. Without this line the raw
        // id would read back as 255.
        value.mRawId = (short) enumVal;   // preserve the value
        return value;
    }


    /**
     * Get a String description of this object
     *
     * @return String description of this object, or null if the "String" reference
     *         for the enum has a null String name.
     */
    @Nullable
    @Override
    public String toString()
    {
        // For an unknown id this returns the UNSUPPORTED_VALUE description, not the received id.
        return get().getDescription();
    }

}
