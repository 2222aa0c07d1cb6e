package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * SPAPI Type: Enum<br>
 * Bitsize: 8<br>
 * Charging errors supported.
 */
public class ChargingErrorsVal extends EnumValue<ChargingErrorsVal.Enum> {

    public static final String BASE_NAME = "ChargingErrorsVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    /**
     * Available values for this type.
     */
    public enum Enum implements EnumValue.Enum<ChargingErrorsVal> {
        NO_ERROR(0, "No Error"),
        INPUT_OVERVOLTAGE(1, "Input Overvoltage"),
        INPUT_UNDERVOLTAGE(2, "Input Undervoltage"),
        BATTERY_UNDERVOLTAGE(3, "Battery undervoltage"),
        INPUT_OVERCURRENT(4, "Input Overcurrent"),
        UNDER_TEMPERATURE(5, "Under-Temperature"),
        OVER_TEMPERATURE(6, "Over-Temperature"),
        BATTERY_FAULT(7, "Battery Fault"),
        CHARGING_TIMEOUT(8, "Charging Timeout"),
        /**
         * Catch-all for ids not listed above. A wire byte of 255 maps to it directly.
         */
        UNSUPPORTED_VALUE(255, "Unsupported (non-frozen SPAPI type)");

        final short mId;
        final String mDescription;

        Enum(int id, @Nullable String description) {
            this.mId = (short)id;
            mDescription = description;
        }

        /**
         * Get the description associated with this enum.
         */
        @Nullable
        public String getDescription() {
            return mDescription;
        }

        /**
         * Get the id associated with this enum
         */
        @Nullable
        public short getId() {
            return mId;
        }

        @Nullable
        @Override
        public String toString() {
            return getDescription();
        }

        @Override
        public ChargingErrorsVal value() {
            return new ChargingErrorsVal(this);
        }
    }

    /**
     * The constructor overwrites -1. fromId may overwrite it again with an unknown id.
     */
    private short mRawId = -1;

    public ChargingErrorsVal(@NonNull Enum value) {
        super(value, true);
        mRawId = value.mId;
    }

    /**
     * Read value from ByteArrayInputStream
     *
     * @param is stream to read from
     * @return new instance of {@link ChargingErrorsVal}
     */
    @NonNull
    public static ChargingErrorsVal fromByteArray(@NonNull ByteArrayInputStream is) {
        Checks.checkNotNull(is);

        // Reads one unsigned byte (0..255). Ids not in the table do not throw, they fall back to
        // UNSUPPORTED_VALUE.
        return fromId(IntValue.UInt8.fromByteArray(is, true).get().shortValue());
    }

    /**
     * Create an instance with the specified enumeration by id
     *
     * @param rawId id of enum value
     * @return new instance of {@link ChargingErrorsVal}
     */
    @NonNull
    public static ChargingErrorsVal fromId(int rawId) {
        for (Enum value : Enum.values()) {
            if (rawId == value.mId) {
                return new ChargingErrorsVal(value);
            }
        }

        // Non-frozen type: an unknown id is logged and kept rather than rejected.
        SLog.w("Unsupported enum: name = %s value = ChargingErrorsVal", rawId);
        ChargingErrorsVal result =  new ChargingErrorsVal(Enum.UNSUPPORTED_VALUE);
        // Keeps the received id so it round-trips. For example, byte 12 becomes UNSUPPORTED_VALUE
        // but getRawId and toByteArray still give 12.
        result.mRawId = (short) rawId;

        return result;
    }

    /**
     * Get the named id (used on the wire).
     */
    public short getRawId() {
        return mRawId;
    }

    /**
     * Not frozen: ids outside the table are accepted through fromId.
     */
    public boolean isFrozen() {
        return false;
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream os) {
        Checks.checkNotNull(os);

        // Writes mRawId, not the enum id, so an unsupported id goes out unchanged instead of as
        // 255.
        new IntValue.UInt8(mRawId, true).toByteArray(os);

        return os;
    }

    @Nullable
    @Override
    public String toString() {
        // Every unsupported id yields the same description. Use getRawId to tell them apart.
        return get().getDescription();
    }
}
