/*
 * Maps the one-byte implant charging state onto an enum with ids 0 to 5, plus a fallback for any
 * other id. fromByteArray reads one UInt8 and hands it to fromId. An unknown id is logged and kept
 * in mRawId while get() returns UNSUPPORTED_VALUE. toByteArray writes mRawId back, so the original
 * byte is kept on a round trip. isFrozen is false.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;


import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * The charging state of the implant battery.
 */
public class ImplantChargingStatusChargingStateVal extends EnumValue<ImplantChargingStatusChargingStateVal.Enum> {

    public static final String BASE_NAME = "ImplantChargingStatusChargingStateVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    public enum Enum implements EnumValue.Enum<ImplantChargingStatusChargingStateVal> {
        CHARGER_NOT_CONNECTED(0, "Charger Not Connected"),
        SLOW_CHARGING(1, "Slow Charging"),
        FAST_CHARGING(2, "Fast Charging"),
        CHARGING_COMPLETE(3, "Charging Complete"),
        RECOVERABLE_CHARGING_ERROR(4, "Recoverable Charging Error"),
        NON_RECOVERABLE_CHARGING_ERROR(5, "Non Recoverable Charging Error"),
        /**
         * The fallback constant; its id 255 is also a valid byte, so a received 255 maps here
         * through the normal lookup.
         */
        UNSUPPORTED_VALUE(255, "Unsupported (non-frozen SPAPI type)");

        /**
         * Ids are kept as short, so the fallback id 255, which would not fit a signed byte, is
         * stored without change.
         */
        final short mId;
        final String mDescription;

        Enum(int id, @Nullable String description) {
            mId = (short) id;
            mDescription = description;
        }

        @Nullable
        public String getDescription() {
            return mDescription;
        }

        public int getId() {
            return mId;
        }

        @Nullable
        @Override
        public String toString() {
            return getDescription();
        }

        @Override
        public ImplantChargingStatusChargingStateVal value() {
            return new ImplantChargingStatusChargingStateVal(this);
        }
    }

    /**
     * The id as received, so an unknown id survives a read and write unchanged.
     */
    private short mRawId;

    public ImplantChargingStatusChargingStateVal(@NonNull Enum value) {
        super(value, BIG_ENDIAN);
        mRawId = value.mId;
    }

    @NonNull
    public static ImplantChargingStatusChargingStateVal fromByteArray(@NonNull ByteArrayInputStream is) {
        Checks.checkNotNull(is);
        // The byte is read as a UInt8 and narrowed to short, so any id from 0 to 255 reaches
        // fromId.
        return fromId(IntValue.UInt8.fromByteArray(is, BIG_ENDIAN).get().shortValue());
    }

    @NonNull
    public static ImplantChargingStatusChargingStateVal fromId(int id) {
        for (Enum value : Enum.values()) {
            if (id == value.mId) {
                return new ImplantChargingStatusChargingStateVal(value);
            }
        }
        // Unknown ids are logged and kept rather than rejected.
        SLog.w("Unsupported enum: name = %s value = %d", BASE_NAME, id);
        final ImplantChargingStatusChargingStateVal ret = new ImplantChargingStatusChargingStateVal(Enum.UNSUPPORTED_VALUE);
        // Overwrites the id the constructor copied from UNSUPPORTED_VALUE, so this must follow
        // construction; for id 7, get() returns UNSUPPORTED_VALUE while getRawId returns 7.
        ret.mRawId = (short) id;
        return ret;
    }

    public int getRawId() {
        return mRawId;
    }

    public boolean isFrozen() {
        return false;
    }

    /**
     * True for an unknown id such as 7 and for 255, whose only match is UNSUPPORTED_VALUE; false
     * for 0 to 5.
     */
    public boolean isUnsupported() {
        for (Enum value : Enum.values()) {
            if (mRawId == value.mId && !"UNSUPPORTED_VALUE".equals(value.name())) {
                return false;
            }
        }
        return true;
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream os) {
        Checks.checkNotNull(os);
        // Writes mRawId, so an unknown id such as 7 goes out as 7 and not as 255.
        new IntValue.UInt8(mRawId, BIG_ENDIAN).toByteArray(os);
        return os;
    }

    @Nullable
    @Override
    public String toString() {
        // For an unknown id this shows the UNSUPPORTED_VALUE description, not the received number;
        // getRawId gives the number.
        return get().getDescription();
    }
}
