package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Value for the StatusAlarm 2 data type.
 */
public class StatusAlarm2Val extends SetValue {

    /**
     * The 32-bit alarm word is read and written most significant byte first, matching
     * StatusAlarm1Val.
     */
    public static final boolean BIG_ENDIAN      = true;

    /**
     * This base name is shared with StatusAlarm1Val; VERSION 2 selects this layout.
     */
    public static final String  BASE_NAME       = "StatusAlarmVal";
    public static final int     VERSION         = 2;

    /**
     * Read as unsigned, so a word with bit 31 set stays a positive number.
     */
    private static final boolean SIGNED         = false;
    /**
     * Size is in bits: 0x20 is 32. BYTES is derived from it.
     */
    public static final int     SIZE            = 0x20;
    public static final int     BYTES           = Converters.bitsToBytes(SIZE);

    /**
     * Bits 0 to 11 are at the same positions as in StatusAlarm1Val, so both versions agree on
     * them. Bits 12 to 17 exist only in this version. Bits 18 to 31 have no accessor and are kept
     * by every setter.
     */
    private static final int    IMPLANT_ID_FAILED_INDEX             = 0;
    private static final int    COIL_UNCOUPLED_INDEX                = 1;
    private static final int    BATTERY_FLAT_INDEX                  = 2;
    private static final int    BATTERY_LOW_INDEX                   = 3;
    private static final int    INCORRECT_COIL_TYPE_INDEX           = 4;
    private static final int    COIL_CABLE_FAULT_INDEX              = 5;
    private static final int    NO_SOUND_FAULT_INDEX                = 6;
    private static final int    SP_FOR_SERVICE_INDEX                = 7;
    private static final int    COIL_TYPE_UNSUPPORTED_INDEX         = 8;
    private static final int    INCORRECT_ACO_INDEX                 = 9;
    private static final int    ACO_DISCONNECTED_INDEX              = 10;
    private static final int    SP_CORRUPT_MAPS_INDEX               = 11;
    /**
     * The two charging fault bits are independent, and nothing here stops both being set at once.
     */
    private static final int    CHARGING_FAULT_RECOVERABLE_INDEX    = 12;
    private static final int    CHARGING_FAULT_NON_RECOVERABLE_INDEX = 13;
    /**
     * Health critical (bit 14) and health depleted (bit 15) are separate bits that can be set
     * together.
     */
    private static final int    BATTERY_HEALTH_CRITICAL_INDEX       = 14;
    private static final int    BATTERY_HEALTH_DEPLETED_INDEX = 15;
    private static final int    SP_TOO_HOT_INDEX = 16;
    private static final int    SP_TOO_COLD_INDEX = 17;

    /**
     * Creates an instance
     */
    public StatusAlarm2Val(long value) {
        // Each set bit is one active alarm. For example, 0x30000 means both too hot (bit 16) and
        // too cold (bit 17).
        super(value, true);
    }

    /**
     * Loads the {@link StatusAlarm2Val} from the passed in byte array
     * @param in The {@link ByteArrayInputStream} to load the value from
     * @return The {@link StatusAlarm2Val} value
     */
    @Nullable
    public static StatusAlarm2Val fromByteArray(@NonNull ByteArrayInputStream in) {
        Checks.checkNotNull(in);
        // The unsigned 32-bit word is held as a long because values from 0x80000000 up do not fit
        // in an int.
        final Long value = IntValue.fromByteArray(in, SIZE, SIGNED, BIG_ENDIAN).get();
        return new StatusAlarm2Val(value);
    }

    /**
     * Returns whether ACO is disconnected
     * @return whether ACO is disconnected
     */
    public boolean isAcoDisconnected() {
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
     * Returns whether battery health is critical
     *
     * @return whether battery health is critical
     */
    public boolean isBatteryHealthCritical() {
        // Bit 14 has mask 0x4000.
        return (get() & (1 << BATTERY_HEALTH_CRITICAL_INDEX)) != 0;
    }

    /**
     * Returns whether battery health is depleted.
     *
     * @return whether battery health is depleted
     */
    public boolean isBatteryHealthDepleted() {
        // Bit 15 has mask 0x8000. It is read independently of the critical bit at 14.
        return (get() & (1 << BATTERY_HEALTH_DEPLETED_INDEX)) != 0;
    }

    /**
     * Return whether battery is low
     * @return whether battery is low
     */
    public boolean isBatteryLow() {
        return ((get() & (1 << BATTERY_LOW_INDEX)) != 0);
    }

    /**
     * Returns whether a non-recoverable charging fault has been detected.
     * @return whether charging fault is deemed non-recoverable
     */
    public boolean isChargingFaultNonRecoverable() {
        // Bit 13 has mask 0x2000. It is read independently of the recoverable bit at 12.
        return (get() & (1 << CHARGING_FAULT_NON_RECOVERABLE_INDEX)) != 0;
    }

    /**
     * Returns whether a recoverable charging fault has been detected.
     * @return whether charging fault is deemed recoverable
     */
    public boolean isChargingFaultRecoverable() {
        // Bit 12 has mask 0x1000.
        return (get() & (1 << CHARGING_FAULT_RECOVERABLE_INDEX)) != 0;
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
     * @return always false for this version
     */
    public boolean isFrozen() {
        // Unlike StatusAlarm1Val, version 2 always reports not frozen.
        return false;
    }

    /**
     * Returns whether implant ID fails
     * @return whether implant ID fails
     */
    public boolean isImplantIdFailed() {
        return (get() & ( 1 << IMPLANT_ID_FAILED_INDEX)) != 0;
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
        return (get() & (1 << INCORRECT_COIL_TYPE_INDEX)) !=0;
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
     * Returns whether the sound processor is too cold.
     * @return whether sound processor is too cold.
     */
    public boolean isSpTooCold() {
        // Bit 17 has mask 0x20000. The masks are int shifts, which stay positive only for indexes
        // below 31.
        return (get() & (1 << SP_TOO_COLD_INDEX)) != 0;
    }

    /**
     * Returns whether the sound processor is too hot.
     * @return whether sound processor is too hot.
     */
    public boolean isSpTooHot() {
        // Bit 16 has mask 0x10000.
        return (get() & (1 << SP_TOO_HOT_INDEX)) != 0;
    }

    /**
     * Sets whether ACO is disconnected
     * @param disconnected
     */
    public void setAcoDisconnected(boolean disconnected) {
        // Only this one bit changes; all other alarm bits are kept.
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
        if (flat) {
            set(get() |  (1 << BATTERY_FLAT_INDEX));

        } else {
            set(get() & ~(1 << BATTERY_FLAT_INDEX));
        }
    }

    /**
     * Sets whether battery health is critical.
     */
    public void setBatteryHealthCritical(boolean critical) {
        // For example, 0x8 becomes 0x4008 when set, and clearing gives 0x8 again.
        if (critical) {
            set(get() |  (1 << BATTERY_HEALTH_CRITICAL_INDEX));

        } else {
            set(get() & ~(1 << BATTERY_HEALTH_CRITICAL_INDEX));
        }
    }

    /**
     * Sets whether battery health is depleted.
     */
    public void setBatteryHealthDepleted(boolean depleted) {
        if (depleted) {
            set(get() |  (1 << BATTERY_HEALTH_DEPLETED_INDEX));

        } else {
            set(get() & ~(1 << BATTERY_HEALTH_DEPLETED_INDEX));
        }
    }

    /**
     * Sets whether battery is low
     * @param low
     */
    public void setBatteryLow(boolean low) {
        if (low) {
            set(get() |  (1 << BATTERY_LOW_INDEX));

        } else {
            set(get() & ~(1 << BATTERY_LOW_INDEX));
        }
    }

    /**
     * Sets whether processor has detected a non-recoverable charging fault
     */
    public void setChargingFaultNonRecoverable(boolean fault) {
        // Setting this does not clear the recoverable bit at 12. To report only one state, clear
        // the other bit as well.
        if (fault) {
            set(get() |  (1 << CHARGING_FAULT_NON_RECOVERABLE_INDEX));

        } else {
            set(get() & ~(1 << CHARGING_FAULT_NON_RECOVERABLE_INDEX));
        }
    }

    /**
     * Sets whether processor has detected a recoverable charging fault.
     */
    public void setChargingFaultRecoverable(boolean fault) {
        // Setting this does not clear the non-recoverable bit at 13.
        if (fault) {
            set(get() |  (1 << CHARGING_FAULT_RECOVERABLE_INDEX));

        } else {
            set(get() & ~(1 << CHARGING_FAULT_RECOVERABLE_INDEX));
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
     * Sets whether the sound processor is too cold.
     * @param tooCold
     */
    public void setSpTooCold(boolean tooCold) {
        // For example, 0x10000 (too hot) becomes 0x30000 when set; the too hot bit is kept.
        if (tooCold) {
            set(get() |  (1 << SP_TOO_COLD_INDEX));

        } else {
            set(get() & ~(1 << SP_TOO_COLD_INDEX));
        }
    }

    /**
     * Sets whether the sound processor is too hot.
     * @param tooHot
     */
    public void setSpTooHot(boolean tooHot) {
        // Setting this does not clear the too cold bit at 17.
        if (tooHot) {
            set(get() |  (1 << SP_TOO_HOT_INDEX));

        } else {
            set(get() & ~(1 << SP_TOO_HOT_INDEX));
        }
    }

    /**
     * Writes the same 32-bit unsigned big-endian layout that fromByteArray reads, so a round trip
     * keeps every bit.
     */
    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream out) {
        Checks.checkNotNull(out);

        new IntValue<>((long) get(), SIZE, SIGNED, BIG_ENDIAN).toByteArray(out);

        return out;
    }
}
