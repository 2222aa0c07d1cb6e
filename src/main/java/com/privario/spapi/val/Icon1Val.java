/*
 * Maps a one-byte icon id to a closed set of named icons and back, rejecting ids it does not know.
 * fromByteArray reads an unsigned byte and hands it to fromId, which scans the enum constants and
 * throws EnumValueInvalidException when none has that id. toByteArray writes mRawId rather than
 * going through the enum. isFrozen reports the set as closed, unlike Icon2Val, which shares
 * BASE_NAME under a higher VERSION.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.exceptions.EnumValueInvalidException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class Icon1Val extends EnumValue<Icon1Val.Enum> {
    public Icon1Val(@NonNull Icon1Val.Enum icon) {
        super(icon, true);

        // Copying the constant's id here lets toByteArray emit the byte without consulting the
        // enum.
        mRawId = icon.mId;
    }

    @NonNull
    public static Icon1Val fromByteArray(@NonNull ByteArrayInputStream is) {
        Checks.checkNotNull(is);

        IntValue.UInt8 intVal = IntValue.UInt8.fromByteArray(is, BIG_ENDIAN);

        return fromId(intVal.get());
    }

    @NonNull
    public static Icon1Val fromId(int id) {
        // A linear search over the 17 constants. For example, id 0x0A yields HOME, while 0 or 0x12
        // matches nothing and reaches the throw.
        for (Icon1Val.Enum val : Icon1Val.Enum.values()) {
            if (id == val.mId) {
                return new Icon1Val(val);
            }
        }

        throw new EnumValueInvalidException("Icon1Val", id);
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream os) {
        Checks.checkNotNull(os);

        // Writes the stored raw id as one unsigned byte, so a value read by fromByteArray writes
        // back the same byte.
        new IntValue.UInt8(mRawId, BIG_ENDIAN).toByteArray(os);

        return os;
    }

    public boolean isFrozen() {
        return true;
    }

    /** Use this to check if the value is unsupported.
     *
     * @return true if the raw id matches none of the known values.
     */
    public boolean isUnsupported() {
        // Every construction path here copies mRawId from an enum constant, so for instances built
        // by this class the loop finds a match and returns false.
        for (Icon1Val.Enum val : Icon1Val.Enum.values()) {
            if (mRawId == val.mId) {
                return false;
            }
        }

        return true;
    }

    public short getRawId() {
        return mRawId;
    }

    @Nullable
    @Override
    public String toString() {
        return get().getDescription();
    }

    /**
     * The -1 default is always replaced in the constructor.
     */
    private short mRawId = -1;

    public static final boolean BIG_ENDIAN         = true;
    /**
     * VERSION tells this closed icon set apart from Icon2Val, since both use the BASE_NAME
     * "IconVal".
     */
    public static final int     VERSION            = 1;
    public static final String  BASE_NAME          = "IconVal";

    @SuppressWarnings("WeakerAccess")
    public enum Enum implements EnumValue.Enum<Icon1Val> {
        /**
         * Ids run without gaps from 0x01 to 0x11, and each must be unique, because fromId returns
         * the first constant that matches.
         */
        ICON_1(0x01, "Icon 1"),
        ICON_2(0x02, "Icon 2"),
        ICON_3(0x03, "Icon 3"),
        ICON_4(0x04, "Icon 4"),
        ONE_ON_ONE(0x05, "1 on 1"),
        CAFE(0x06, "Cafe"),
        CAR(0x07, "Car"),
        DISTANCE(0x08, "Distance"),
        GROUP(0x09, "Group"),
        HOME(0x0A, "Home"),
        MUSIC(0x0B, "Music"),
        OUTDOOR(0x0C, "Outdoor"),
        SCHOOL(0x0D, "School"),
        TV(0x0E, "TV"),
        WORK(0x0F, "Work"),
        SHOPPING(0x10, "Shopping"),
        AUTO(0x11, "Auto")
        ;

        Enum(int id, @Nullable String description) {
            mId = (short)id;
            mDescription = description;
        }

        @Nullable
        public String getDescription() {
            return mDescription;
        }

        @Nullable
        public short getId() {
            return mId;
        }

        @Nullable
        @Override
        public String toString() {
            return getDescription();
        }

        /**
         * Builds a new wrapper on each call.
         */
        @Override
        public Icon1Val value() {
            return new Icon1Val(this);
        }

        private final short mId;
        private final String mDescription;
    }
}
