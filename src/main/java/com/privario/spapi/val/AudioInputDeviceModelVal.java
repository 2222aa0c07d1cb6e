/*
 * Turns a one-byte accessory model id into an enum constant and also keeps the raw id.
 * fromByteArray reads the byte and passes it to fromId, which picks the matching constant or falls
 * back to UNSUPPORTED_VALUE. toByteArray then writes the raw id, not the constant, so ids the enum
 * does not list come out as they went in.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;


import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * The accessory model behind an audio input.
 */
public class AudioInputDeviceModelVal extends EnumValue<AudioInputDeviceModelVal.Enum> {

    public static final String BASE_NAME = "AudioInputDeviceModelVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    /**
     * Each constant pairs a wire id with a display description, and a constant's toString returns
     * that description.
     */
    public enum Enum implements EnumValue.Enum<AudioInputDeviceModelVal> {
        NOT_APPLICABLE(0, "Not Applicable"),
        MINI_MIC_1(1, "Mini Microphone"),
        MINI_MIC_2(2, "Mini Microphone 2"),
        PHONE_CLIP_2(3, "Phone Clip 2"),
        TV_STREAMER_2(4, "TV Streamer 2"),
        MINI_MIC_PRO(5, "Mini Microphone Pro"),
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
        public AudioInputDeviceModelVal value() {
            return new AudioInputDeviceModelVal(this);
        }
    }

    /**
     * The id as received, so an unknown id survives a read and write unchanged.
     */
    private short mRawId;

    public AudioInputDeviceModelVal(@NonNull Enum value) {
        super(value, BIG_ENDIAN);
        // Built directly from a constant, the raw id is that constant's id, so UNSUPPORTED_VALUE
        // passed here gives a raw id of 255.
        mRawId = value.mId;
    }

    @NonNull
    public static AudioInputDeviceModelVal fromByteArray(@NonNull ByteArrayInputStream is) {
        Checks.checkNotNull(is);
        return fromId(IntValue.UInt8.fromByteArray(is, BIG_ENDIAN).get().shortValue());
    }

    @NonNull
    public static AudioInputDeviceModelVal fromId(int id) {
        // Linear search by id; for example, 3 gives PHONE_CLIP_2.
        for (Enum value : Enum.values()) {
            if (id == value.mId) {
                return new AudioInputDeviceModelVal(value);
            }
        }
        // An id that no constant lists, such as 7, logs a warning and becomes UNSUPPORTED_VALUE
        // with mRawId set to 7, so it is later written out as 7, not 255.
        SLog.w("Unsupported enum: name = %s value = %d", BASE_NAME, id);
        final AudioInputDeviceModelVal ret = new AudioInputDeviceModelVal(Enum.UNSUPPORTED_VALUE);
        ret.mRawId = (short) id;
        return ret;
    }

    public int getRawId() {
        return mRawId;
    }

    public boolean isFrozen() {
        return false;
    }

    /**
     * True when the raw id matches no constant other than UNSUPPORTED_VALUE: 7 gives true, 1 gives
     * false, and a raw 255 also gives true.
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
        // Writes one UInt8 from mRawId rather than from the held constant; the two differ only
        // after fromId fell back to UNSUPPORTED_VALUE.
        new IntValue.UInt8(mRawId, BIG_ENDIAN).toByteArray(os);
        return os;
    }

    @Nullable
    @Override
    public String toString() {
        return get().getDescription();
    }
}
