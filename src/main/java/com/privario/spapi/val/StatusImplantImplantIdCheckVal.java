/*
 * Holds the result of checking an implant's identity as an enum value that reads from and writes
 * to one big-endian byte. fromByteArray reads the byte and hands it to fromId, which matches it
 * against the enum ids. An id with no match becomes UNSUPPORTED_VALUE while mRawId keeps the id as
 * read, so toByteArray writes the same byte back. getRawId and isUnsupported both work from
 * mRawId, not from the enum constant.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;


import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * The result of checking the identity of the implant.
 */
public class StatusImplantImplantIdCheckVal extends EnumValue<StatusImplantImplantIdCheckVal.Enum> {

    public static final String BASE_NAME = "StatusImplantImplantIdCheckVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    public enum Enum implements EnumValue.Enum<StatusImplantImplantIdCheckVal> {
        NOT_CHECKED(0, "Not Checked"),
        PASSED(1, "Passed"),
        FAILED(2, "Failed"),
        /**
         * Id 255 is also a real wire value: fromId(255) matches this entry directly, and
         * isUnsupported still reports true for it.
         */
        UNSUPPORTED_VALUE(255, "Unsupported (non-frozen SPAPI type)");

        /**
         * A short, so ids up to 255 fit without turning negative.
         */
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
        public StatusImplantImplantIdCheckVal value() {
            return new StatusImplantImplantIdCheckVal(this);
        }
    }

    /**
     * The id as received, so an unknown id survives a read and write unchanged.
     */
    private short mRawId;

    public StatusImplantImplantIdCheckVal(@NonNull Enum value) {
        super(value, BIG_ENDIAN);
        // Starts equal to the enum's id; only fromId overwrites it, after construction, for an
        // unknown id.
        mRawId = value.mId;
    }

    @NonNull
    public static StatusImplantImplantIdCheckVal fromByteArray(@NonNull ByteArrayInputStream is) {
        Checks.checkNotNull(is);
        return fromId(IntValue.UInt8.fromByteArray(is, BIG_ENDIAN).get().shortValue());
    }

    @NonNull
    public static StatusImplantImplantIdCheckVal fromId(int id) {
        for (Enum value : Enum.values()) {
            if (id == value.mId) {
                return new StatusImplantImplantIdCheckVal(value);
            }
        }
        // Unknown ids are logged and kept, not rejected: id 7 gives get() == UNSUPPORTED_VALUE,
        // getRawId() == 7, and toByteArray writes 7.
        SLog.w("Unsupported enum: name = %s value = %d", BASE_NAME, id);
        final StatusImplantImplantIdCheckVal ret = new StatusImplantImplantIdCheckVal(Enum.UNSUPPORTED_VALUE);
        // Has to come after the constructor, which has just set mRawId to 255 from the enum.
        ret.mRawId = (short) id;
        return ret;
    }

    public int getRawId() {
        return mRawId;
    }

    public boolean isFrozen() {
        return false;
    }

    public boolean isUnsupported() {
        for (Enum value : Enum.values()) {
            // False only when mRawId matches an entry other than UNSUPPORTED_VALUE: raw 1 gives
            // false, while raw 7 or 255 gives true.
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
        // Writes mRawId rather than get().getId(), so an unknown id goes back out as it came in.
        new IntValue.UInt8(mRawId, BIG_ENDIAN).toByteArray(os);
        return os;
    }

    @Nullable
    @Override
    public String toString() {
        // For an unknown id this gives the UNSUPPORTED_VALUE description, not the number; getRawId
        // gives the number.
        return get().getDescription();
    }
}
