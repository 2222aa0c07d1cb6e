/*
 * Maps a one-byte classifier configuration code to one of the Enum constants and back.
 * fromByteArray reads an unsigned byte and passes it to fromId, which returns the constant whose
 * id matches. Any other id becomes UNSUPPORTED_VALUE, and the number that was read is kept in
 * mRawId. toByteArray writes mRawId rather than the constant's id, so an unknown code such as 7 is
 * written back as 7, not 255.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Value representation for AutomaticClassifierConfiguration
 */
public class AutomaticClassifierConfigurationVal extends EnumValue<AutomaticClassifierConfigurationVal.Enum> {

    public static final String  BASE_NAME  = "AutomaticClassifierConfigurationVal";
    public static final int     VERSION    = 0;
    public static final boolean BIG_ENDIAN = true;

    /**
     * Raw wire id, copied from the constant by the constructor and overwritten only by fromId for
     * ids that match no constant.
     */
    private short mRawId = -1;

    public AutomaticClassifierConfigurationVal(@NonNull Enum e) {
        super(e, true);
        mRawId = e.mId;
    }

    @NonNull
    public static AutomaticClassifierConfigurationVal fromByteArray(@NonNull ByteArrayInputStream bais) {
        Checks.checkNotNull(bais);

        return fromId(IntValue.UInt8.fromByteArray(bais, BIG_ENDIAN).get().shortValue());
    }

    @NonNull
    public static AutomaticClassifierConfigurationVal fromId(int id) {
        // Linear scan in declaration order. UNSUPPORTED_VALUE has id 255, so an input of 255
        // matches it here and never reaches the fallback below.
        for (Enum e : Enum.values()) {
            if (id == e.mId) {
                return new AutomaticClassifierConfigurationVal(e);
            }
        }

        SLog.w("Unsupported enum: name = %s value = " + BASE_NAME, id);

        // unknown ids keep their raw value so they can be written back unchanged
        AutomaticClassifierConfigurationVal val = new AutomaticClassifierConfigurationVal(Enum.UNSUPPORTED_VALUE);
        val.mRawId = (short) id;

        return val;
    }

    public short getRawId() {
        return mRawId;
    }

    public boolean isFrozen() {
        return false;
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream baos) {
        Checks.checkNotNull(baos);

        // Writes the stored raw id: NONE writes 0, and an unknown id 7 read earlier writes 7
        // again.
        new IntValue.UInt8(mRawId, BIG_ENDIAN).toByteArray(baos);

        return baos;
    }

    @Override
    @Nullable
    public String toString() {
        // Prints the constant's description, so every unknown id prints the same text whatever
        // mRawId holds.
        return get().toString();
    }

    public enum Enum implements EnumValue.Enum<AutomaticClassifierConfigurationVal> {
        NONE(0, "None"),
        SCAN(1, "SCAN"),
        SCANX(2, "SCAN X"),
        UNSUPPORTED_VALUE(255, "Unsupported (non-frozen SPAPI type)");

        final short   mId;
        final String mDescription;

        /**
         * Ids are kept as short so values up to 255 from the unsigned byte fit without turning
         * negative.
         */
        Enum(int id, @Nullable String description) {
            mId = (short) id;
            mDescription = description;
        }

        @Nullable
        public String getDescription() {
            return mDescription;
        }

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
        public AutomaticClassifierConfigurationVal value() {
            return new AutomaticClassifierConfigurationVal(this);
        }
    }
}
