/*
 * Represents the flags byte of a physical presence test result as an 8-bit unsigned set whose bit
 * 0 marks that the manoeuvre was performed. Values are read from and written to a stream as SIZE
 * bits in little-endian order, and the flag is set or cleared with bit masks on the stored long.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class PhysicalPresenceTestResultClearTextDataFlagsVal extends SetValue {

    public static final String BASE_NAME = "PhysicalPresenceTestResultClearTextDataFlagsVal";
    public static final int VERSION = 0;

    public static final boolean BIG_ENDIAN = false;

    /* Bit index */
    private static final int MANOEUVRE_PERFORMED_INDEX = 0;

    public static final int SIZE = 8;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    private static final boolean SIGNED = false;

    public PhysicalPresenceTestResultClearTextDataFlagsVal(long value) {
        super(value, BIG_ENDIAN);
    }

    @Nullable
    public static PhysicalPresenceTestResultClearTextDataFlagsVal fromByteArray(@NonNull ByteArrayInputStream is) {
        Checks.checkNotNull(is);

        // Reads SIZE bits unsigned in this class's byte order; the Long is unboxed when it is
        // passed to the long constructor.
        Long value = IntValue.fromByteArray(is, SIZE, BIG_ENDIAN, SIGNED).get();
        return new PhysicalPresenceTestResultClearTextDataFlagsVal(value);
    }

    /**
     * Reports true regardless of the current bits.
     */
    public boolean isFrozen() {
        return true;
    }

    /**
     * Whether the manoeuvre performed flag (bit index 0) is set.
     */
    public boolean isManoeuvrePerformed() {
        // Masks bit 0: a stored value of 0b101 gives true and 0b100 gives false.
        return (get() & (1L << MANOEUVRE_PERFORMED_INDEX)) != 0;
    }

    public void setManoeuvrePerformed(boolean is) {
        // Sets or clears only bit 0 and leaves the other bits as they are: starting from 0b110,
        // true gives 0b111 and false gives 0b110.
        if (is) set(get() | (1L << MANOEUVRE_PERFORMED_INDEX));
        else set(get() & ~(1L << MANOEUVRE_PERFORMED_INDEX));
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream os) {
        Checks.checkNotNull(os);
        // Wraps the current bits in a fresh IntValue with the same width, byte order and
        // signedness that fromByteArray uses, so the written bytes read back to the same value.
        new IntValue<>(get(), SIZE, BIG_ENDIAN, SIGNED).toByteArray(os);
        return os;
    }

}
