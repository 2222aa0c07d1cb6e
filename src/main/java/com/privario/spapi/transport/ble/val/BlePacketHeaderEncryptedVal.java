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
 * Whether the packet's payload is encrypted with the crypto slot named in the header.
 */
public class BlePacketHeaderEncryptedVal extends EnumValue<BlePacketHeaderEncryptedVal.Enum> {

    public static final String BASE_NAME = "BlePacketHeaderEncryptedVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    /**
     * Available values for this type.
     */
    public enum Enum implements EnumValue.Enum<BlePacketHeaderEncryptedVal> {
        UNENCRYPTED(0, "Unencrypted"),
        ENCRYPTED(1, "Encrypted");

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
        public BlePacketHeaderEncryptedVal value() {
            return new BlePacketHeaderEncryptedVal(this);
        }
    }

    private short mRawId = -1;

    public BlePacketHeaderEncryptedVal(@NonNull Enum value) {
        super(value, true);
        mRawId = value.mId;
    }

    /**
     * Read value from ByteArrayInputStream
     *
     * @param is stream to read from
     * @return new instance of {@link BlePacketHeaderEncryptedVal}
     */
    @NonNull
    public static BlePacketHeaderEncryptedVal fromByteArray(@NonNull ByteArrayInputStream is) {
        Checks.checkNotNull(is);

        return fromId(IntValue.UInt8.fromByteArray(is, true).get().shortValue());
    }

    /**
     * Create an instance with the specified enumeration by id
     *
     * @param rawId id of enum value
     * @return new instance of {@link BlePacketHeaderEncryptedVal}
     */
    @NonNull
    public static BlePacketHeaderEncryptedVal fromId(int rawId) {
        for (Enum value : Enum.values()) {
            if (rawId == value.mId) {
                return new BlePacketHeaderEncryptedVal(value);
            }
        }

        throw new EnumValueInvalidException(BlePacketHeaderEncryptedVal.BASE_NAME, rawId);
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
