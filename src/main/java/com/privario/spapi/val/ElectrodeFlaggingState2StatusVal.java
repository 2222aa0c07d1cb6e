/*
 * Maps a single unsigned byte to one of four known electrode flagging states and keeps unknown
 * bytes instead of rejecting them. fromByteArray reads one byte and hands it to fromId, which
 * scans the enum constants for a matching id. When nothing matches, fromId logs a warning and
 * builds an UNSUPPORTED_VALUE instance whose raw id is overwritten with the byte read. toByteArray
 * writes that raw id, so an unknown byte comes back out unchanged.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@SuppressWarnings("unused")
public class ElectrodeFlaggingState2StatusVal extends EnumValue<ElectrodeFlaggingState2StatusVal.Enum> {
    public static final String BASE_NAME = "ElectrodeFlaggingState2StatusVal";

    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    public enum Enum implements EnumValue.Enum<ElectrodeFlaggingState2StatusVal> {
        UNFLAGGED(0, "Unflagged"),
        MANUALLY_FLAGGED(1, "Manually Flagged"),
        AUTOMATICALLY_FLAGGED(2, "Automatically Flagged"),
        LEAKY_CAPACITOR_FLAGGED(3, "Leaky Capacitor Flagged"),
        /**
         * Fallback entry: fromId picks it for any id not listed above, and the real id is then
         * kept in mRawId rather than this 255.
         */
        UNSUPPORTED_VALUE(255, "Unsupported (non-frozen SPAPI type)");

        short mId;
        @Nullable String mDescription;

        Enum(int id, @Nullable String description) {
            mId = (short) id;
            mDescription = description;
        }

        public @Nullable String getDescription() {
            return mDescription;
        }

        public @Nullable short getId() {
            return mId;
        }

        public @Nullable String toString() {
            return getDescription();
        }

        @Override
        public ElectrodeFlaggingState2StatusVal value() {
            return new ElectrodeFlaggingState2StatusVal(this);
        }
    }

    /**
     * The id actually encoded: the constructor copies it from the enum, and only fromId replaces
     * it, for unrecognised ids.
     */
    private short mRawId = -1;

    public ElectrodeFlaggingState2StatusVal(@NonNull Enum value) {
        super(value, true);
        mRawId = value.mId;
    }

    /**
     * Returns false, which fits the UNSUPPORTED_VALUE fallback used when a byte matches none of
     * the listed ids.
     */
    public boolean isFrozen() {
        return false;
    }

    public short getRawId() {
        return mRawId;
    }

    public static @NonNull ElectrodeFlaggingState2StatusVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        Checks.checkNotNull(stream);
        return fromId(IntValue.UInt8.fromByteArray(stream, true).get().shortValue());
    }

    public static @NonNull ElectrodeFlaggingState2StatusVal fromId(int id) {
        for (Enum value : Enum.values()) {
            if (id == value.mId) {
                return new ElectrodeFlaggingState2StatusVal(value);
            }
        }

        SLog.w("Unsupported enum: name = %s value = ElectrodeFlaggingState2StatusVal", id);

        ElectrodeFlaggingState2StatusVal val =
            new ElectrodeFlaggingState2StatusVal(Enum.UNSUPPORTED_VALUE);

        // Keeps the unknown id, so a byte of 7 is written back as 7 rather than 255.
        val.mRawId = (short) id;

        return val;
    }

    @Override
    public @NonNull ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream) {
        Checks.checkNotNull(stream);
        // Writes mRawId rather than the enum's id, so the unsupported case reproduces the original
        // byte.
        new IntValue.UInt8(mRawId, true).toByteArray(stream);
        return stream;
    }

    /**
     * Gives the enum's description, e.g. "Manually Flagged" for id 1.
     */
    @Override public @Nullable String toString() {
        return this.get().getDescription();
    }
}
