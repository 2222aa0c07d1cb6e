/*
 * Keeps the implant alarm flags as bits of an 8-wide set value, one bit per alarm at indices 0 to
 * 3. Each getter tests its bit through isSet. Each setter rebuilds the whole word from get() and
 * stores it with set. fromByteArray and toByteArray both use SIZE, false and BIG_ENDIAN, so a
 * value is written back in the form it was read.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * The alarms raised by the implant.
 */
public class ImplantAlarmsFlagVal extends SetValue {

    public static final String BASE_NAME = "ImplantAlarmsFlagVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;
    public static final int SIZE = 8;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    /**
     * These are bit positions, not masks: the mask is 1L shifted left by the index, so index 3
     * gives 8.
     */
    private static final int IMPLANTLOCKED_INDEX = 0;
    private static final int IMPLANTPROGRAMLOADINGFAILED_INDEX = 1;
    private static final int IMPLANTCLOCKTUNINGFAILED_INDEX = 2;
    private static final int IMPLANTFIRMWAREINCOMPATIBLE_INDEX = 3;

    public ImplantAlarmsFlagVal(long value) {
        super(value, BIG_ENDIAN);
    }

    @NonNull
    public static ImplantAlarmsFlagVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        Checks.checkNotNull(stream);
        return new ImplantAlarmsFlagVal(IntValue.fromByteArray(stream, SIZE, false, BIG_ENDIAN).get().longValue());
    }

    @Override
    public boolean validate(@NonNull Long value) {
        // Accepts 0 to 255 only, since 1L << 8 is 256; a negative value or any bit above 7 fails.
        return super.validate(value) && value >= 0 && value < (1L << SIZE);
    }

    public boolean isImplantLocked() {
        return isSet(IMPLANTLOCKED_INDEX);
    }

    /**
     * Setting ORs the bit in, and clearing ANDs with its complement, so other bits stay as they
     * are; on 0x05, clearing gives 0x04 and setting again gives 0x05.
     */
    public void setImplantLocked(boolean value) {
        set(value ? (get() | (1L << IMPLANTLOCKED_INDEX)) : (get() & ~(1L << IMPLANTLOCKED_INDEX)));
    }

    public boolean isImplantProgramLoadingFailed() {
        return isSet(IMPLANTPROGRAMLOADINGFAILED_INDEX);
    }

    public void setImplantProgramLoadingFailed(boolean value) {
        set(value ? (get() | (1L << IMPLANTPROGRAMLOADINGFAILED_INDEX)) : (get() & ~(1L << IMPLANTPROGRAMLOADINGFAILED_INDEX)));
    }

    public boolean isImplantClockTuningFailed() {
        return isSet(IMPLANTCLOCKTUNINGFAILED_INDEX);
    }

    public void setImplantClockTuningFailed(boolean value) {
        set(value ? (get() | (1L << IMPLANTCLOCKTUNINGFAILED_INDEX)) : (get() & ~(1L << IMPLANTCLOCKTUNINGFAILED_INDEX)));
    }

    public boolean isImplantFirmwareIncompatible() {
        return isSet(IMPLANTFIRMWAREINCOMPATIBLE_INDEX);
    }

    public void setImplantFirmwareIncompatible(boolean value) {
        set(value ? (get() | (1L << IMPLANTFIRMWAREINCOMPATIBLE_INDEX)) : (get() & ~(1L << IMPLANTFIRMWAREINCOMPATIBLE_INDEX)));
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream) {
        Checks.checkNotNull(stream);
        // Writes with the same width and flags fromByteArray reads with, so bits 4 to 7, which no
        // accessor names, are kept on a round trip.
        new IntValue<>(get(), SIZE, false, BIG_ENDIAN).toByteArray(stream);
        return stream;
    }
}
