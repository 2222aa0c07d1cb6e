/*
 * Maps the one-byte code for how the implant reports its identity to NO_ID, FOUR_DIGIT_ID,
 * SIX_DIGIT_ID or UNKNOWN. fromByteArray reads one UInt8 and passes it to fromId. toByteArray
 * writes mRawId back as one UInt8. The type is frozen, so any unlisted code makes fromId throw
 * EnumValueInvalidException instead of keeping it, and an instance always holds a listed constant.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;

import com.privario.spapi.exceptions.EnumValueInvalidException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * How the implant identifies itself (version 1).
 */
public class ImplantResistorId1TypeVal extends EnumValue<ImplantResistorId1TypeVal.Enum> {

    public static final String BASE_NAME = "ImplantResistorId1TypeVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    public enum Enum implements EnumValue.Enum<ImplantResistorId1TypeVal> {
        NO_ID(0, "No Id"),
        FOUR_DIGIT_ID(1, "Four Digit Id"),
        SIX_DIGIT_ID(2, "Six Digit Id"),
        /**
         * UNKNOWN is an ordinary listed value with id 255, not the UNSUPPORTED_VALUE catch-all, so
         * reading 255 succeeds and isUnsupported returns false for it.
         */
        UNKNOWN(255, "Unknown");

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
        public ImplantResistorId1TypeVal value() {
            return new ImplantResistorId1TypeVal(this);
        }
    }

    /**
     * The id as received, so the wire form is kept.
     */
    private short mRawId;

    public ImplantResistorId1TypeVal(@NonNull Enum value) {
        super(value, BIG_ENDIAN);
        mRawId = value.mId;
    }

    @NonNull
    public static ImplantResistorId1TypeVal fromByteArray(@NonNull ByteArrayInputStream is) {
        Checks.checkNotNull(is);
        return fromId(IntValue.UInt8.fromByteArray(is, BIG_ENDIAN).get().shortValue());
    }

    @NonNull
    public static ImplantResistorId1TypeVal fromId(int id) {
        for (Enum value : Enum.values()) {
            if (id == value.mId) {
                return new ImplantResistorId1TypeVal(value);
            }
        }
        // Example: code 3 is not declared in this version, so decoding it ends here with the
        // exception.
        throw new EnumValueInvalidException(BASE_NAME, id);
    }

    public int getRawId() {
        return mRawId;
    }

    public boolean isFrozen() {
        return true;
    }

    /**
     * There is no constant named UNSUPPORTED_VALUE, and mRawId always comes from a listed
     * constant, so this returns false for every instance, including UNKNOWN.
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
