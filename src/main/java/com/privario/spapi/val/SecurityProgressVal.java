/*
 * Holds a progress reading as two members, a current value and a maximum, and converts it to and
 * from bytes or reads it by member name. Bytes are read and written in one fixed order, Value
 * first and then MaxValue, with each member encoding itself on the shared stream. equals and
 * hashCode compare both members and treat null as a value, and the getters carry Gson
 * @SerializedName names.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class SecurityProgressVal extends StructValue {

    public static final String BASE_NAME = "SecurityProgressVal";

    public static final int VERSION = 0;

    /**
     * Size in bits of both members together; the Value member alone is a UInt16.
     */
    public static final int SIZE = 32;

    public static final int BYTES = Converters.bitsToBytes(SIZE);

    @Nullable
    private SecurityProgressValueVal mValue;

    @Nullable
    private SecurityProgressMaxValueVal mMaxValue;

    public SecurityProgressVal() {
        super();
    }

    /**
     * Gets the max value member, or {@code defaultValue} if it is null.
     */
    @NonNull
    public SecurityProgressMaxValueVal getMaxValue(@NonNull SecurityProgressMaxValueVal defaultValue) {
        // The default goes through Checks.checkNotNull before elvis is called, so it is checked
        // even when a maximum is stored.
        return Checks.elvis(getMaxValue(), Checks.checkNotNull(defaultValue));
    }

    /**
     * Gets the value member, or {@code defaultValue} if it is null.
     */
    @NonNull
    public SecurityProgressValueVal getValue(@NonNull SecurityProgressValueVal defaultValue) {
        return Checks.elvis(getValue(), Checks.checkNotNull(defaultValue));
    }

    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String memberName) {
        SpapiValue memberValue = null;

        // Names match without regard to case, so "maxvalue" finds MaxValue, while the serialized
        // name "max_value" and any unknown name yield null.
        if ("Value".equalsIgnoreCase(memberName)) {
            memberValue = getValue();
        } else if ("MaxValue".equalsIgnoreCase(memberName)) {
            memberValue = getMaxValue();
        }

        return memberValue;
    }

    @Override
    public void setMemberValue(@NonNull String memberName, @Nullable SpapiValue value) {
        // The cast is unchecked: a value of the wrong type throws ClassCastException, null passes
        // and clears the member, and an unknown name changes nothing.
        if ("Value".equalsIgnoreCase(memberName)) {
            setValue((SecurityProgressValueVal) value);
        }

        if ("MaxValue".equalsIgnoreCase(memberName)) {
            setMaxValue((SecurityProgressMaxValueVal) value);
        }
    }

    /**
     * Gets the maximum possible value for the progress.
     */
    @SerializedName("max_value")
    @Nullable
    public SecurityProgressMaxValueVal getMaxValue() {
        return mMaxValue;
    }

    /**
     * Gets the current progress value.
     */
    @SerializedName("value")
    @Nullable
    public SecurityProgressValueVal getValue() {
        return mValue;
    }

    public boolean isMaxValue(@NonNull SecurityProgressMaxValueVal maxValue) {
        // maxValue must be non-null; when no maximum is stored the result is false by the equals
        // contract.
        return maxValue.equals(getMaxValue());
    }

    public boolean setMaxValue(@Nullable SecurityProgressMaxValueVal maxValue) {
        // No range or relation to Value is checked, and the result is always true.
        mMaxValue = maxValue;

        return true;
    }

    public boolean isValue(@NonNull SecurityProgressValueVal value) {
        return value.equals(getValue());
    }

    public boolean setValue(@Nullable SecurityProgressValueVal value) {
        mValue = value;

        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Null members count as 0, so an empty instance hashes to 0, and one with only Value set
        // to hash h gives 31 * h.
        result = 31 * result + (mValue == null ? 0 : mValue.hashCode());
        result = 31 * result + (mMaxValue == null ? 0 : mMaxValue.hashCode());

        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The classes must match exactly, so a subclass instance never equals this one.
        if (o == null || (getClass() != o.getClass())) {
            return false;
        }

        SecurityProgressVal obj = (SecurityProgressVal) o;

        if (mValue != null ? !mValue.equals(obj.mValue) : obj.mValue != null) {
            return false;
        }
        if (mMaxValue != null ? !mMaxValue.equals(obj.mMaxValue) : obj.mMaxValue != null) {
            return false;
        }

        return true;
    }

    @NonNull
    public static SecurityProgressVal fromByteArray(@NonNull ByteArrayInputStream input) {
        Checks.checkNotNull(input);

        SecurityProgressVal obj = new SecurityProgressVal();
        // Value must be read before MaxValue, matching toByteArray, because each read consumes its
        // bytes from the shared stream.
        obj.setValue(SecurityProgressValueVal.fromByteArray(input));
        obj.setMaxValue(SecurityProgressMaxValueVal.fromByteArray(input));

        return obj;
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream output) {
        Checks.checkNotNull(output);

        // A null member writes nothing, so the output holds only the members that are set, still
        // in Value then MaxValue order.
        if (null != mValue) {
            mValue.toByteArray(output);
        }
        if (null != mMaxValue) {
            mMaxValue.toByteArray(output);
        }

        return output;
    }
}
