package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.exceptions.EnumValueInvalidException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * SPAPI Type: Enum<br>
 * Bitsize: 8<br>
 * Battery Status Rating
 */
public class BatteryStatusVal extends EnumValue<BatteryStatusVal.Enum> {

    public static final String BASE_NAME = "BatteryStatusVal";
    public static final int VERSION = 0;
    /**
     * Frozen enum: the wire byte must be one of the ids listed below, otherwise decoding throws.
     */
    public static final boolean BIG_ENDIAN = true;

    /**
     * Available values for this type.
     */
    public enum Enum implements EnumValue.Enum<BatteryStatusVal> {
        UNKNOWN(0, "Status unknown (still being determined)"),
        FLAT(1, "Battery flat (less than 5 minutes remaining)"),
        LOW(2, "Battery low (less than 60 minutes remaining)"),
        ALMOST_LOW(3, "Battery almost low"),
        ALMOST_FULL(4, "Battery almost full"),
        FULL(5, "Battery full");

        final short mId;
        final String mDescription;

        Enum(int id, @Nullable String description) {
            // Ids are narrowed to short. Every listed id fits in one unsigned byte.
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
        public BatteryStatusVal value() {
            return new BatteryStatusVal(this);
        }
    }

    /**
     * The constructor always overwrites -1 with the enum's id.
     */
    private short mRawId = -1;

    public BatteryStatusVal(@NonNull Enum value) {
        super(value, true);
        mRawId = value.mId;
    }

    /**
     * Read value from ByteArrayInputStream
     *
     * @param is stream to read from
     * @return new instance of {@link BatteryStatusVal}
     */
    @NonNull
    public static BatteryStatusVal fromByteArray(@NonNull ByteArrayInputStream is) {
        Checks.checkNotNull(is);

        // Reads one unsigned byte (0..255), then maps it to an enum by id.
        return fromId(IntValue.UInt8.fromByteArray(is, true).get().shortValue());
    }

    /**
     * Create an instance with the specified enumeration by id
     *
     * @param rawId id of enum value
     * @return new instance of {@link BatteryStatusVal}
     */
    @NonNull
    public static BatteryStatusVal fromId(int rawId) {
        for (Enum value : Enum.values()) {
            if (rawId == value.mId) {
                return new BatteryStatusVal(value);
            }
        }

        // Frozen type, so an unknown id fails instead of being kept as an unsupported value.
        throw new EnumValueInvalidException(BatteryStatusVal.BASE_NAME, rawId);
    }

    /**
     * Get the named id (used on the wire).
     */
    public short getRawId() {
        return mRawId;
    }

    public boolean isFrozen() {
        return true;
    }

    /**
     * mRawId is only set from an enum's own id, so this returns false for every instance.
     */
    public boolean isUnsupported() {
        for (Enum value : Enum.values()) {
            if (mRawId == value.mId) {
                return false;
            }
        }

        return true;
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream os) {
        Checks.checkNotNull(os);

        // Writes the id as a single byte, mirroring fromByteArray.
        new IntValue.UInt8(mRawId, true).toByteArray(os);

        return os;
    }

    @Nullable
    @Override
    public String toString() {
        return get().getDescription();
    }
}
