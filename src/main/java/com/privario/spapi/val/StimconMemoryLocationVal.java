/*
 * Maps a one-byte code to one of four memory regions and keeps the raw byte alongside the matched
 * constant. fromId scans the enum values. A code with no match becomes UNSUPPORTED_VALUE but keeps
 * its raw code, and toByteArray writes that raw code, so unknown bytes pass through unchanged.
 * toString shows the constant's description only.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;

import com.privario.spapi.val.IntValue.UInt8;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * SPAPI Stim Control Memory Location Value.
 */
@SuppressWarnings("unused")
public class StimconMemoryLocationVal extends EnumValue<StimconMemoryLocationVal.Enum> {

    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;
    public static final String BASE_NAME = "StimconMemoryLocationVal";

    /**
     * Every constructor and the fromId fallback overwrite this -1 start value.
     */
    private short mRawId = -1;

    public StimconMemoryLocationVal(@NonNull StimconMemoryLocationVal.Enum value) {
        super(value, BIG_ENDIAN);
        this.mRawId = value.getId();
    }

    public boolean isFrozen() {
        return false;
    }

    public short getRawId() {
        return mRawId;
    }

    public enum Enum implements EnumValue.Enum<StimconMemoryLocationVal> {
        REGION_0(0x00, "Region 0"),
        REGION_1(0x01, "Region 1"),
        REGION_2(0x02, "Region 2"),
        REGION_3(0x03, "Region 3"),
        UNSUPPORTED_VALUE(0xFF, "Unsupported (non-frozen SPAPI type)");

        final short mId;
        final String mDescription;

        Enum(int id, @Nullable String description) {
            // The short cast keeps 0xFF as 255, so it compares correctly with an int rawId of 255.
            this.mId = (short) id;
            this.mDescription = description;
        }

        @Nullable
        public String getDescription() {
            return mDescription;
        }

        @Nullable
        public short getId() {
            return mId;
        }

        @Override
        @Nullable
        public String toString() {
            return this.getDescription();
        }

        @Override
        public StimconMemoryLocationVal value() {
            return new StimconMemoryLocationVal(this);
        }

    }

    @NonNull
    public static StimconMemoryLocationVal fromId(int rawId) {

        // Normally, try to find a match for valid input...
        for (StimconMemoryLocationVal.Enum e : StimconMemoryLocationVal.Enum.values()) {
            // A rawId of 0x02 returns REGION_2. Codes 0x04 through 0xFE fall through to the
            // fallback below.
            if (rawId == e.getId()) {
                return new StimconMemoryLocationVal(e);
            }
        }

        // If it reaches here, then it ain't normal.
        SLog.w("Unsupported enum: name = %s value = StimconMemoryLocationVal", rawId);
        StimconMemoryLocationVal val = new StimconMemoryLocationVal(StimconMemoryLocationVal.Enum.UNSUPPORTED_VALUE);
        // The unknown code is kept here, so rawId 0x07 becomes UNSUPPORTED_VALUE with mRawId 0x07.
        val.mRawId = (short) rawId;
        return val;
    }

    @NonNull
    public static StimconMemoryLocationVal fromByteArray(@NonNull ByteArrayInputStream bais) {
        Checks.checkNotNull(bais);
        // Reads one UInt8 and narrows its value to short for the lookup.
        return fromId(UInt8.fromByteArray(bais, BIG_ENDIAN).get().shortValue());
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream baos) {
        Checks.checkNotNull(baos);
        // Writes mRawId, not the enum id, so a region byte read from the stream is reproduced
        // exactly.
        new UInt8(this.mRawId, BIG_ENDIAN).toByteArray(baos);
        return baos;
    }

    @Override
    public @Nullable String toString() {
        // Reports the enum's description, so every unknown code prints the same UNSUPPORTED_VALUE
        // text.
        return get().getDescription();
    }


}
