/*
 * Wraps an 8-bit unsigned big-endian bitmask of client flags, of which only bit 0, force restart,
 * has accessors. fromByteArray reads the mask into a long and toByteArray writes it back with the
 * same width, sign and byte order, so the two round-trip.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Start Firmware Update Param Client Flags type.
 * <table>
 *     <tr><th>BaseName</th><th>Type</th><th>Size (bits)</th><th>Endianness</th><th>Version</th></tr>
 *     <tr><td>{@value BASE_NAME}</td><td>Set</td><td>{@value SIZE}</td><td>{@value BIG_ENDIAN}</td><td>{@value VERSION}</td></tr>
 * </table>
 */
public class FirmwareUpdateStartFirmwareUpdateParamClientFlagsVal extends SetValue {

    public static final String BASE_NAME = "FirmwareUpdateStartFirmwareUpdateParamClientFlagsVal";

    public static final int VERSION = 0;

    public static final int SIZE = 8;

    public static final boolean BIG_ENDIAN = true;

    private static final boolean SIGNED = false;

    /**
     * Bit position of force restart; the mask used below is 1L << 0, which is 1.
     */
    private static final int FORCE_RESTART_INDEX = 0;

    public static final int BYTES = Converters.bitsToBytes(SIZE);

    public FirmwareUpdateStartFirmwareUpdateParamClientFlagsVal(long bitmask) {
        super(bitmask, true);
    }


    /**
     * Create a {@link FirmwareUpdateStartFirmwareUpdateParamClientFlagsVal} instance from a {@link ByteArrayInputStream}.
     *
     * @param in ByteArrayInputStream to be parsed, may not be {@code null}
     *
     * @return FirmwareUpdateStartFirmwareUpdateParamClientFlagsVal instance
     */
    @Nullable
    public static FirmwareUpdateStartFirmwareUpdateParamClientFlagsVal fromByteArray(@NonNull ByteArrayInputStream in) {
        Checks.checkNotNull(in);

        // Reads SIZE bits as unsigned big-endian; get() yields the value stored as the long
        // bitmask.
        long bitmask = IntValue.fromByteArray(in, SIZE, SIGNED, BIG_ENDIAN).get();

        return new FirmwareUpdateStartFirmwareUpdateParamClientFlagsVal(bitmask);
    }


    public boolean isForceRestart() {
        // Tests bit 0 only: a mask of 0x03 gives true, 0x02 gives false.
        return 0 != (get() & (1L << FORCE_RESTART_INDEX));
    }

    public boolean isFrozen() {
        return true;
    }

    public void setForceRestart(boolean enabled) {
        // Setting ORs in bit 0 and clearing ANDs with its complement, so other bits keep their
        // values; clearing 0x03 gives 0x02.
        if (enabled) {
            set(get() | (1L << FORCE_RESTART_INDEX));
        } else {
            set(get() & ~(1L << FORCE_RESTART_INDEX));
        }
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream out) {
        Checks.checkNotNull(out);

        // The mask is wrapped in a temporary IntValue with the same constants fromByteArray used,
        // so the written bytes match what is read back.
        IntValue<Long> temp = new IntValue<>(get(), SIZE, SIGNED, BIG_ENDIAN);
        temp.toByteArray(out);

        return out;
    }
}
