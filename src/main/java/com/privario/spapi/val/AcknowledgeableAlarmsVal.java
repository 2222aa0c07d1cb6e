/*
 * Holds charge alarm flags as a 32-bit unsigned big-endian word, each flag being one bit of the
 * value returned by get(). fromByteArray and toByteArray both encode that word with the same size,
 * signedness and byte order. Each flag has an is-getter that tests its bit and a setter that sets
 * or clears only that bit. Bits 1 to 9 have accessors; bit 0 and bits 10 to 31 have none, and the
 * setters leave them as they were.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@SuppressWarnings("WeakerAccess")
public class AcknowledgeableAlarmsVal extends SetValue {

    public static final String BASE_NAME = "AcknowledgeableAlarmsVal";

    /**
     * Width of the encoded word in bits; 0x20 is 32, and both the reader and the writer use it.
     */
    public static final int SIZE = 0x20;

    /**
     * Encoded length in bytes, derived from SIZE by Converters.bitsToBytes.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    public static final int VERSION = 0;

    /**
     * The word is read and written as unsigned, so the top bit of the 32 is data, not a sign.
     */
    private static final boolean SIGNED = false;

    public static final boolean BIG_ENDIAN = true;

    /**
     * Bit positions of the flags within the word; the mask for a flag is 1L shifted left by its
     * index, so index 1 gives 0x2 and index 9 gives 0x200.
     */
    private static final int LAST_CHARGE_INPUT_OVERVOLTAGE_INDEX = 1;

    private static final int LAST_CHARGE_INPUT_UNDERVOLTAGE_INDEX = 2;

    private static final int LAST_CHARGE_BATTERY_UNDERVOLTAGE_INDEX = 3;

    private static final int LAST_CHARGE_INPUT_OVERCURRENT_INDEX = 4;

    private static final int LAST_CHARGE_UNDER_TEMPERATURE_INDEX = 5;

    private static final int LAST_CHARGE_OVER_TEMPERATURE_INDEX = 6;

    private static final int LAST_CHARGE_BATTERY_FAULT_INDEX = 7;

    private static final int LAST_CHARGE_TIMEOUT_INDEX = 8;

    private static final int LAST_CHARGE_HOT_INDEX = 9;

    public AcknowledgeableAlarmsVal(long value) {
        super(value, BIG_ENDIAN);
    }

    /**
     * Reads SIZE bits, unsigned and big-endian, from the stream, advancing it past them, and wraps
     * the resulting Long in a new instance.
     */
    @Nullable
    public static AcknowledgeableAlarmsVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        Checks.checkNotNull(stream);
        Long value = IntValue.fromByteArray(stream, SIZE, SIGNED, BIG_ENDIAN).get();
        return new AcknowledgeableAlarmsVal(value);
    }

    /**
     * Always reports false; nothing in this class freezes the value.
     */
    public boolean isFrozen() {
        return false;
    }

    /**
     * Tests one bit: for a word of 0x80 the mask 1L << 7 is 0x80, the AND is non-zero, so this
     * returns true.
     */
    public boolean isLastChargeBatteryFault() {
        return (get() & (1L << LAST_CHARGE_BATTERY_FAULT_INDEX)) != 0;
    }

    public boolean isLastChargeBatteryUndervoltage() {
        return (get() & (1L << LAST_CHARGE_BATTERY_UNDERVOLTAGE_INDEX)) != 0;
    }

    public boolean isLastChargeHot() {
        return (get() & (1L << LAST_CHARGE_HOT_INDEX)) != 0;
    }

    public boolean isLastChargeInputOvercurrent() {
        return (get() & (1L << LAST_CHARGE_INPUT_OVERCURRENT_INDEX)) != 0;
    }

    public boolean isLastChargeInputOvervoltage() {
        return (get() & (1L << LAST_CHARGE_INPUT_OVERVOLTAGE_INDEX)) != 0;
    }

    public boolean isLastChargeInputUndervoltage() {
        return (get() & (1L << LAST_CHARGE_INPUT_UNDERVOLTAGE_INDEX)) != 0;
    }

    public boolean isLastChargeOverTemperature() {
        return (get() & (1L << LAST_CHARGE_OVER_TEMPERATURE_INDEX)) != 0;
    }

    public boolean isLastChargeTimeout() {
        return (get() & (1L << LAST_CHARGE_TIMEOUT_INDEX)) != 0;
    }

    public boolean isLastChargeUnderTemperature() {
        return (get() & (1L << LAST_CHARGE_UNDER_TEMPERATURE_INDEX)) != 0;
    }

    /**
     * Sets the bit with OR or clears it with AND of the inverted mask; for a word of 0x82, passing
     * false clears 0x80 and stores 0x02, leaving bit 1 untouched.
     */
    public void setLastChargeBatteryFault(boolean enabled) {
        if (enabled) {
            set(get() | (1L << LAST_CHARGE_BATTERY_FAULT_INDEX));
        } else {
            set(get() & ~(1L << LAST_CHARGE_BATTERY_FAULT_INDEX));
        }
    }

    public void setLastChargeBatteryUndervoltage(boolean enabled) {
        if (enabled) {
            set(get() | (1L << LAST_CHARGE_BATTERY_UNDERVOLTAGE_INDEX));
        } else {
            set(get() & ~(1L << LAST_CHARGE_BATTERY_UNDERVOLTAGE_INDEX));
        }
    }

    public void setLastChargeHot(boolean enabled) {
        if (enabled) {
            set(get() | (1L << LAST_CHARGE_HOT_INDEX));
        } else {
            set(get() & ~(1L << LAST_CHARGE_HOT_INDEX));
        }
    }

    public void setLastChargeInputOvercurrent(boolean enabled) {
        if (enabled) {
            set(get() | (1L << LAST_CHARGE_INPUT_OVERCURRENT_INDEX));
        } else {
            set(get() & ~(1L << LAST_CHARGE_INPUT_OVERCURRENT_INDEX));
        }
    }

    public void setLastChargeInputOvervoltage(boolean enabled) {
        if (enabled) {
            set(get() | (1L << LAST_CHARGE_INPUT_OVERVOLTAGE_INDEX));
        } else {
            set(get() & ~(1L << LAST_CHARGE_INPUT_OVERVOLTAGE_INDEX));
        }
    }

    public void setLastChargeInputUndervoltage(boolean enabled) {
        if (enabled) {
            set(get() | (1L << LAST_CHARGE_INPUT_UNDERVOLTAGE_INDEX));
        } else {
            set(get() & ~(1L << LAST_CHARGE_INPUT_UNDERVOLTAGE_INDEX));
        }
    }

    public void setLastChargeOverTemperature(boolean enabled) {
        if (enabled) {
            set(get() | (1L << LAST_CHARGE_OVER_TEMPERATURE_INDEX));
        } else {
            set(get() & ~(1L << LAST_CHARGE_OVER_TEMPERATURE_INDEX));
        }
    }

    public void setLastChargeTimeout(boolean enabled) {
        if (enabled) {
            set(get() | (1L << LAST_CHARGE_TIMEOUT_INDEX));
        } else {
            set(get() & ~(1L << LAST_CHARGE_TIMEOUT_INDEX));
        }
    }

    public void setLastChargeUnderTemperature(boolean enabled) {
        if (enabled) {
            set(get() | (1L << LAST_CHARGE_UNDER_TEMPERATURE_INDEX));
        } else {
            set(get() & ~(1L << LAST_CHARGE_UNDER_TEMPERATURE_INDEX));
        }
    }

    /**
     * Writes the current word as a fresh IntValue with the same SIZE, SIGNED and BIG_ENDIAN that
     * fromByteArray reads with, then returns the same stream so calls can be chained.
     */
    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream) {
        Checks.checkNotNull(stream);
        new IntValue<>(get(), SIZE, SIGNED, BIG_ENDIAN).toByteArray(stream);
        return stream;
    }

}
