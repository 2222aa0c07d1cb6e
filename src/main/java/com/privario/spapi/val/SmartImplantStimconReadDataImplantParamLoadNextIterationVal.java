/*
 * Represents a one-byte flag with two known codes, 0 for DISABLED and 1 for ENABLED. The value is
 * held both as an Enum constant passed to the superclass and as a raw id in mRawId. fromByteArray
 * reads an unsigned byte and hands it to fromId, which maps it to a constant or throws
 * EnumValueInvalidException. toByteArray writes mRawId back as one unsigned byte.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.exceptions.EnumValueInvalidException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Total Bytes : 1
 */
public class SmartImplantStimconReadDataImplantParamLoadNextIterationVal
        extends EnumValue<SmartImplantStimconReadDataImplantParamLoadNextIterationVal.Enum> {

    public static final String BASE_NAME = "SmartImplantStimconReadDataImplantParamLoadNextIterationVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    /**
     * -1 matches no constant, but the only constructor overwrites it with the constant's id before
     * any other method can read it.
     */
    private short mRawId = -1;

    /**
     * Creates a value holding the given enumeration constant.
     *
     * @param value the enumeration constant; this parameter must not be {@code null}.
     */
    public SmartImplantStimconReadDataImplantParamLoadNextIterationVal(@NonNull SmartImplantStimconReadDataImplantParamLoadNextIterationVal.Enum value) {
        super(value, BIG_ENDIAN);
        mRawId = value.mId;
    }

    @NonNull
    public static SmartImplantStimconReadDataImplantParamLoadNextIterationVal fromByteArray(@NonNull ByteArrayInputStream input) {
        Checks.checkNotNull(input);
        // For a byte of 1, fromId returns an ENABLED wrapper; a byte of 2 matches no constant and
        // reaches the throw in fromId.
        return fromId(IntValue.UInt8.fromByteArray(input, BIG_ENDIAN).get().shortValue());
    }

    @NonNull
    public static SmartImplantStimconReadDataImplantParamLoadNextIterationVal fromId(int id) {
        // Linear scan over the constants; each match builds a new instance.
        for (Enum e : Enum.values()) {
            if (id == e.mId) {
                return new SmartImplantStimconReadDataImplantParamLoadNextIterationVal(e);
            }
        }

        throw new EnumValueInvalidException(BASE_NAME, id);
    }

    public short getRawId() {
        return mRawId;
    }

    public boolean isFrozen() {
        return true;
    }

    /**
     * Scans for a constant whose id equals mRawId; because the constructor copies mRawId from a
     * constant, instances built through it find a match and return false.
     */
    public boolean isUnsupported() {
        for (Enum e : Enum.values()) {
            if (mRawId == e.mId) {
                return false;
            }
        }

        return true;
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream output) {
        Checks.checkNotNull(output);
        // mRawId is written as one unsigned byte; the constants use ids 0 and 1, which fit.
        new IntValue.UInt8(mRawId, BIG_ENDIAN).toByteArray(output);
        return output;
    }

    @Nullable
    @Override
    public String toString() {
        // Returns the held constant's description, for example "Enabled" for ENABLED.
        return get().getDescription();
    }

    public enum Enum implements EnumValue.Enum<SmartImplantStimconReadDataImplantParamLoadNextIterationVal> {
        DISABLED(0, "Disabled"),
        ENABLED(1, "Enabled");

        final short mId;

        @Nullable
        final String mDescription;

        Enum(int id, @Nullable String description) {
            // The int id is narrowed to short by a cast; 0 and 1 keep their values.
            mId = (short) id;
            mDescription = description;
        }

        /**
         * Returns the description of the enumeration value.
         *
         * @return the description of the enumeration value; may be {@code null}.
         */
        public @Nullable
        String getDescription() {
            return mDescription;
        }

        @Nullable
        public short getId() {
            return mId;
        }

        @Override
        public SmartImplantStimconReadDataImplantParamLoadNextIterationVal value() {
            // Builds a fresh wrapper on each call rather than returning a shared one.
            return new SmartImplantStimconReadDataImplantParamLoadNextIterationVal(this);
        }

        @Override
        public @Nullable
        String toString() {
            return getDescription();
        }
    }
}
