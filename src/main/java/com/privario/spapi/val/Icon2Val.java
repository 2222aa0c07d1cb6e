/*
 * Maps a one-byte icon id to named icons while tolerating ids it does not know. fromId scans the
 * constants; when none matches, it logs a warning and returns an UNSUPPORTED_VALUE wrapper whose
 * mRawId keeps the id that was read. toByteArray therefore writes the original byte back rather
 * than 0xFF. isFrozen returns false to mark the set as open to new ids.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class Icon2Val extends EnumValue<Icon2Val.Enum> {
    public Icon2Val(@NonNull Icon2Val.Enum icon) {
        super(icon, true);

        mRawId = icon.mId;
    }

    @NonNull
    public static Icon2Val fromByteArray(@NonNull ByteArrayInputStream is) {
        Checks.checkNotNull(is);

        IntValue.UInt8 intVal = IntValue.UInt8.fromByteArray(is, BIG_ENDIAN);

        return fromId(intVal.get());
    }

    @NonNull
    public static Icon2Val fromId(int id) {
        for (Icon2Val.Enum val : Icon2Val.Enum.values()) {
            if (id == val.mId) {
                return new Icon2Val(val);
            }
        }

        SLog.w("Unsupported enum: name = %s value = Icon2Val", id);

        // For example, id 0x20 gives UNSUPPORTED_VALUE with mRawId 0x20, toByteArray writes 0x20,
        // and toString shows the unsupported description.
        Icon2Val unsupportedVal = new Icon2Val(Enum.UNSUPPORTED_VALUE);

        // This must come after construction, because the constructor has just set mRawId to 0xFF
        // from the constant.
        unsupportedVal.mRawId = (short)id;

        return unsupportedVal;
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream os) {
        Checks.checkNotNull(os);

        new IntValue.UInt8(mRawId, BIG_ENDIAN).toByteArray(os);

        return os;
    }

    public boolean isFrozen() {
        return false;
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
     * Replaced in the constructor and, for unknown ids, again in fromId.
     */
    private short mRawId = -1;

    public static final boolean BIG_ENDIAN         = true;
    public static final int     VERSION            = 2;
    public static final String  BASE_NAME          = "IconVal";

    @SuppressWarnings("WeakerAccess")
    public enum Enum implements EnumValue.Enum<Icon2Val> {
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
        AUTO(0x11, "Auto"),
        /**
         * FF_IN_SCAN extends the set past 0x11, the last id Icon1Val knows.
         */
        FF_IN_SCAN(0x12, "FF in Scan"),
        /**
         * An incoming 0xFF matches this constant directly in fromId and skips the warning path.
         */
        UNSUPPORTED_VALUE(0xFF, "Unsupported (non-frozen SPAPI type)")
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

        @Override
        public Icon2Val value() {
            return new Icon2Val(this);
        }

        private final short mId;
        private final String mDescription;
    }
}
