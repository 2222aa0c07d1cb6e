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
 * Battery type supported for SPAPI commands
 */
public class BatteryType2Val extends EnumValue<BatteryType2Val.Enum> {

    /**
     * Same BASE_NAME as BatteryType1Val. VERSION 2 adds LI_ION_POWER_SMALL and the unsupported
     * fallback.
     */
    public static final String BASE_NAME = "BatteryTypeVal";
    public static final int VERSION = 2;
    public static final boolean BIG_ENDIAN = true;

    /**
     * Available values for this type.
     */
    public enum Enum implements EnumValue.Enum<BatteryType2Val> {
        POD(0, "Programming Pod"),
        TWO_ZINC_AIR(1, "Two zinc-air cells"),
        LI_ION_SMALL(2, "Small lithium-ion"),
        LI_ION_LARGE(3, "Large lithium-ion"),
        AAA_BODY_WORN(4, "AAA body worn"),
        ZINC_AIR(5, "One zinc-air cell"),
        LI_ION_POWER_SMALL(6, "Power small lithium-ion"),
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
        public BatteryType2Val value() {
            return new BatteryType2Val(this);
        }
    }

    /**
     * The constructor overwrites -1. fromId may overwrite it again with an unknown id.
     */
    private short mRawId = -1;

    public BatteryType2Val(@NonNull Enum value) {
        super(value, true);
        mRawId = value.mId;
    }

    /**
     * Read value from ByteArrayInputStream
     *
     * @param is stream to read from
     * @return new instance of {@link BatteryType2Val}
     */
    @NonNull
    public static BatteryType2Val fromByteArray(@NonNull ByteArrayInputStream is) {
        Checks.checkNotNull(is);

        // Reads one unsigned byte (0..255). Ids not in the table do not throw, they fall back to
        // UNSUPPORTED_VALUE.
        return fromId(IntValue.UInt8.fromByteArray(is, true).get().shortValue());
    }

    /**
     * Create an instance with the specified enumeration by id
     *
     * @param rawId id of enum value
     * @return new instance of {@link BatteryType2Val}
     */
    @NonNull
    public static BatteryType2Val fromId(int rawId) {
        for (Enum value : Enum.values()) {
            if (rawId == value.mId) {
                return new BatteryType2Val(value);
            }
        }

        // Non-frozen type: an unknown id is logged and kept rather than rejected.
        SLog.w("Unsupported enum: name = %s value = BatteryType2Val", rawId);
        BatteryType2Val result =  new BatteryType2Val(Enum.UNSUPPORTED_VALUE);
        // Keeps the received id so it round-trips. For example, byte 9 becomes UNSUPPORTED_VALUE
        // but getRawId and toByteArray still give 9.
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
