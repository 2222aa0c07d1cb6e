/*
 * Decodes and encodes version 2 of the backlink audio state, which keeps ids 0 to 3 of version 1
 * and adds 4 and 5. fromByteArray reads a UInt8 id and fromId maps it; ids without a constant are
 * logged via SLog.w and become UNSUPPORTED_VALUE with the received id kept in mRawId. toByteArray
 * writes mRawId, so unknown ids round-trip unchanged.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;


import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * The state of backlink audio (version 2); its ids extend those of version 1.
 */
public class BacklinkAudioState2Val extends EnumValue<BacklinkAudioState2Val.Enum> {

    public static final String BASE_NAME = "BacklinkAudioStateVal";
    public static final int VERSION = 2;
    public static final boolean BIG_ENDIAN = true;

    /**
     * Id 4 maps to ENABLED_G722 here, while BacklinkAudioState1Val turns the same byte into
     * UNSUPPORTED_VALUE with raw id 4.
     */
    public enum Enum implements EnumValue.Enum<BacklinkAudioState2Val> {
        DISABLED(0, "Disabled"),
        ENABLED_P2(1, "Enabled P2"),
        UNSUPPORTED(2, "Unsupported"),
        SUPPORTED(3, "Supported"),
        ENABLED_G722(4, "Enabled G722"),
        UNSUPPORTED_REQUIRES_RECONNECTION(5, "Unsupported Requires Reconnection"),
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
        public BacklinkAudioState2Val value() {
            return new BacklinkAudioState2Val(this);
        }
    }

    /**
     * The id as received, so an unknown id survives a read and write unchanged.
     */
    private short mRawId;

    public BacklinkAudioState2Val(@NonNull Enum value) {
        super(value, BIG_ENDIAN);
        mRawId = value.mId;
    }

    @NonNull
    public static BacklinkAudioState2Val fromByteArray(@NonNull ByteArrayInputStream is) {
        Checks.checkNotNull(is);
        return fromId(IntValue.UInt8.fromByteArray(is, BIG_ENDIAN).get().shortValue());
    }

    /**
     * Search order is declaration order; the first constant with a matching id wins. An id of 255
     * matches UNSUPPORTED_VALUE directly, so it is not logged but still counts as unsupported.
     */
    @NonNull
    public static BacklinkAudioState2Val fromId(int id) {
        for (Enum value : Enum.values()) {
            if (id == value.mId) {
                return new BacklinkAudioState2Val(value);
            }
        }
        SLog.w("Unsupported enum: name = %s value = %d", BASE_NAME, id);
        final BacklinkAudioState2Val ret = new BacklinkAudioState2Val(Enum.UNSUPPORTED_VALUE);
        // Overwrites the 255 set by the constructor; e.g. 6 yields getRawId() == 6 and toByteArray
        // writes 6.
        ret.mRawId = (short) id;
        return ret;
    }

    public int getRawId() {
        return mRawId;
    }

    /**
     * Returns false because fromId keeps unknown ids instead of throwing.
     */
    public boolean isFrozen() {
        return false;
    }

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

    /**
     * For an unknown id this gives the UNSUPPORTED_VALUE text, not the raw id.
     */
    @Nullable
    @Override
    public String toString() {
        return get().getDescription();
    }
}
