/*
 * Maps the one-byte volume limit code to LIMITED (0) or UNLIMITED (1) as a frozen EnumValue.
 * fromByteArray reads one UInt8 and passes it to fromId, and toByteArray writes mRawId back as one
 * UInt8. Any other code makes fromId throw EnumValueInvalidException, so an instance always holds
 * one of the two constants and its raw id equals that constant's id.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;

import com.privario.spapi.exceptions.EnumValueInvalidException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * The highest master volume the recipient may select: the clinical range around the clinical
 * default, or the whole scale.
 */
public class MasterVolumeLimitVal extends EnumValue<MasterVolumeLimitVal.Enum> {

    public static final String BASE_NAME = "MasterVolumeLimitVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    public enum Enum implements EnumValue.Enum<MasterVolumeLimitVal> {
        LIMITED(0, "Limited"),
        UNLIMITED(1, "Unlimited");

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
        public MasterVolumeLimitVal value() {
            // Creates a new wrapper on each call, so two calls give distinct objects holding the
            // same constant.
            return new MasterVolumeLimitVal(this);
        }
    }

    /**
     * The id as received, so the wire form is kept.
     */
    private short mRawId;

    public MasterVolumeLimitVal(@NonNull Enum value) {
        super(value, BIG_ENDIAN);
        mRawId = value.mId;
    }

    @NonNull
    public static MasterVolumeLimitVal fromByteArray(@NonNull ByteArrayInputStream is) {
        Checks.checkNotNull(is);
        return fromId(IntValue.UInt8.fromByteArray(is, BIG_ENDIAN).get().shortValue());
    }

    @NonNull
    public static MasterVolumeLimitVal fromId(int id) {
        for (Enum value : Enum.values()) {
            if (id == value.mId) {
                return new MasterVolumeLimitVal(value);
            }
        }
        // Example: code 2 matches neither constant, so decoding ends here with the exception.
        throw new EnumValueInvalidException(BASE_NAME, id);
    }

    public int getRawId() {
        return mRawId;
    }

    public boolean isFrozen() {
        return true;
    }

    /**
     * No constant is named UNSUPPORTED_VALUE, and mRawId always comes from a constant, so the
     * result here is false.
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
        new IntValue.UInt8(mRawId, BIG_ENDIAN).toByteArray(os);
        return os;
    }

    @Nullable
    @Override
    public String toString() {
        return get().getDescription();
    }
}
