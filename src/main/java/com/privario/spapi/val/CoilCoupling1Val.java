package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.exceptions.EnumValueInvalidException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Value object for representing the (version 1) SPAPI type named "CoilCoupling".
 *
 * SPAPI frozen.
 * <br>
 * The value enumeration type for the CoilCoupling type is defined as:
 * <table>
 *   <caption>CoilCoupling Value Definition</caption>
 *   <tr>
 *     <th>Value</th><th>Meaning</th>
 *   </tr>
 *   <tr>
 *     <td>1</td><td>Coil disconnected from sound processor</td>
 *   </tr>
 *   <tr>
 *     <td>2</td><td>Coil connected, unknown coupling</td>
 *   </tr>
 *   <tr>
 *     <td>3</td><td>Coil connected, but uncoupled</td>
 *   </tr>
 *   <tr>
 *     <td>4</td><td>Coil connected, coupled</td>
 *   </tr>
 * </table>
 *
 */
public class CoilCoupling1Val extends EnumValue<CoilCoupling1Val.Enum>
{

    /**
     * Versions 1 and 2 share this BASE_NAME; only VERSION tells them apart.
     */
    public static final String BASE_NAME = "CoilCouplingVal";

    /** VERSION is the version of the SPAPI type */
    public static final int VERSION = 1;

    /** BIG_ENDIAN is true if this SPAPI type is big endian encoded. */
    public static final boolean BIG_ENDIAN = true;


    /**
     * Enumerate the values of "CoilCoupling"
     * <p>Reference: SPAPI frozen
     * {@link CoilCoupling1Val}
     */
    public enum Enum implements EnumValue.Enum<CoilCoupling1Val>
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
        CONNECTED_AND_COUPLED(4, "Coil connected, coupled");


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
            // Ids are stored as short so that unsigned byte values up to 255 stay positive.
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
        public CoilCoupling1Val value()
        {
            // Each call creates a new CoilCoupling1Val instance.
            return new CoilCoupling1Val(this);
        }
    }

    /**
     * Constructor
     *
     * @param value an enumeration value of the CoilCoupling
     * {@link com.privario.spapi.val.CoilCoupling1Val.Enum}.
     */
    public CoilCoupling1Val(@NonNull Enum value)
    {
        super(value, true);
        // The raw id is set only from an Enum here, so in this class it always matches a listed
        // id.
        mRawId = value.getId();
    }


    /**
     * The constructor overwrites the -1 initializer before the value can be read.
     */
    private short mRawId = -1;


    /**
     * Gets the raw ID of the CoilCoupling.
     *
     * @return the raw ID of the CoilCoupling.
     *
     */
    public short getRawId()
    {
        return mRawId;
    }


    /**
     * Returns true if the getRawId() value is an unsupported value.
     *
     * @return true if the getRawId() value is an unsupported value.
     */
    public boolean isUnsupported()
    {
        // Linear scan of the listed ids. Returns true only if mRawId matches none of them.
        for (Enum e : Enum.values())
        {
            if ( mRawId == e.getId() ) { return false; }
        }
        return true;
    }


    /**
     * Updates the OutputStream with byte array representing this object.
     *
     * @param stream has a byte array updated with this object. Cannot be null.
     *
     * @return the updated stream
     */
    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream)
    {
        Checks.checkNotNull(stream);

        // The raw id is written as one unsigned byte, where byte order has no effect. For example,
        // CONNECTED_AND_COUPLED writes 0x04.
        IntValue.UInt8 tmp = new IntValue.UInt8(mRawId, BIG_ENDIAN);
        tmp.toByteArray(stream);
        return stream;
    }


    /**
     * Whether this SPAPI type is frozen.
     * @return true
     */
    public boolean isFrozen() { return true; }


    /**
     * Constructs a CoilCoupling instance from a stream of bytes (buffer)
     *
     * @param stream the buffer holding the values
     *
     * @return an enum value matching the value inside the buffer
     * @throws EnumValueInvalidException if the value inside the buffer
     * is not known to this version of the CoilCoupling SPAPI type
     */
    @NonNull
    public static CoilCoupling1Val fromByteArray(@NonNull ByteArrayInputStream stream)
    {
        Checks.checkNotNull(stream);
        // Reads one unsigned byte (0..255) and widens it to short. fromId then rejects any unknown
        // id.
        short value = IntValue.UInt8.fromByteArray( stream, BIG_ENDIAN ).get().shortValue();
        return fromId(value);
    }



    /**
     * Constructs a CoilCoupling instance from an enumeration integer value
     *
     * @param enumVal integer value of the desired CoilCoupling enum.
     *
     * @return a CoilCoupling enum value that matches the integer value
     * @throws EnumValueInvalidException if no enumVal match is found
     */
    @NonNull
    public static CoilCoupling1Val fromId(int enumVal)
    {
        // The short id widens to int for the comparison, so byte values above 127 still compare
        // correctly.
        for (Enum e : Enum.values())
        {
            if ( enumVal == e.getId() )
            {
                return new CoilCoupling1Val(e);
            }
        }
        // This type is frozen, so any id outside 1..4 throws, including 0 and 255.
        throw new EnumValueInvalidException("CoilCoupling1Val", enumVal);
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
        // Returns the description of the wrapped enum constant, not the raw id.
        return get().getDescription();
    }

}
