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
 * Bitsize: 1 (within {@link BlePacketHeaderVal}; serialised alone as one byte)<br>
 * Whether the packet is the last of a message.
 */
public class BlePacketHeaderLastPacketVal extends EnumValue<BlePacketHeaderLastPacketVal.Enum> {

    public static final String BASE_NAME = "BlePacketHeaderLastPacketVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    /**
     * Available values for this type.
     */
    public enum Enum implements EnumValue.Enum<BlePacketHeaderLastPacketVal> {
        NOT_LAST(0, "Not last packet"),
        LAST(1, "Last packet");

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
        public BlePacketHeaderLastPacketVal value() {
            return new BlePacketHeaderLastPacketVal(this);
        }
    }

    private short mRawId = -1;

    public BlePacketHeaderLastPacketVal(@NonNull Enum value) {
        super(value, true);
        mRawId = value.mId;
    }

    /**
     * Read value from ByteArrayInputStream
     *
     * @param is stream to read from
     * @return new instance of {@link BlePacketHeaderLastPacketVal}
     */
    @NonNull
    public static BlePacketHeaderLastPacketVal fromByteArray(@NonNull ByteArrayInputStream is) {
        Checks.checkNotNull(is);

        return fromId(IntValue.UInt8.fromByteArray(is, true).get().shortValue());
    }

    /**
     * Create an instance with the specified enumeration by id
     *
     * @param rawId id of enum value
     * @return new instance of {@link BlePacketHeaderLastPacketVal}
     */
    @NonNull
    public static BlePacketHeaderLastPacketVal fromId(int rawId) {
        for (Enum value : Enum.values()) {
            if (rawId == value.mId) {
                return new BlePacketHeaderLastPacketVal(value);
            }
        }

        throw new EnumValueInvalidException(BlePacketHeaderLastPacketVal.BASE_NAME, rawId);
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

        // One byte; BlePacketHeaderVal packs its lowest bit into the header.
        new IntValue.UInt8(mRawId, true).toByteArray(os);

        return os;
    }

    @Nullable
    @Override
    public String toString() {
        return get().getDescription();
    }
}
