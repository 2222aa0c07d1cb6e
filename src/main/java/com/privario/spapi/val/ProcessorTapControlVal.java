/*
 * Maps the tap control byte onto the program-control and accessory-control constants while
 * tolerating ids it does not know. fromByteArray reads one UInt8 and passes it to fromId. A known
 * id returns its constant; any other id logs a warning and is kept as UNSUPPORTED_VALUE with its
 * original raw id. toByteArray writes that raw id, so the received byte is written back out.
 * isFrozen reports false for this open-ended set.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;


import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * What tapping the processor controls.
 */
public class ProcessorTapControlVal extends EnumValue<ProcessorTapControlVal.Enum> {

    public static final String BASE_NAME = "ProcessorTapControlVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    /**
     * Each constant pairs a wire id with a description. UNSUPPORTED_VALUE, id 255, is the
     * placeholder that fromId attaches to ids it does not recognise.
     */
    public enum Enum implements EnumValue.Enum<ProcessorTapControlVal> {
        PROGRAM_CONTROL(0, "Program Control"),
        ACCESSORY_CONTROL(1, "Accessory Control"),
        UNSUPPORTED_VALUE(255, "Unsupported (non-frozen SPAPI type)");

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
        public ProcessorTapControlVal value() {
            return new ProcessorTapControlVal(this);
        }
    }

    /**
     * The id as received, so an unknown id survives a read and write unchanged.
     */
    private short mRawId;

    public ProcessorTapControlVal(@NonNull Enum value) {
        super(value, BIG_ENDIAN);
        mRawId = value.mId;
    }

    @NonNull
    public static ProcessorTapControlVal fromByteArray(@NonNull ByteArrayInputStream is) {
        Checks.checkNotNull(is);
        return fromId(IntValue.UInt8.fromByteArray(is, BIG_ENDIAN).get().shortValue());
    }

    @NonNull
    public static ProcessorTapControlVal fromId(int id) {
        for (Enum value : Enum.values()) {
            if (id == value.mId) {
                return new ProcessorTapControlVal(value);
            }
        }
        SLog.w("Unsupported enum: name = %s value = %d", BASE_NAME, id);
        // Example: id 9 yields UNSUPPORTED_VALUE with raw id 9. toString then shows the
        // unsupported description, isUnsupported is true and toByteArray writes 9. Assigning the
        // raw id after construction is needed because the constructor copies 255 from the
        // constant.
        final ProcessorTapControlVal ret = new ProcessorTapControlVal(Enum.UNSUPPORTED_VALUE);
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
     * Returns false only when the raw id matches PROGRAM_CONTROL or ACCESSORY_CONTROL. A received
     * 255 maps straight to UNSUPPORTED_VALUE and still reports true, because that constant is
     * skipped by name.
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
        new IntValue.UInt8(mRawId, BIG_ENDIAN).toByteArray(os);
        return os;
    }

    @Nullable
    @Override
    public String toString() {
        return get().getDescription();
    }
}
