/*
 * Wraps one of four program numbers as an enum-backed value that travels as a single unsigned
 * byte. fromByteArray reads that byte and hands it to fromId, which matches it against the
 * constants' ids and throws EnumValueInvalidException when nothing matches. The raw id kept in
 * mRawId is what toByteArray writes back and what isUnsupported compares.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.exceptions.EnumValueInvalidException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * ProgramNumberVal value class.
 */
@SuppressWarnings("unused")
public class ProgramNumberVal
        extends EnumValue<ProgramNumberVal.Enum> {

    public static final String BASE_NAME = "ProgramNumberVal";

    public static final int VERSION = 0;

    public static final boolean BIG_ENDIAN = true;

    /**
     * The constructor always overwrites the -1 start value with the chosen constant's id, so any
     * built instance holds 1 to 4.
     */
    private short mRawId = -1;

    public ProgramNumberVal(@NonNull Enum data) {
        super(data, BIG_ENDIAN);
        mRawId = data.mId;
    }

    @NonNull
    public static ProgramNumberVal fromByteArray(@NonNull ByteArrayInputStream input) {
        Checks.checkNotNull(input);

        // Reads one unsigned byte, so the id is 0 to 255; for example 0x03 becomes 3 and resolves
        // to PROG_3, while 0x00 or 0x05 throws in fromId.
        return fromId(IntValue.UInt8.fromByteArray(input, BIG_ENDIAN).get().shortValue());
    }

    @NonNull
    public static ProgramNumberVal fromId(int id) {

        // Linear scan over the constants; the first whose id equals the argument wins.
        for (Enum data : Enum.values()) {
            if (id == data.mId) {
                return new ProgramNumberVal(data);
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
     * Returns true only when the raw id equals none of the constants' ids.
     */
    public boolean isUnsupported() {

        for (Enum data : Enum.values()) {
            if (mRawId == data.mId) {
                return false;
            }
        }

        return true;
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream output) {

        Checks.checkNotNull(output);

        // Writes the raw id as a single byte in the same layout fromByteArray reads.
        new IntValue.UInt8(mRawId, BIG_ENDIAN).toByteArray(output);

        return output;
    }

    @Nullable
    @Override
    public String toString() {
        return get().mDescription;
    }


    public enum Enum
            implements EnumValue.Enum<ProgramNumberVal> {

        PROG_1(0x01, "Program 1"),
        PROG_2(0x02, "Program 2"),
        PROG_3(0x03, "Program 3"),
        PROG_4(0x04, "Program 4");

        final short mId;

        final String mDescription;

        Enum(int id, @Nullable String description) {
            // The id is narrowed to short here; fromId's int argument is widened to compare
            // against it.
            mId = (short) id;
            mDescription = description;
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
            return getDescription();
        }

        @Override
        public ProgramNumberVal value() {
            return new ProgramNumberVal(this);
        }
    }
}
