package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Value for the StatusAlarm 1 data type.
 */
public class StatusAlarm1Val extends SetValue {

    /**
     * The 32-bit alarm word is read and written most significant byte first; fromByteArray and
     * toByteArray both rely on this.
     */
    public static final boolean BIG_ENDIAN      = true;

    /**
     * StatusAlarm2Val uses the same base name, so VERSION is what tells the two layouts apart.
     */
    public static final String  BASE_NAME       = "StatusAlarmVal";
    public static final int     VERSION         = 1;

    /**
     * Read as unsigned, so a word with bit 31 set stays a positive number.
     */
    private static final boolean SIGNED         = false;
    /**
     * Size is in bits: 0x20 is 32. BYTES is derived from it, so change only this constant.
     */
    public static final int     SIZE            = 0x20;
    public static final int     BYTES           = Converters.bitsToBytes(SIZE);

    /**
     * Bit positions in the alarm word, counted from the least significant bit. Only the values
     * matter, not the order: bit 1 is declared above bit 0. Bits 12 to 31 have no accessor in this
     * version, and the setters leave them untouched.
     */
    private static final int    COIL_UNCOUPLED_INDEX        = 1;
    private static final int    IMPLANT_ID_FAILED_INDEX     = 0;
    private static final int    BATTERY_FLAT_INDEX          = 2;
    private static final int    BATTERY_LOW_INDEX           = 3;
    private static final int    INCORRECT_COIL_TYPE_INDEX   = 4;
    private static final int    COIL_CABLE_FAULT_INDEX      = 5;
    private static final int    NO_SOUND_FAULT_INDEX        = 6;
    private static final int    SP_FOR_SERVICE_INDEX        = 7;
    private static final int    COIL_TYPE_UNSUPPORTED_INDEX = 8;
    private static final int    INCORRECT_ACO_INDEX         = 9;
    private static final int    ACO_DISCONNECTED_INDEX      = 10;
    private static final int    SP_CORRUPT_MAPS_INDEX       = 11;

    /**
     * Creates an instance
     */
    public StatusAlarm1Val(long value) {
        // Each set bit is one active alarm. For example, 0x6 means coil uncoupled (bit 1) and
        // battery flat (bit 2).
        super(value, true);
    }

    /**
     * Loads the {@link StatusAlarm1Val} from the passed in byte array
     * @param in The {@link ByteArrayInputStream} to load the value from
     * @return The {@link StatusAlarm1Val} value
     */
    @Nullable
    public static StatusAlarm1Val fromByteArray(@NonNull ByteArrayInputStream in) {
        Checks.checkNotNull(in);
        // The unsigned 32-bit word is held as a long because values from 0x80000000 up do not fit
        // in an int.
        final Long value = IntValue.fromByteArray(in, SIZE, SIGNED, BIG_ENDIAN).get();
        return new StatusAlarm1Val(value);
    }

    /**
     * Returns whether ACO is disconnected
     * @return whether ACO is disconnected
     */
    public boolean isAcoDisconnected() {
        // Bit 10 has mask 0x400. A word of 0x401 reports true here and also for isImplantIdFailed.
        return (get() & (1 << ACO_DISCONNECTED_INDEX)) != 0;
    }

    /**
     * Return whether battery is flat
     * @return whether battery is flat
     */
    public boolean isBatteryFlat() {
        return (get() & (1 << BATTERY_FLAT_INDEX)) != 0;
    }

    /**
     * Return whether battery is low
     * @return whether battery is low
     */
    public boolean isBatteryLow() {
        return ((get() & (1 << BATTERY_LOW_INDEX)) != 0);
    }

    /**
     * Returns whether coil/cable is faulty
     * @return whether coil/cable is faulty
     */
    public boolean isCoilCableFault() {
        return (get() & (1 << COIL_CABLE_FAULT_INDEX)) != 0;
    }

    /**
     * Returns whether coil type is unsupported
     * @return whether coil type is unsupported
     */
    public boolean isCoilTypeUnsupported() {
        return (get() & (1 << COIL_TYPE_UNSUPPORTED_INDEX)) != 0;
    }

    /**
     * Returns whether coil is uncoupled
     * @return whether coil is uncoupled
     */
    public boolean isCoilUncoupled() {
        return (get() & (1 << COIL_UNCOUPLED_INDEX)) != 0;
    }

    /**
     * Returns whether this value is frozen
     * @return always true for this version
     */
    public boolean isFrozen() {
        // Version 1 always reports frozen; StatusAlarm2Val always reports not frozen.
        return true;
    }

    /**
     * Returns whether implant ID fails
     * @return whether implant ID fails
     */
    public boolean isImplantIdFailed() {
        return (get() & (1 << IMPLANT_ID_FAILED_INDEX)) != 0;
    }

    /**
     * Returns whether ACO is incorrect
     * @return whether ACO is incorrect
     */
    public boolean isIncorrectAco() {
        return (get() & (1 << INCORRECT_ACO_INDEX)) != 0;
    }

    /**
     * Returns true if coil type is incorrect
     * @return true if coil type is incorrect
     */
    public boolean isIncorrectCoilType() {
        return (get() & (1 << INCORRECT_COIL_TYPE_INDEX)) != 0;
    }

    /**
     * Returns whether there is no sound fault
     * @return whether there is no sound fault
     */
    public boolean isNoSoundFault() {
        return (get() & (1 << NO_SOUND_FAULT_INDEX)) != 0;
    }

    /**
     * Returns whether the sound processor has corrupted maps
     * @return whether the sound processor has corrupted maps
     */
    public boolean isSpCorruptMaps() {
        return (get() & (1 << SP_CORRUPT_MAPS_INDEX)) != 0;
    }

    /**
     * Returns whether sound processor needs service
     * @return whether sound processor needs service
     */
    public boolean isSpForService() {
        return (get() & (1 << SP_FOR_SERVICE_INDEX)) != 0;
    }

    /**
     * Sets whether ACO is disconnected
     * @param disconnected
     */
    public void setAcoDisconnected(boolean disconnected) {
        // Only this one bit changes. Every other bit is kept, including bits with no accessor. For
        // example, 0x0 becomes 0x400, and clearing gives 0x0 again.
        if (disconnected) {
            set(get() |  (1 << ACO_DISCONNECTED_INDEX));

        } else {
            set(get() & ~(1 << ACO_DISCONNECTED_INDEX));
        }
    }

    /**
     * Sets whether battery is flat
     * @param flat
     */
    public void setBatteryFlat(boolean flat) {
        // For example, 0x1 becomes 0x5 when set, and clearing gives 0x1 again.
        if (flat) {
            set(get() |  (1 << BATTERY_FLAT_INDEX));

        } else {
            set(get() & ~(1 << BATTERY_FLAT_INDEX));
        }
    }

    /**
     * Sets whether battery is low
     * @param low
     */
    public void setBatteryLow(boolean low) {
        // For example, 0x5 becomes 0xD when set, and clearing gives 0x5 again.
        if (low) {
            set(get() |  (1 << BATTERY_LOW_INDEX));

        } else {
            set(get() & ~(1 << BATTERY_LOW_INDEX));
        }
    }

    /**
     * Sets coil/cable fault status
     * @param fault
     */
    public void setCoilCableFault(boolean fault) {
        if (fault) {
            set(get() |  (1 << COIL_CABLE_FAULT_INDEX));

        } else {
            set(get() & ~(1 << COIL_CABLE_FAULT_INDEX));
        }
    }

    /**
     * Sets whether coil type is unsupported
     * @param unsupported
     */
    public void setCoilTypeUnsupported(boolean unsupported) {
        if (unsupported) {
            set(get() |  (1 << COIL_TYPE_UNSUPPORTED_INDEX));

        } else {
            set(get() & ~(1 << COIL_TYPE_UNSUPPORTED_INDEX));
        }
    }

    /**
     * Sets whether coil is uncoupled
     * @param uncoupled
     */
    public void setCoilUncoupled(boolean uncoupled) {
        if (uncoupled) {
            set(get() |  (1 << COIL_UNCOUPLED_INDEX));

        } else {
            set(get() & ~(1 << COIL_UNCOUPLED_INDEX));
        }
    }

    /**
     * Sets whether implant ID fails
     * @param fails
     */
    public void setImplantIdFailed(boolean fails) {
        if (fails) {
            set(get() |  (1 << IMPLANT_ID_FAILED_INDEX));

        } else {
            set(get() & ~(1 << IMPLANT_ID_FAILED_INDEX));
        }
    }

    /**
     * Sets whether ACO is incorrect
     * @param incorrect
     */
    public void setIncorrectAco(boolean incorrect) {
        if (incorrect) {
            set(get() |  (1 << INCORRECT_ACO_INDEX));

        } else {
            set(get() & ~(1 << INCORRECT_ACO_INDEX));
        }
    }

    /**
     * Sets whether coil type is incorrect
     * @param incorrect
     */
    public void setIncorrectCoilType(boolean incorrect) {
        if (incorrect) {
            set(get() |  (1 << INCORRECT_COIL_TYPE_INDEX));

        } else {
            set(get() & ~(1 << INCORRECT_COIL_TYPE_INDEX));
        }
    }

    /**
     * Sets whether there is no sound fault
     * @param fault
     */
    public void setNoSoundFault(boolean fault) {
        if (fault) {
            set(get() |  (1 << NO_SOUND_FAULT_INDEX));

        } else {
            set(get() & ~(1 << NO_SOUND_FAULT_INDEX));
        }
    }

    /**
     * Sets whether the sound processor has corrupted maps
     * @param corrupted
     */
    public void setSpCorruptMaps(boolean corrupted) {
        if (corrupted) {
            set(get() |  (1 << SP_CORRUPT_MAPS_INDEX));

        } else {
            set(get() & ~(1 << SP_CORRUPT_MAPS_INDEX));
        }
    }

    /**
     * Sets whether the sound processor needs service
     * @param service
     */
    public void setSpForService(boolean service) {
        if (service) {
            set(get() |  (1 << SP_FOR_SERVICE_INDEX));

        } else {
            set(get() & ~(1 << SP_FOR_SERVICE_INDEX));
        }
    }

    /**
     * Writes the same 32-bit unsigned big-endian layout that fromByteArray reads, so a round trip
     * keeps every bit, including those with no accessor.
     */
    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream out) {
        Checks.checkNotNull(out);

        new IntValue<>((long) get(), SIZE, SIGNED, BIG_ENDIAN).toByteArray(out);

        return out;
    }
}
