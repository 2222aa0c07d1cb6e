package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * An error code carried as one unsigned byte. The ids are sparse, so an unlisted value is normal
 * input and is not a parse failure.
 */
public class StimconStatusErrorCodeVal extends EnumValue<StimconStatusErrorCodeVal.Enum> {

    /**
     * The enums for {@link StimconStatusErrorCodeVal}.
     */
    public enum Enum implements com.privario.spapi.val.EnumValue.Enum<StimconStatusErrorCodeVal> {
        /**
         * No error
         */
        NO_ERROR(0, "No error"),

        /**
         * Init error
         */
        INIT_ERROR(6, "Init error"),

        /**
         * Align received too early
         */
        ALIGN_RECEIVED_TOO_EARLY(11, "Align received too early"),

        /**
         * Align timeout
         */
        ALIGN_TIMEOUT(129, "Align timeout"),

        /**
         * Unsupported (non-frozen SPAPI type)
         */
        UNSUPPORTED_VALUE(0xFF, "Unsupported (non-frozen SPAPI type)");

        /**
         * A short holds 0..255 without the sign problems a byte would have.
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
        public StimconStatusErrorCodeVal value() {
            return new StimconStatusErrorCodeVal(this);
        }
    }

    public static final String BASE_NAME = "StimconStatusErrorCodeVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    /**
     * The -1 is never observed, because every constructor overwrites it.
     */
    private short mRawId = -1;

    /**
     * Constructs an instance of {@link StimconStatusErrorCodeVal}.
     *
     * @param value the enum.
     */
    public StimconStatusErrorCodeVal(@NonNull StimconStatusErrorCodeVal.Enum value) {
        super(value, BIG_ENDIAN);
        mRawId = value.mId;
    }

    @NonNull
    public static StimconStatusErrorCodeVal fromByteArray(@NonNull ByteArrayInputStream in) {
        Checks.checkNotNull(in);
        // Reads exactly one byte. Every byte value yields an instance, because unknown ids fall
        // back to UNSUPPORTED_VALUE.
        return fromId(IntValue.UInt8.fromByteArray(in, BIG_ENDIAN).get().shortValue());
    }

    /**
     * Creates an instance of {@link StimconStatusErrorCodeVal} for the specified enum id.
     *
     * @param id the enum id.
     * @return the val.
     */
    @NonNull
    public static StimconStatusErrorCodeVal fromId(int id) {
        // A real 255 on the wire matches UNSUPPORTED_VALUE here and never reaches the fallback.
        for (Enum e : Enum.values()) {
            if (id == e.mId) {
                return new StimconStatusErrorCodeVal(e);
            }
        }
        // Unsupported enum
        SLog.w("Unsupported enum: name = %s value = " + BASE_NAME, id);
        StimconStatusErrorCodeVal val = new StimconStatusErrorCodeVal(Enum.UNSUPPORTED_VALUE);
        // Keeps the id as received so that it round-trips. For example, id 42 becomes
        // UNSUPPORTED_VALUE with getRawId() 42, and toByteArray writes 42 again, not 0xFF.
        val.mRawId = (short)id;

        return val;
    }

    public short getRawId() {
        return mRawId;
    }

    public boolean isFrozen() {
        return false;
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream out) {
        Checks.checkNotNull(out);
        // Writes the raw id rather than the enum's id, so unknown codes are preserved.
        new IntValue.UInt8(mRawId, BIG_ENDIAN).toByteArray(out);
        return out;
    }

    @Nullable
    @Override
    public String toString() {
        // For unknown ids this gives the generic unsupported text, without the raw number.
        return get().mDescription;
    }
}
