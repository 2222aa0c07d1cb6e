package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Value object for representing the (version 2) SPAPI type named "CoilType".
 *
 * <br>
 * The value enumeration type for the CoilType type is defined as:
 * <table summary="Value Definitions for CoilType">
 *   <tr>
 *     <th>Value</th>
 *     <th>Meaning</th>
 *   </tr>
 *   <tr>
 *     <td>0</td>
 *     <td>Unknown coil type</td>
 *   </tr>
 *   <tr>
 *     <td>1</td>
 *     <td>No coil connected</td>
 *   </tr>
 *   <tr>
 *     <td>2</td>
 *     <td>Coil shorted (bootrom cable)</td>
 *   </tr>
 *   <tr>
 *     <td>3</td>
 *     <td>CP900</td>
 *   </tr>
 *   <tr>
 *     <td>4</td>
 *     <td>CP900 N22</td>
 *   </tr>
 *   <tr>
 *     <td>5</td>
 *     <td>CP1000 Arrow</td>
 *   </tr>
 *   <tr>
 *     <td>6</td>
 *     <td>CP1000</td>
 *   </tr>
 *   <tr>
 *     <td>7</td>
 *     <td>CP1000 Aqua</td>
 *   </tr>
 *   <tr>
 *     <td>8</td>
 *     <td>CP1000 N22</td>
 *   </tr>
 *   <tr>
 *     <td>9</td>
 *     <td>N8</td>
 *   </tr>
 *   <tr>
 *     <td>10</td>
 *     <td>N8 Aqua</td>
 *   </tr>
 *   <tr>
 *     <td>11</td>
 *     <td>N8 N22</td>
 *   </tr>
 *   <tr>
 *     <td>12</td>
 *     <td>N8 Split-Link</td>
 *   </tr>
 *   <tr>
 *     <td>13</td>
 *     <td>N8 Split-Link Aqua</td>
 *   </tr>
 *   <tr>
 *     <td>14</td>
 *     <td>N8 Split Link Surgical</td>
 *   </tr>
 *   <tr>
 *     <td>15</td>
 *     <td>Integrated</td>
 *   </tr>
 *   <tr>
 *     <td>16</td>
 *     <td>N8 Split Link ECochG</td>
 *   </tr>
 * </table>
 *
 */
public class CoilType2Val extends EnumValue<CoilType2Val.Enum>
{

    /**
     * Versions 1 and 2 share this BASE_NAME; only VERSION tells them apart.
     */
    public static final String BASE_NAME = "CoilTypeVal";

    /** VERSION is the version of the SPAPI type */
    public static final int VERSION = 2;

    /** BIG_ENDIAN is true if this SPAPI type is big endian encoded. */
    public static final boolean BIG_ENDIAN = true;


    /**
     * Enumerate the values of "CoilType"
     * {@link CoilType2Val}
     */
    public enum Enum implements EnumValue.Enum<CoilType2Val>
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
        CP1000_N22(8, "CP1000 N22"),

        /**
         * N8
         */
        N8(9, "N8"),

        /**
         * N8 Aqua
         */
        N8_AQUA(10, "N8 Aqua"),

        /**
         * N8 N22
         */
        N8_N22(11, "N8 N22"),

        /**
         * N8 Split-Link
         */
        N8_SPLIT_LINK(12, "N8 Split-Link"),

        /**
         * N8 Split-Link Aqua
         */
        N8_SPLIT_LINK_AQUA(13, "N8 Split-Link Aqua"),

        /**
         * N8 Split Link Surgical
         */
        N8_SPLIT_LINK_SURGICAL(14, "N8 Split Link Surgical"),

        /**
         * Integrated
         */
        INTEGRATED(15, "Integrated"),

        /**
         * N8 Split Link ECochG
         */
        N8_SPLIT_LINK_ECOCHG(16, "N8 Split Link ECochG"),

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
        public CoilType2Val value()
        {
            // Each call creates a new CoilType2Val instance.
            return new CoilType2Val(this);
        }
    }

    /**
     * Constructor
     *
     * @param value an enumeration value of the CoilType
     * {@link com.privario.spapi.val.CoilType2Val.Enum}.
     */
    public CoilType2Val(@NonNull Enum value)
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
     * Gets the raw ID of the CoilType.
     *
     * @return the raw ID of the CoilType, kept also for unsupported values.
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
        // reading 20 gives UNSUPPORTED_VALUE with raw id 20, and writing it produces 0x14, not
        // 0xFF.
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
     * Constructs a CoilType instance from a stream of bytes (buffer)
     *
     * @param stream the buffer holding the values
     *
     * @return an enum value, or UNSUPPORTED_VALUE if the value inside the buffer
     * is not known to this version of the CoilType SPAPI type
     */
    @NonNull
    public static CoilType2Val fromByteArray(@NonNull ByteArrayInputStream stream)
    {
        Checks.checkNotNull(stream);
        // Reads one unsigned byte (0..255) and widens it to short.
        short id = IntValue.UInt8.fromByteArray( stream, BIG_ENDIAN ).get().shortValue();
        return fromId(id);
    }



    /**
     * Constructs a CoilType instance from an enumeration integer value
     *
     * @param enumVal integer value of the desired CoilType enum.
     *
     * @return a CoilType enum value that matches the integer value, or UNSUPPORTED_VALUE
     * keeping the raw id if no match is found
     */
    @NonNull
    public static CoilType2Val fromId(int enumVal)
    {
        // Listed ids are 0..16 and 255. Id 0 (UNKNOWN) and id 255 (UNSUPPORTED_VALUE) both match
        // here and keep their raw id.
        for (Enum e : Enum.values())
        {
            if ( enumVal == e.getId() )
            {
                return new CoilType2Val(e);
            }
        }

        // This type is not frozen, so an unknown id such as 17 is logged and mapped instead of
        // throwing.
        SLog.w("Unsupported enum: name = %s value = CoilType2Val", enumVal);
        CoilType2Val value = new CoilType2Val(CoilType2Val.Enum.UNSUPPORTED_VALUE);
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
