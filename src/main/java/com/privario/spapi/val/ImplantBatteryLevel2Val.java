/*
 * Maps the one-byte battery level (version 2) onto an enum with ids 0 to 6, plus a fallback for
 * any other id. fromByteArray reads one UInt8 and hands it to fromId. An unknown id is logged and
 * kept in mRawId while get() returns UNSUPPORTED_VALUE. toByteArray writes mRawId, so the original
 * byte survives a read and write. isFrozen is false.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;


import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * The charge level of the implant battery (version 2).
 */
public class ImplantBatteryLevel2Val extends EnumValue<ImplantBatteryLevel2Val.Enum> {

    public static final String BASE_NAME = "ImplantBatteryLevel2Val";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    public enum Enum implements EnumValue.Enum<ImplantBatteryLevel2Val> {
        UNKNOWN(0, "Unknown"),
        EMPTY(1, "Empty"),
        FLAT(2, "Flat"),
        LOW(3, "Low"),
        MEDIUM(4, "Medium"),
        GOOD(5, "Good"),
        FULL(6, "Full"),
        /**
         * The fallback constant; 255 is its own id, so a received 255 maps here directly through
         * the lookup loop.
         */
        UNSUPPORTED_VALUE(255, "Unsupported (non-frozen SPAPI type)");

        final short mId;
        final String mDescription;

        Enum(int id, @Nullable String description) {
            mId = (short) id;
            mDescription = description;
        }

        @Nullable
        public String getDescription() {
            return mDescription;
        }

        public int getId() {
            return mId;
        }

        @Nullable
        @Override
        public String toString() {
            return getDescription();
        }

        @Override
        public ImplantBatteryLevel2Val value() {
            return new ImplantBatteryLevel2Val(this);
        }
    }

    /**
     * The id as received, so an unknown id survives a read and write unchanged.
     */
    private short mRawId;

    public ImplantBatteryLevel2Val(@NonNull Enum value) {
        super(value, BIG_ENDIAN);
        mRawId = value.mId;
    }

    @NonNull
    public static ImplantBatteryLevel2Val fromByteArray(@NonNull ByteArrayInputStream is) {
        Checks.checkNotNull(is);
        // The byte is read as a UInt8 and narrowed to short, so any id from 0 to 255 reaches
        // fromId.
        return fromId(IntValue.UInt8.fromByteArray(is, BIG_ENDIAN).get().shortValue());
    }

    @NonNull
    public static ImplantBatteryLevel2Val fromId(int id) {
        for (Enum value : Enum.values()) {
            if (id == value.mId) {
                return new ImplantBatteryLevel2Val(value);
            }
        }
        // Unknown ids are logged and kept rather than rejected.
        SLog.w("Unsupported enum: name = %s value = %d", BASE_NAME, id);
        final ImplantBatteryLevel2Val ret = new ImplantBatteryLevel2Val(Enum.UNSUPPORTED_VALUE);
        // Overwrites the id the constructor copied from UNSUPPORTED_VALUE, so this must come after
        // construction; for id 9, get() returns UNSUPPORTED_VALUE while getRawId returns 9.
        ret.mRawId = (short) id;
        return ret;
    }

    public int getRawId() {
        return mRawId;
    }

    public boolean isFrozen() {
        return false;
    }

    /**
     * True for an unknown id such as 9 and for 255, whose only match is UNSUPPORTED_VALUE; false
     * for 0 to 6.
     */
    public boolean isUnsupported() {
        for (Enum value : Enum.values()) {
            if (mRawId == value.mId && !"UNSUPPORTED_VALUE".equals(value.name())) {
                return false;
            }
        }
        return true;
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream os) {
        Checks.checkNotNull(os);
        // Writes mRawId, so an unknown id such as 9 goes out as 9 and not as 255.
        new IntValue.UInt8(mRawId, BIG_ENDIAN).toByteArray(os);
        return os;
    }

    @Nullable
    @Override
    public String toString() {
        // For an unknown id this gives the UNSUPPORTED_VALUE description, not the received number;
        // use getRawId for that.
        return get().getDescription();
    }
}
