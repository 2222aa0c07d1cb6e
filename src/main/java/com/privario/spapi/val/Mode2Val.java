/*
 * Maps a one-byte mode id to a named enum constant and back. fromByteArray reads the byte and
 * fromId looks it up. An id with no constant becomes UNSUPPORTED_VALUE while mRawId keeps the byte
 * that was read. toByteArray writes mRawId, so that same byte is written back.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class Mode2Val extends EnumValue<Mode2Val.Enum> {
    public static final String BASE_NAME = "ModeVal";
    public static final boolean BIG_ENDIAN = true;
    public static final int VERSION = 2;
    /**
     * Holds the id to serialize; the constructor sets it from the constant, and fromId overwrites
     * it for unmatched ids.
     */
    private short mRawId = -1;

    public enum Enum implements EnumValue.Enum<Mode2Val> {
        NORMAL(0, "Normal"),
        AUDIOMETRY(1, "Audiometry"),
        MAP_TUNING(3, "Map Tuning"),
        STIMCON(4, "Stimcon"),
        ALIGN_ASSIST(5, "Align Assist"),
        UNSUPPORTED_VALUE(255, "Unsupported (non-frozen SPAPI type)");

        final /* unsigned */ short mId;
        final String mDescription;

        Enum(final int id, @Nullable final String description) {
            mId = (short) id;
            mDescription = description;
        }

        @Nullable
        public String getDescription() {
            return mDescription;
        }

        @Nullable
        public /* unsigned */ short getId() {
            return mId;
        }

        @Nullable
        @Override
        public String toString() {
            return getDescription();
        }

        @Override
        public Mode2Val value() {
            return new Mode2Val(this);
        }
    }

    public Mode2Val(@NonNull final Enum initialValue) {
        super(initialValue, true);

        mRawId = initialValue.mId;
    }

    @NonNull
    public static Mode2Val fromByteArray(@NonNull final ByteArrayInputStream stream) {
        Checks.checkNotNull(stream);

        return fromId(IntValue.UInt8.fromByteArray(stream, BIG_ENDIAN).get().shortValue());
    }

    @NonNull
    public static Mode2Val fromId(final int id) {
        // Scans all constants in turn; e.g. id 3 returns MAP_TUNING, while id 2 matches nothing
        // and falls through.
        for (Enum e : Enum.values()) {
            if (id == e.mId) {
                return new Mode2Val(e);
            }
        }

        SLog.w("Unsupported enum: name = %s value = Mode2Val", id);

        final Mode2Val ret = new Mode2Val(Enum.UNSUPPORTED_VALUE);

        // Keeping the raw id lets the id 2 example serialize as 2 rather than as 255, the id of
        // UNSUPPORTED_VALUE.
        ret.mRawId = (short) id;

        return ret;
    }

    public short getRawId() {
        return mRawId;
    }

    public boolean isFrozen() {
        return false;
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull final ByteArrayOutputStream stream) {
        Checks.checkNotNull(stream);

        // Writes mRawId rather than get().mId, which is what preserves unmatched ids.
        new IntValue.UInt8(mRawId, BIG_ENDIAN).toByteArray(stream);

        return stream;
    }

    @Nullable
    @Override
    public String toString() {
        // Uses the constant's description, so an unmatched id prints as the UNSUPPORTED_VALUE
        // text.
        return get().mDescription;
    }

}
