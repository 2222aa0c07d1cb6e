/*
 * Stores eight feature flags as single bits of one unsigned 8-bit value and converts that value to
 * and from one big-endian byte. Each isX method masks its own bit out of the value from get().
 * Each setX method reads that value, sets or clears one bit, and stores the result with set(),
 * which leaves the other seven bits unchanged. fromByteArray and toByteArray both go through
 * IntValue with the same SIZE, SIGNED and BIG_ENDIAN constants, so a written value reads back
 * unchanged.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * SPAPI set value with one bit per clinically allowed feature.
 *
 * @see SpapiValue
 */
public class ClinicallyAllowedFeaturesVal extends SetValue {

    public static final String BASE_NAME = "ClinicallyAllowedFeaturesVal";

    public static final int VERSION = 0;

    public static final boolean BIG_ENDIAN = true;

    public static final int SIZE = 8;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    /**
     * Unsigned, so a byte with bit 7 set reads as 128 to 255 rather than as a negative number.
     */
    private static final boolean SIGNED = false;

    // Bit positions of the features within the value
    private static final int TELECOIL_INDEX = 0;
    private static final int WIRED_ACCESSORY_INDEX = 1;
    private static final int AUTO_TELECOIL_INDEX = 2;
    private static final int WIRELESS_ACCESSORY_INDEX = 3;
    private static final int VOLUME_INDEX = 4;
    private static final int SENSITIVITY_INDEX = 5;
    private static final int SPATIAL_NR_INDEX = 6;
    private static final int TINNITUS_MASKER_INDEX = 7;

    public ClinicallyAllowedFeaturesVal(long value) {
        super(value, true);
    }

    /**
     * Creates a ClinicallyAllowedFeaturesVal instance from a ByteArrayInputStream.
     *
     * @param input ByteArrayInputStream containing data for ClinicallyAllowedFeaturesVal
     * @return ClinicallyAllowedFeaturesVal instance
     * @see ClinicallyAllowedFeaturesVal
     */
    @Nullable
    public static ClinicallyAllowedFeaturesVal fromByteArray(@NonNull ByteArrayInputStream input) {
        Checks.checkNotNull(input);

        // The value is read unsigned and big-endian, matching toByteArray.
        Long value = IntValue.fromByteArray(input, ClinicallyAllowedFeaturesVal.SIZE, ClinicallyAllowedFeaturesVal.SIGNED, ClinicallyAllowedFeaturesVal.BIG_ENDIAN).get();
        return new ClinicallyAllowedFeaturesVal(value);
    }

    public boolean isAutoTelecoil() {
        // Example: a value of 5 (binary 00000101) has bit 2 set, so this returns true, while
        // isWiredAccessory, which tests bit 1, returns false.
        return (get().longValue() & (1L << AUTO_TELECOIL_INDEX)) != 0L;
    }

    public boolean isFrozen() {
        // Returns true whatever the bits hold, since no field or argument is read.
        return true;
    }

    public boolean isSensitivity() {
        return (get().longValue() & (1L << SENSITIVITY_INDEX)) != 0L;
    }

    public boolean isSpatialNr() {
        return (get().longValue() & (1L << SPATIAL_NR_INDEX)) != 0L;
    }

    public boolean isTelecoil() {
        return (get().longValue() & (1L << TELECOIL_INDEX)) != 0L;
    }

    public boolean isTinnitusMasker() {
        return (get().longValue() & (1L << TINNITUS_MASKER_INDEX)) != 0L;
    }

    public boolean isVolume() {
        return (get().longValue() & (1L << VOLUME_INDEX)) != 0L;
    }

    public boolean isWiredAccessory() {
        return (get().longValue() & (1L << WIRED_ACCESSORY_INDEX)) != 0L;
    }

    public boolean isWirelessAccessory() {
        return (get().longValue() & (1L << WIRELESS_ACCESSORY_INDEX)) != 0L;
    }

    public void setAutoTelecoil(boolean value) {
        // Setting ORs the bit in and clearing ANDs with its complement; e.g. 5 stays 5 | 4 = 5
        // because the bit is already set, and 5 & ~4 = 1 when the bit is cleared.
        if (value) {
            set(get().longValue() | (1L << AUTO_TELECOIL_INDEX));
        } else {
            set(get().longValue() & ~(1L << AUTO_TELECOIL_INDEX));
        }
    }

    public void setSensitivity(boolean value) {
        // Example: setSensitivity(true) on 5 gives 5 | 32 = 37, and a second call leaves 37
        // because setting a bit that is already set changes nothing.
        if (value) {
            set(get().longValue() | (1L << SENSITIVITY_INDEX));
        } else {
            set(get().longValue() & ~(1L << SENSITIVITY_INDEX));
        }
    }

    public void setSpatialNr(boolean value) {
        if (value) {
            set(get().longValue() | (1L << SPATIAL_NR_INDEX));
        } else {
            set(get().longValue() & ~(1L << SPATIAL_NR_INDEX));
        }
    }

    public void setTelecoil(boolean value) {
        // Example: setTelecoil(false) on 37 gives 37 & ~1 = 36, and every other bit keeps its
        // state.
        if (value) {
            set(get().longValue() | (1L << TELECOIL_INDEX));
        } else {
            set(get().longValue() & ~(1L << TELECOIL_INDEX));
        }
    }

    public void setTinnitusMasker(boolean value) {
        // Bit 7 is the highest of the eight, so setting it gives values from 128 up, which the
        // unsigned encoding keeps positive.
        if (value) {
            set(get().longValue() | (1L << TINNITUS_MASKER_INDEX));
        } else {
            set(get().longValue() & ~(1L << TINNITUS_MASKER_INDEX));
        }
    }

    public void setVolume(boolean value) {
        if (value) {
            set(get().longValue() | (1L << VOLUME_INDEX));
        } else {
            set(get().longValue() & ~(1L << VOLUME_INDEX));
        }
    }

    public void setWiredAccessory(boolean value) {
        if (value) {
            set(get().longValue() | (1L << WIRED_ACCESSORY_INDEX));
        } else {
            set(get().longValue() & ~(1L << WIRED_ACCESSORY_INDEX));
        }
    }

    public void setWirelessAccessory(boolean value) {
        if (value) {
            set(get().longValue() | (1L << WIRELESS_ACCESSORY_INDEX));
        } else {
            set(get().longValue() & ~(1L << WIRELESS_ACCESSORY_INDEX));
        }
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream out) {
        Checks.checkNotNull(out);

        // The stored value is wrapped in a temporary IntValue so that the 8-bit unsigned
        // big-endian encoding is written with the same parameters fromByteArray reads with.
        IntValue<Long> value = new IntValue<>(get(), ClinicallyAllowedFeaturesVal.SIZE, ClinicallyAllowedFeaturesVal.SIGNED, ClinicallyAllowedFeaturesVal.BIG_ENDIAN);
        value.toByteArray(out);
        return out;
    }
}
