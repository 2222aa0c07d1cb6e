/*
 * Maps one unsigned byte to one of eleven named table entries, ids 0x00 through 0x0A.
 * fromByteArray reads the byte and hands it to fromId, which scans the constants in order and
 * throws EnumValueInvalidException when none matches. toByteArray writes the stored raw id back as
 * one UInt8. Each constant's value() builds a fresh wrapper whose raw id is copied from that
 * constant, so the raw id and the wrapped constant agree.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.exceptions.EnumValueInvalidException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * DCM table index.
 */
public class DcmTableIndexVal
extends EnumValue<DcmTableIndexVal.Enum>
{
    ///// Constants
    public static final String  BASE_NAME = "DcmTableIndexVal";

    public static final boolean BIG_ENDIAN = true;
    public static final int     VERSION = 0;

    ///// Data members
    private short  mRawId = -1;

    ///// Constructors
    public DcmTableIndexVal(@NonNull Enum value) {
        super(value, true);

        mRawId = value.getId();
    }

    ///// Factory methods
    public static @NonNull DcmTableIndexVal fromByteArray(@NonNull ByteArrayInputStream bais) {
        Checks.checkNotNull(bais);

        // The read UInt8 is narrowed to short and widened again to int for the lookup; a byte of
        // 0x0A gives id 10, which maps to DOUBLE_ONES_REDUCTION_4CPC.
        return fromId(IntValue.UInt8.fromByteArray(bais, BIG_ENDIAN).get().shortValue());
    }

    public static @NonNull DcmTableIndexVal fromId(int id) {
        DcmTableIndexVal result = null;

        for (Enum aEnum : Enum.values())
        {
            if (id == aEnum.getId())
            {
                result = aEnum.value();
                break;
            }
        }

        // An id with no constant, such as 11 or 255, ends here with the exception rather than a
        // null result.
        if (result == null) throw new EnumValueInvalidException(BASE_NAME, id);

        return result;
    }

    ///// Accessor methods
    public short getRawId() { return mRawId; }

    ///// Modification methods
    public boolean isFrozen() { return true; }

    /**
     * True only when the raw id matches no constant; for instances built by the constructor above,
     * the raw id comes from a constant, so the scan finds it.
     */
    public boolean isUnsupported() {
        boolean result = true;

        for (Enum aEnumName : Enum.values())
        {
            if (mRawId == aEnumName.getId())
            {
                result = false;
                break;
            }
        }

        return result;
    }

    ///// Conversion methods
    @Override
    public @NonNull ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream baos) {
        Checks.checkNotNull(baos);

        // The raw id, not get(), is what gets written, as a single unsigned byte in big-endian
        // order.
        new IntValue.UInt8(mRawId, BIG_ENDIAN).toByteArray(baos);

        return baos;
    }

    /**
     * Shows the wrapped constant's description, for example "AllOnes_4cpc" for ALL_ONES_4CPC.
     */
    public @Nullable String toString() { return get().getDescription(); }

    ///// Nested types

    public enum Enum implements EnumValue.Enum<DcmTableIndexVal>
    {
        DCM_OFF(0x00, "DCM_Off"),
        M_OTHER_ONES_5CPC(0x01, "MOtherOnes_5cpc"),
        M_OTHER_ONES_4CPC(0x02, "MOtherOnes_4cpc"),
        SINGLE_ONES_5CPC(0x03, "SingleOnes_5cpc"),
        SINGLE_ONES_4CPC(0x04, "SingleOnes_4cpc"),
        DOUBLE_ONES_5CPC(0x05, "DoubleOnes_5cpc"),
        DOUBLE_ONES_4CPC(0x06, "DoubleOnes_4cpc"),
        ALL_ONES_5CPC(0x07, "AllOnes_5cpc"),
        ALL_ONES_4CPC(0x08, "AllOnes_4cpc"),
        DOUBLE_ONES_REDUCTION_5CPC(0x09, "DoubleOnesReduction_5cpc"),
        DOUBLE_ONES_REDUCTION_4CPC(0x0A, "DoubleOnesReduction_4cpc");

        final short  mId;
        final String mDescription;

        Enum(int id, @Nullable String description) {
            // Ids are kept as short; every listed id, 0x00 to 0x0A, fits without loss.
            mId = (short) id;
            mDescription = description;
        }

        public @Nullable String
        getDescription() { return mDescription; }

        public @Nullable short
        getId() { return mId; }

        public @Nullable String
        toString() { return getDescription(); }

        /**
         * Each call returns a new wrapper, so two lookups of the same id give separate objects.
         */
        public @NonNull DcmTableIndexVal
        value() { return new DcmTableIndexVal(this); }
    }

}
