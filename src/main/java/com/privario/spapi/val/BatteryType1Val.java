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
 * Battery type supported for SPAPI commands
 */
public class BatteryType1Val extends EnumValue<BatteryType1Val.Enum> {

    /**
     * Shares BASE_NAME with BatteryType2Val. Only VERSION tells the two apart.
     */
    public static final String BASE_NAME = "BatteryTypeVal";
    public static final int VERSION = 1;
    public static final boolean BIG_ENDIAN = true;

    /**
     * Available values for this type.
     */
    public enum Enum implements EnumValue.Enum<BatteryType1Val> {
        POD(0, "Programming Pod"),
        TWO_ZINC_AIR(1, "Two zinc-air cells"),
        LI_ION_SMALL(2, "Small lithium-ion"),
        LI_ION_LARGE(3, "Large lithium-ion"),
        AAA_BODY_WORN(4, "AAA body worn"),
        ZINC_AIR(5, "One zinc-air cell");

        final short mId;
        final String mDescription;

        /**
         * Ids are narrowed to short. Every listed id fits in one unsigned byte.
         */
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
        public BatteryType1Val value() {
            return new BatteryType1Val(this);
        }
    }

    /**
     * The constructor always overwrites -1 with the enum's id.
     */
    private short mRawId = -1;

    public BatteryType1Val(@NonNull Enum value) {
        super(value, true);
        mRawId = value.mId;
    }

    /**
     * Read value from ByteArrayInputStream
     *
     * @param is stream to read from
     * @return new instance of {@link BatteryType1Val}
     */
    @NonNull
    public static BatteryType1Val fromByteArray(@NonNull ByteArrayInputStream is) {
        Checks.checkNotNull(is);

        // Reads one unsigned byte (0..255), then maps it to an enum by id.
        return fromId(IntValue.UInt8.fromByteArray(is, true).get().shortValue());
    }

    /**
     * Create an instance with the specified enumeration by id
     *
     * @param rawId id of enum value
     * @return new instance of {@link BatteryType1Val}
     */
    @NonNull
    public static BatteryType1Val fromId(int rawId) {
        for (Enum value : Enum.values()) {
            if (rawId == value.mId) {
                return new BatteryType1Val(value);
            }
        }

        // The literal class name is used rather than BASE_NAME, so the message names this version.
        // Frozen type, so an unknown id throws.
        throw new EnumValueInvalidException("BatteryType1Val", rawId);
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
