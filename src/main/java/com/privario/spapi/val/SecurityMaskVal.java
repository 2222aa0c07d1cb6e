/*
 * Wraps an unsigned 32-bit mask in which bits 0 to 5 carry six separate flags. Each flag is read
 * by an is method and changed by a set method, and every set method rewrites the whole value
 * through get and set. fromByteArray and toByteArray both pass the value through IntValue with the
 * same size and signedness arguments.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class SecurityMaskVal extends SetValue {
    public static final String BASE_NAME = "SecurityMaskVal";
    public static final boolean BIG_ENDIAN = false;
    public static final int SIZE = 32;
    public static final int BYTES = Converters.bitsToBytes(SIZE);
    public static final int VERSION = 0;
    private static final boolean SIGNED = false;

    /**
     * Bit positions of the flags. For example, a value of 37 (binary 100101) has bits 0, 2 and 5
     * set, so isBasic, isFirmwareUpdate and isClinicalSetting return true while the other three
     * return false.
     */
    private static final int BASIC_INDEX = 0;
    private static final int MEASUREMENT_INDEX = 1;
    private static final int FIRMWARE_UPDATE_INDEX = 2;
    private static final int STIMCON_INDEX = 3;
    private static final int WIRELESS_FITTING_INDEX = 4;
    private static final int CLINICAL_SETTING_INDEX = 5;



    /**
     * Constructors
     */

    public SecurityMaskVal(long value) {
        super(value, SIGNED);
    }

    @Nullable
    public static SecurityMaskVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        Checks.checkNotNull(stream);

        // Read as unsigned 32 bits, so the value fits a non-negative long.
        Long val = IntValue.fromByteArray(stream, SIZE, false, SIGNED).get();
        return new SecurityMaskVal(val);
    }

    /**
     * Utility Methods
     */

    public boolean isBasic() {
        // Shifts the wanted bit down to position 0 and masks off the rest, so no other bit in the
        // value affects the answer.
        return ((get() >> BASIC_INDEX) & 0x1) != 0;
    }

    public boolean isClinicalSetting() {
        return ((get() >> CLINICAL_SETTING_INDEX) & 0x1) != 0;
    }

    public boolean isFirmwareUpdate() {
        return ((get() >> FIRMWARE_UPDATE_INDEX) & 0x1) != 0;
    }

    public boolean isFrozen() {
        // Returns false whatever the mask holds.
        return false;
    }

    public boolean isMeasurement() {
        return ((get() >> MEASUREMENT_INDEX) & 0x1) != 0;
    }

    public boolean isStimcon() {
        return ((get() >> STIMCON_INDEX) & 0x1) != 0;
    }

    public boolean isWirelessFitting() {
        return ((get() >> WIRELESS_FITTING_INDEX) & 0x1) != 0;
    }

    /**
     * Setting ORs the bit in and clearing ANDs with its complement, so only this bit changes. With
     * a value of 39, setBasic(false) yields 38, and setBasic(true) turns 38 back into 39.
     */
    public void setBasic(boolean value) {
        if(value)
            set((get() | (1L << BASIC_INDEX)));
        else
            set((get() & ~(1L << BASIC_INDEX)));
    }

    public void setClinicalSetting(boolean value) {
        if(value)
            set((get() | (1L << CLINICAL_SETTING_INDEX)));
        else
            set((get() & ~(1L << CLINICAL_SETTING_INDEX)));
    }

    public void setFirmwareUpdate(boolean value) {
        if(value)
            set((get() | (1L << FIRMWARE_UPDATE_INDEX)));
        else
            set((get() & ~(1L << FIRMWARE_UPDATE_INDEX)));
    }

    public void setMeasurement(boolean value) {
        if(value)
            set((get() | (1L << MEASUREMENT_INDEX)));
        else
            set((get() & ~(1L << MEASUREMENT_INDEX)));
    }

    public void setStimcon(boolean value) {
        if(value)
            set((get() | (1L << STIMCON_INDEX)));
        else
            set((get() & ~(1L << STIMCON_INDEX)));
    }

    public void setWirelessFitting(boolean value) {
        if(value)
            set((get() | (1L << WIRELESS_FITTING_INDEX)));
        else
            set((get() & ~(1L << WIRELESS_FITTING_INDEX)));
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream) {
        Checks.checkNotNull(stream);

        // Builds a temporary IntValue of SIZE bits, unsigned, matching the arguments used when
        // reading.
        IntValue<Long> val = new IntValue<>(get(), SIZE, false, SIGNED);
        val.toByteArray(stream);
        return stream;
    }
}
