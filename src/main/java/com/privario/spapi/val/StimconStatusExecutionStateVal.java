package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * An execution state carried as one unsigned byte. Ids 0 and 1 are known, and every other byte
 * maps to UNSUPPORTED_VALUE.
 */
public class StimconStatusExecutionStateVal extends EnumValue<StimconStatusExecutionStateVal.Enum> {

    /**
     * The enums for {@link StimconStatusExecutionStateVal}.
     */
    public enum Enum implements com.privario.spapi.val.EnumValue.Enum<StimconStatusExecutionStateVal> {
        /**
         * Idle
         */
        IDLE(0, "Idle"),

        /**
         * Executing
         */
        EXECUTING(1, "Executing"),

        /**
         * Unsupported (non-frozen SPAPI type)
         */
        UNSUPPORTED_VALUE(0xFF, "Unsupported (non-frozen SPAPI type)");

        /**
         * A short keeps ids 0..255 non-negative.
         */
        final short mId;
        final String mDescription;

        Enum(int enumId, @Nullable String description) {
            mId = (short)enumId;
            mDescription = description;
        }

        /**
         * Gets the enum description.
         *
         * @return the enum description.
         */
        @Nullable
        public String getDescription() {
            return mDescription;
        }

        /**
         * Gets the enum id.
         *
         * @return the enum id.
         */
        @Nullable
        public short getId() {
            return mId;
        }

        /**
         * Gets the enum description.
         *
         * @return the enum description.
         */
        @Nullable
        @Override
        public String toString() {
            return getDescription();
        }

        /**
         * Get the corresponding value for this enum.
         *
         * @return the corresponding value.
         */
        @Override
        public StimconStatusExecutionStateVal value() {
            return new StimconStatusExecutionStateVal(this);
        }
    }

    public static final String BASE_NAME = "StimconStatusExecutionStateVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    /**
     * The -1 is never observed, because the constructor overwrites it.
     */
    private short mRawId = -1;

    /**
     * Constructs an instance of {@link StimconStatusExecutionStateVal}.
     *
     * @param value the enum.
     */
    public StimconStatusExecutionStateVal(@NonNull StimconStatusExecutionStateVal.Enum value) {
        super(value, BIG_ENDIAN);
        mRawId = value.mId;
    }

    @NonNull
    public static StimconStatusExecutionStateVal fromByteArray(@NonNull ByteArrayInputStream in) {
        Checks.checkNotNull(in);
        // Reads one byte, and every possible value produces an instance.
        return fromId(IntValue.UInt8.fromByteArray(in, BIG_ENDIAN).get().shortValue());
    }

    /**
     * Creates an instance of {@link StimconStatusExecutionStateVal} for the specified enum id.
     *
     * @param id the enum id.
     * @return the val.
     */
    @NonNull
    public static StimconStatusExecutionStateVal fromId(int id) {
        // A wire value of 255 matches UNSUPPORTED_VALUE directly here.
        for (Enum e : Enum.values()) {
            if (id == e.mId) {
                return new StimconStatusExecutionStateVal(e);
            }
        }
        // Unsupported enum
        SLog.w("Unsupported enum: name = %s value = " + BASE_NAME, id);
        StimconStatusExecutionStateVal val = new StimconStatusExecutionStateVal(Enum.UNSUPPORTED_VALUE);
        // Keeps the received id, so an unknown state such as 7 is written back as 7 rather than
        // 0xFF.
        val.mRawId = (short)id;

        return val;
    }

    public short getRawId() {
        return mRawId;
    }

    public boolean isFrozen() {
        // Always false for this type.
        return false;
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream out) {
        Checks.checkNotNull(out);
        // Serialises the raw id, so unrecognised states survive a round trip.
        new IntValue.UInt8(mRawId, BIG_ENDIAN).toByteArray(out);
        return out;
    }

    @Nullable
    @Override
    public String toString() {
        // Unknown states all report the same description, whatever their raw id.
        return get().mDescription;
    }
}
