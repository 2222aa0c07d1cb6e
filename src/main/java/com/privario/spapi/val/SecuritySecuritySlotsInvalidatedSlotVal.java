/*
 * Wraps an 8-bit set of flags naming which security slots were invalidated: bits 0 to 6 stand for
 * slots 0 to 6 and bit 7 for the broadcast slot. Each isX method tests one bit of the current
 * value, and each setX method rewrites that bit alone and leaves the others as they are.
 * fromByteArray and toByteArray read and write the whole mask as one unsigned big-endian field of
 * SIZE bits.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class SecuritySecuritySlotsInvalidatedSlotVal extends SetValue {

    public static final String BASE_NAME = "SecuritySecuritySlotsInvalidatedSlotVal";

    public static final int VERSION = 0;

    public static final boolean BIG_ENDIAN = true;

    /**
     * fromByteArray and toByteArray both pass this value, so a mask with bit 7 set is read and
     * written as unsigned.
     */
    private static final boolean SIGNED = false;

    public static final int SIZE = 8;

    public static final int BYTES = Converters.bitsToBytes(SIZE);

    /**
     * Bit positions inside the mask; each accessor shifts 1L left by one of these.
     */
    private static final int SLOT_0_INDEX = 0;

    private static final int SLOT_1_INDEX = 1;

    private static final int SLOT_2_INDEX = 2;

    private static final int SLOT_3_INDEX = 3;

    private static final int SLOT_4_INDEX = 4;

    private static final int SLOT_5_INDEX = 5;

    private static final int SLOT_6_INDEX = 6;

    private static final int BROADCAST_SLOT_INDEX = 7;

    public SecuritySecuritySlotsInvalidatedSlotVal(long value) {
        super(value, true);
    }

    /**
     * Returns true for every instance, whatever bits are set.
     */
    public boolean isFrozen() {
        return true;
    }

    /**
     * Example: for a mask of 0x05, bits 0 and 2 are set, so isSlot0 and isSlot2 are true and
     * isSlot1 is false.
     */
    public boolean isSlot0() {
        return (get().longValue() & (1L << SLOT_0_INDEX)) != 0L;
    }

    /**
     * Setting ORs the bit in and clearing ANDs with its complement: from 0x05, setSlot1(true)
     * gives 0x07, and then setSlot0(false) gives 0x06.
     */
    public void setSlot0(boolean isSet) {
        if (isSet) {
            set(get().longValue() | (1L << SLOT_0_INDEX));
        } else {
            set(get().longValue() & ~(1L << SLOT_0_INDEX));
        }
    }

    public boolean isSlot1() {
        return (get().longValue() & (1L << SLOT_1_INDEX)) != 0L;
    }

    public void setSlot1(boolean isSet) {
        if (isSet) {
            set(get().longValue() | (1L << SLOT_1_INDEX));
        } else {
            set(get().longValue() & ~(1L << SLOT_1_INDEX));
        }
    }

    public boolean isSlot2() {
        return (get().longValue() & (1L << SLOT_2_INDEX)) != 0L;
    }

    public void setSlot2(boolean isSet) {
        if (isSet) {
            set(get().longValue() | (1L << SLOT_2_INDEX));
        } else {
            set(get().longValue() & ~(1L << SLOT_2_INDEX));
        }
    }

    public boolean isSlot3() {
        return (get().longValue() & (1L << SLOT_3_INDEX)) != 0L;
    }

    public void setSlot3(boolean isSet) {
        if (isSet) {
            set(get().longValue() | (1L << SLOT_3_INDEX));
        } else {
            set(get().longValue() & ~(1L << SLOT_3_INDEX));
        }
    }

    public boolean isSlot4() {
        return (get().longValue() & (1L << SLOT_4_INDEX)) != 0L;
    }

    public void setSlot4(boolean isSet) {
        if (isSet) {
            set(get().longValue() | (1L << SLOT_4_INDEX));
        } else {
            set(get().longValue() & ~(1L << SLOT_4_INDEX));
        }
    }

    public boolean isSlot5() {
        return (get().longValue() & (1L << SLOT_5_INDEX)) != 0L;
    }

    public void setSlot5(boolean isSet) {
        if (isSet) {
            set(get().longValue() | (1L << SLOT_5_INDEX));
        } else {
            set(get().longValue() & ~(1L << SLOT_5_INDEX));
        }
    }

    public boolean isSlot6() {
        return (get().longValue() & (1L << SLOT_6_INDEX)) != 0L;
    }

    public void setSlot6(boolean isSet) {
        if (isSet) {
            set(get().longValue() | (1L << SLOT_6_INDEX));
        } else {
            set(get().longValue() & ~(1L << SLOT_6_INDEX));
        }
    }

    /**
     * Bit 7 is the top bit of the 8-bit mask, so a mask of 0x80 alone makes this true and every
     * slot check false.
     */
    public boolean isBroadcastSlot() {
        return (get().longValue() & (1L << BROADCAST_SLOT_INDEX)) != 0L;
    }

    /**
     * Follows the same pattern as the slot setters; from 0x00, setBroadcastSlot(true) gives 0x80.
     */
    public void setBroadcastSlot(boolean isSet) {
        if (isSet) {
            set(get().longValue() | (1L << BROADCAST_SLOT_INDEX));
        } else {
            set(get().longValue() & ~(1L << BROADCAST_SLOT_INDEX));
        }
    }

    @Nullable
    public static SecuritySecuritySlotsInvalidatedSlotVal fromByteArray(@NonNull ByteArrayInputStream in) {
        Checks.checkNotNull(in);

        // Reads SIZE bits as unsigned and big-endian.
        Long value = IntValue.fromByteArray(in, SIZE, SIGNED, BIG_ENDIAN).get();

        // Always returns a new instance built from the decoded bits.
        return new SecuritySecuritySlotsInvalidatedSlotVal(value);
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream output) {
        Checks.checkNotNull(output);

        // The mask is wrapped in an IntValue with the same SIZE, SIGNED and BIG_ENDIAN that
        // fromByteArray uses, so writing and then reading gives back the same bits.
        IntValue<Long> value = new IntValue<>(get(), SIZE, SIGNED, BIG_ENDIAN);
        value.toByteArray(output);

        return output;
    }
}
