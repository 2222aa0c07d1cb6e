/*
 * Groups a minimum and a maximum voltage, each an unsigned 16-bit value, into one record of SIZE
 * 32 bits. fromByteArray reads the minimum and then the maximum, and toByteArray writes them in
 * that same order, so the two methods must stay in step. Either member may be null, and a null
 * member is skipped on write, which leaves the output shorter than BYTES. Members can also be
 * reached by name through getMemberValue and setMemberValue.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@SuppressWarnings("WeakerAccess")
public class AlignAssistVddEosVal extends StructValue {

    public static final String BASE_NAME = "AlignAssistVddEosVal";

    public static final int VERSION = 0;

    public static final int SIZE = 32;

    public static final int BYTES = Converters.bitsToBytes(SIZE);

    @Nullable
    private AlignAssistVddEosMinVoltageVal mMinVoltage;

    @Nullable
    private AlignAssistVddEosMaxVoltageVal mMaxVoltage;

    /**
     * Each member's fromByteArray consumes its own bytes, so the order of the two set calls is the
     * wire order.
     */
    @NonNull
    public static AlignAssistVddEosVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        Checks.checkNotNull(stream);
        AlignAssistVddEosVal value = new AlignAssistVddEosVal();
        value.setMinVoltage(AlignAssistVddEosMinVoltageVal.fromByteArray(stream));
        value.setMaxVoltage(AlignAssistVddEosMaxVoltageVal.fromByteArray(stream));
        return value;
    }

    /**
     * Equal only for the exact same class with each pair of members equal or both null; an
     * instance of a subclass never compares equal here.
     */
    @SuppressWarnings({"SimplifiableIfStatement", "RedundantIfStatement"})
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        AlignAssistVddEosVal that = (AlignAssistVddEosVal) o;

        if (mMinVoltage != null ? !mMinVoltage.equals(that.mMinVoltage) : that.mMinVoltage != null) {
            return false;
        }
        if (mMaxVoltage != null ? !mMaxVoltage.equals(that.mMaxVoltage) : that.mMaxVoltage != null) {
            return false;
        }

        return true;
    }

    /**
     * Matches the name ignoring case, so "minvoltage" also works; any other name gives null.
     */
    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String memberName) {
        if ("MinVoltage".equalsIgnoreCase(memberName)) {
            return getMinVoltage();
        } else if ("MaxVoltage".equalsIgnoreCase(memberName)) {
            return getMaxVoltage();
        } else {
            return null;
        }
    }

    /**
     * Computes 31 times the minimum's hash plus the maximum's hash, counting null as 0; a null
     * minimum and a maximum whose hash is 7 give 7.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (mMinVoltage != null ? mMinVoltage.hashCode() : 0);
        result = 31 * result + (mMaxVoltage != null ? mMaxVoltage.hashCode() : 0);
        return result;
    }

    /**
     * Casts value to the named member's type, so a value of another type throws
     * ClassCastException, while null clears the member; an unknown name is ignored.
     */
    @Override
    public void setMemberValue(@NonNull String memberName, @Nullable SpapiValue value) {
        if ("MinVoltage".equalsIgnoreCase(memberName)) {
            setMinVoltage((AlignAssistVddEosMinVoltageVal)value);
        } else if ("MaxVoltage".equalsIgnoreCase(memberName)) {
            setMaxVoltage((AlignAssistVddEosMaxVoltageVal)value);
        }
    }

    /**
     * Accepts null, which clears the member, and returns true in every case.
     */
    public boolean setMinVoltage(@Nullable AlignAssistVddEosMinVoltageVal value) {
        mMinVoltage = value;
        return true;
    }

    public boolean setMaxVoltage(@Nullable AlignAssistVddEosMaxVoltageVal value) {
        mMaxVoltage = value;
        return true;
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream) {
        Checks.checkNotNull(stream);
        if (mMinVoltage != null) {
            mMinVoltage.toByteArray(stream);
        }
        if (mMaxVoltage != null) {
            mMaxVoltage.toByteArray(stream);
        }
        return stream;
    }

    /**
     * Calls equals on the non-null argument with the stored member, so the result is false when
     * the member is unset.
     */
    public boolean isMinVoltage(@NonNull AlignAssistVddEosMinVoltageVal value) {
        return value.equals(getMinVoltage());
    }

    @SerializedName("min_voltage")
    @Nullable
    public AlignAssistVddEosMinVoltageVal getMinVoltage() {
        return mMinVoltage;
    }

    /**
     * A null default is rejected first; Checks.elvis then chooses between the stored minimum and
     * that default.
     */
    @NonNull
    public AlignAssistVddEosMinVoltageVal getMinVoltage(
            @NonNull AlignAssistVddEosMinVoltageVal defaultValue) {
        //noinspection ConstantConditions
        defaultValue = Checks.checkNotNull(defaultValue);
        return Checks.elvis(mMinVoltage, defaultValue);
    }

    public boolean isMaxVoltage(@NonNull AlignAssistVddEosMaxVoltageVal value) {
        return value.equals(getMaxVoltage());
    }

    @SerializedName("max_voltage")
    @Nullable
    public AlignAssistVddEosMaxVoltageVal getMaxVoltage() {
        return mMaxVoltage;
    }

    @NonNull
    public AlignAssistVddEosMaxVoltageVal getMaxVoltage(
            @NonNull AlignAssistVddEosMaxVoltageVal defaultValue) {
        //noinspection ConstantConditions
        defaultValue = Checks.checkNotNull(defaultValue);
        return Checks.elvis(mMaxVoltage, defaultValue);
    }

}
