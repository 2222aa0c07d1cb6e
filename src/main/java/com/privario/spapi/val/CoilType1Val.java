package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.exceptions.EnumValueInvalidException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Value object for representing the (version 1) SPAPI type named "CoilType".
 *
 * SPAPI frozen.
 * <br>
 * The value enumeration type for the CoilType type is defined as:
 * <table>
 *   <caption>CoilType Value Definition</caption>
 *   <tr>
 *     <th>Value</th><th>Meaning</th>
 *   </tr>
 *   <tr>
 *     <td>0</td><td>Unknown coil type</td>
 *   </tr>
 *   <tr>
 *     <td>1</td><td>No coil connected</td>
 *   </tr>
 *   <tr>
 *     <td>2</td><td>Coil shorted (bootrom cable)</td>
 *   </tr>
 *   <tr>
 *     <td>3</td><td>CP900</td>
 *   </tr>
 *   <tr>
 *     <td>4</td><td>CP900 N22</td>
 *   </tr>
 *   <tr>
 *     <td>5</td><td>CP1000 Arrow</td>
 *   </tr>
 *   <tr>
 *     <td>6</td><td>CP1000</td>
 *   </tr>
 *   <tr>
 *     <td>7</td><td>CP1000 Aqua</td>
 *   </tr>
 *   <tr>
 *     <td>8</td><td>CP1000 N22</td>
 *   </tr>
 * </table>
 *
 */
public class CoilType1Val extends EnumValue<CoilType1Val.Enum>
{

    /**
     * Versions 1 and 2 share this BASE_NAME; only VERSION tells them apart.
     */
    public static final String BASE_NAME = "CoilTypeVal";

    /** VERSION is the version of the SPAPI type */
    public static final int VERSION = 1;

    /** BIG_ENDIAN is true if this SPAPI type is big endian encoded. */
    public static final boolean BIG_ENDIAN = true;


    /**
     * Enumerate the values of "CoilType"
     * <p>Reference: SPAPI frozen
     * {@link CoilType1Val}
     */
    public enum Enum implements EnumValue.Enum<CoilType1Val>
    {
        /**
         * Unknown coil type
         */
        UNKNOWN(0, "Unknown coil type"),

        /**
         * No coil connected
         */
        NO_COIL(1, "No coil connected"),

        /**
         * Coil shorted (bootrom cable)
         */
        SHORTED(2, "Coil shorted (bootrom cable)"),

        /**
         * CP900
         */
        CP900(3, "CP900"),

        /**
         * CP900 N22
         */
        CP900_N22(4, "CP900 N22"),

        /**
         * CP1000 Arrow
         */
        CP1000_ARROW(5, "CP1000 Arrow"),

        /**
         * CP1000
         */
        CP1000(6, "CP1000"),

        /**
         * CP1000 Aqua
         */
        CP1000_AQUA(7, "CP1000 Aqua"),

        /**
         * CP1000 N22
         */
        CP1000_N22(8, "CP1000 N22");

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
        public CoilType1Val value()
        {
            // Each call creates a new CoilType1Val instance.
            return new CoilType1Val(this);
        }
    }

    /**
     * Constructor
     *
     * @param value an enumeration value of the CoilType
     * {@link com.privario.spapi.val.CoilType1Val.Enum}.
     */
    public CoilType1Val(@NonNull Enum value)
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
     * Gets the raw ID of the CoilType.
     *
     * @return the raw ID of the CoilType.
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
        // UNKNOWN writes 0x00.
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
     * Constructs a CoilType instance from a stream of bytes (buffer)
     *
     * @param stream the buffer holding the values
     *
     * @return an enum value matching the value inside the buffer
     * @throws EnumValueInvalidException if the value inside the buffer
     * is not known to this version of the CoilType SPAPI type
     */
    @NonNull
    public static CoilType1Val fromByteArray(@NonNull ByteArrayInputStream stream)
    {
        Checks.checkNotNull(stream);
        // Reads one unsigned byte (0..255) and widens it to short. fromId then rejects any unknown
        // id.
        short id = IntValue.UInt8.fromByteArray( stream, BIG_ENDIAN ).get().shortValue();
        return fromId(id);
    }



    /**
     * Constructs a CoilType instance from an enumeration integer value
     *
     * @param enumVal integer value of the desired CoilType enum.
     *
     * @return a CoilType enum value that matches the integer value
     * @throws EnumValueInvalidException if no enumVal match is found
     */
    @NonNull
    public static CoilType1Val fromId(int enumVal)
    {
        // 0 is a listed id (UNKNOWN), so a zero byte decodes normally instead of failing.
        for (Enum e : Enum.values())
        {
            if ( enumVal == e.getId() )
            {
                return new CoilType1Val(e);
            }
        }
        // This type is frozen, so any id outside 0..8 throws, including 255.
        throw new EnumValueInvalidException("CoilType1Val", enumVal);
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
