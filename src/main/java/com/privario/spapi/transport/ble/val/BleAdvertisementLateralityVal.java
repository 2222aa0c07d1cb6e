package com.privario.spapi.transport.ble.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.exceptions.EnumValueInvalidException;
import com.privario.spapi.val.EnumValue;
import com.privario.spapi.val.IntValue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * SPAPI Type: Enum<br>
 * Bitsize: 1 (within {@link BleAdvertisementVal}; serialised alone as one byte)<br>
 * Whether the processor is one of a bilateral pair.
 */
public class BleAdvertisementLateralityVal extends EnumValue<BleAdvertisementLateralityVal.Enum> {

    public static final String BASE_NAME = "BleAdvertisementLateralityVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    /**
     * Available values for this type.
     */
    public enum Enum implements EnumValue.Enum<BleAdvertisementLateralityVal> {
        UNILATERAL(0, "Unilateral"),
        BILATERAL(1, "Bilateral");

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
        public short getId() {
            return mId;
        }

        @Nullable
        @Override
        public String toString() {
            return getDescription();
        }

        @Override
        public BleAdvertisementLateralityVal value() {
            return new BleAdvertisementLateralityVal(this);
        }
    }

    private short mRawId = -1;

    public BleAdvertisementLateralityVal(@NonNull Enum value) {
        super(value, true);
        mRawId = value.mId;
    }

    /**
     * Read value from ByteArrayInputStream
     *
     * @param is stream to read from
     * @return new instance of {@link BleAdvertisementLateralityVal}
     */
    @NonNull
    public static BleAdvertisementLateralityVal fromByteArray(@NonNull ByteArrayInputStream is) {
        Checks.checkNotNull(is);

        return fromId(IntValue.UInt8.fromByteArray(is, true).get().shortValue());
    }

    /**
     * Create an instance with the specified enumeration by id
     *
     * @param rawId id of enum value
     * @return new instance of {@link BleAdvertisementLateralityVal}
     */
    @NonNull
    public static BleAdvertisementLateralityVal fromId(int rawId) {
        for (Enum value : Enum.values()) {
            if (rawId == value.mId) {
                return new BleAdvertisementLateralityVal(value);
            }
        }

        throw new EnumValueInvalidException(BleAdvertisementLateralityVal.BASE_NAME, rawId);
    }

    /**
     * Get the named id (used on the wire).
     */
    public short getRawId() {
        return mRawId;
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream os) {
        Checks.checkNotNull(os);

        // One byte; BleAdvertisementVal packs its lowest bit into the advertisement.
        new IntValue.UInt8(mRawId, true).toByteArray(os);

        return os;
    }

    @Nullable
    @Override
    public String toString() {
        return get().getDescription();
    }
}
