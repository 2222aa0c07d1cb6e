package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.exceptions.EnumValueInvalidException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Enum for an electrode's flagging status. Its id is written and read as a single UInt8.
 */
public class ElectrodeFlaggingState1StatusVal extends EnumValue<ElectrodeFlaggingState1StatusVal.Enum> {

    /**
     * Ids 0, 1 and 2 are the only ones fromId and fromByteArray accept. Adding a constant here
     * makes its id decodable.
     */
    public enum Enum implements EnumValue.Enum<ElectrodeFlaggingState1StatusVal> {
        UNFLAGGED(0x0, "Unflagged"),
        MANUALLY_FLAGGED(0x1, "Manually Flagged"),
        AUTOMATICALLY_FLAGGED(0x2, "Automatically Flagged");

        final short mId;

        @Nullable
        final String mDescription;

        Enum(int id, @Nullable String description) {
            // The int id is narrowed to short; the ids listed here fit without loss.
            mId = (short)id;
            mDescription = description;
        }

        @Nullable
        public short getId() {
            return mId;
        }

        @Nullable
        public String getDescription() {
            return mDescription;
        }

        @SuppressWarnings({ "NullableProblems" })
        @NonNull
        @Override
        public ElectrodeFlaggingState1StatusVal value() {
            return new ElectrodeFlaggingState1StatusVal(this);
        }

        @Nullable
        @Override
        public String toString() {
            return getDescription();
        }
    }

    public static final String BASE_NAME = "ElectrodeFlaggingState1StatusVal";
    public static final int VERSION = 0;
    /**
     * Passed to both the base class and the encoder. For a one-byte value, byte order changes
     * nothing.
     */
    public static final boolean BIG_ENDIAN = true;

    /**
     * The constructor overwrites this with the enum's id.
     */
    private short mRawId = -1;

    /**
     * Creates a new {@link ElectrodeFlaggingState1StatusVal} for the specified {@link ElectrodeFlaggingState1StatusVal.Enum}.
     *
     * @param value         enum to use
     * @throws NullPointerException if any argument is {@code null}
     */
    @SuppressWarnings({ "NullableProblems" })
    public ElectrodeFlaggingState1StatusVal(@NonNull ElectrodeFlaggingState1StatusVal.Enum value) {
        super(value, BIG_ENDIAN);

        mRawId = value.mId;
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings({ "NullableProblems" })
    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream target) {
        Checks.checkNotNull(target);

        new IntValue.UInt8(mRawId, BIG_ENDIAN).toByteArray(target);

        return target;
    }

    /**
     * Creates a new {@link ElectrodeFlaggingState1StatusVal} object initialized with a byte array.
     *
     * @param source        byte array to initialize with
     * @return the new {@link ElectrodeFlaggingState1StatusVal} object
     * @throws NullPointerException if any argument is {@code null}
     */
    @SuppressWarnings({ "NullableProblems" })
    @NonNull
    public static ElectrodeFlaggingState1StatusVal fromByteArray(@NonNull ByteArrayInputStream source) {
        Checks.checkNotNull(source);

        // An id not defined in the enum throws EnumValueInvalidException from fromId instead of
        // producing an unsupported instance.
        return fromId(IntValue.UInt8.fromByteArray(source, BIG_ENDIAN).get().shortValue());
    }

    /**
     * Creates a new {@link ElectrodeFlaggingState1StatusVal} object based on the specified id.
     *
     * @param id        id to use
     * @return the new {@link ElectrodeFlaggingState1StatusVal} object
     */
    @SuppressWarnings({ "NullableProblems" })
    @NonNull
    public static ElectrodeFlaggingState1StatusVal fromId(int id) {
        // Linear scan over the constants. A new instance is made on every call, so comparing two
        // results with == is always false.
        for (Enum value : Enum.values()) {
            if (id == value.mId) {
                return new ElectrodeFlaggingState1StatusVal(value);
            }
        }
        throw new EnumValueInvalidException(BASE_NAME, id);
    }

    /**
     * Returns the underlying id that this instance represents.
     *
     * @see #isUnsupported()
     *
     * @return the {@code id} that this instance represents.
     */
    public short getRawId() {
        return mRawId;
    }

    public boolean isFrozen() {
        return true;
    }

    /**
     * Returns true if the id for this {@link ElectrodeFlaggingState1StatusVal} is not defined in
     * {@link ElectrodeFlaggingState1StatusVal.Enum}.
     *
     * @return {@code true} if not defined in {@link ElectrodeFlaggingState1StatusVal.Enum}.
     */
    public boolean isUnsupported() {
        // For an instance built from an enum constant, mRawId is that constant's id, so this
        // returns false.
        for (Enum value : Enum.values()) {
            if (mRawId == value.mId) {
                return false;
            }
        }

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public String toString() {
        return get().mDescription;
    }
}
