/*
 * Maps a one-byte audio input type to an enum constant and keeps the id that was read alongside
 * it. fromByteArray reads the byte and fromId looks it up; an unknown byte becomes
 * UNSUPPORTED_VALUE with its raw id kept. toByteArray writes that raw id, so a read followed by a
 * write returns the same byte even for types the enum lacks.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;


import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * The kind of an audio input of the processor.
 */
public class AudioInputTypeVal extends EnumValue<AudioInputTypeVal.Enum> {

    public static final String BASE_NAME = "AudioInputTypeVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    /**
     * The listed ids run from 0 to 8 without gaps; 255 is the fallback constant, not a real input
     * type.
     */
    public enum Enum implements EnumValue.Enum<AudioInputTypeVal> {
        MICS_ONLY(0, "Mics Only"),
        TELECOIL(1, "Telecoil"),
        AUTO_TELECOIL(2, "Auto Telecoil"),
        WIRED_ACCESSORY(3, "Wired Accessory"),
        BLUETOOTH_BRIDGE(4, "Bluetooth Bridge"),
        BLUETOOTH_LOW_ENERGY_AUDIO(5, "Bluetooth Low Energy Audio"),
        BROADCAST_STREAM_SLOT_1(6, "Broadcast Stream Slot 1"),
        BROADCAST_STREAM_SLOT_2(7, "Broadcast Stream Slot 2"),
        BROADCAST_STREAM_SLOT_3(8, "Broadcast Stream Slot 3"),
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
        public AudioInputTypeVal value() {
            return new AudioInputTypeVal(this);
        }
    }

    /**
     * The id as received, so an unknown id survives a read and write unchanged.
     */
    private short mRawId;

    /**
     * Constructing from a constant sets the raw id to that constant's id, so only fromId can leave
     * the two different.
     */
    public AudioInputTypeVal(@NonNull Enum value) {
        super(value, BIG_ENDIAN);
        mRawId = value.mId;
    }

    @NonNull
    public static AudioInputTypeVal fromByteArray(@NonNull ByteArrayInputStream is) {
        Checks.checkNotNull(is);
        return fromId(IntValue.UInt8.fromByteArray(is, BIG_ENDIAN).get().shortValue());
    }

    @NonNull
    public static AudioInputTypeVal fromId(int id) {
        // Linear search by id; for example, 6 gives BROADCAST_STREAM_SLOT_1.
        for (Enum value : Enum.values()) {
            if (id == value.mId) {
                return new AudioInputTypeVal(value);
            }
        }
        // An id outside 0 to 8, such as 9, logs a warning and becomes UNSUPPORTED_VALUE with
        // mRawId 9, so it is written back as 9 and not as 255.
        SLog.w("Unsupported enum: name = %s value = %d", BASE_NAME, id);
        final AudioInputTypeVal ret = new AudioInputTypeVal(Enum.UNSUPPORTED_VALUE);
        ret.mRawId = (short) id;
        return ret;
    }

    public int getRawId() {
        return mRawId;
    }

    /**
     * Returns false whatever the held constant or raw id.
     */
    public boolean isFrozen() {
        return false;
    }

    /**
     * True when the raw id matches no constant other than UNSUPPORTED_VALUE: 9 gives true, 3 gives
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
        // Writes mRawId as one UInt8 rather than the held constant's id; after a fallback in
        // fromId, these two differ.
        new IntValue.UInt8(mRawId, BIG_ENDIAN).toByteArray(os);
        return os;
    }

    @Nullable
    @Override
    public String toString() {
        return get().getDescription();
    }
}
