/*
 * Pairs a minimum and a maximum polling period into one structure, read and written in that order.
 * fromByteArray reads the minimum first and then the maximum from the same stream, so swapping the
 * two calls would swap the fields. getMemberValue and setMemberValue also reach the members by
 * name. equals and hashCode cover both fields and handle null.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * The range the data polling period may be set within: the shortest, then the longest period.
 */
public class DataDataPollingPeriodRangeVal extends StructValue {

    public static final String BASE_NAME = "DataDataPollingPeriodRangeVal";
    public static final int VERSION = 0;
    /**
     * SIZE is in bits: two 16-bit members give 32, and BYTES converts that to bytes.
     */
    public static final int SIZE = 32;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    @Nullable
    private DataDataPollingPeriodRangeMinVal mMin;

    @Nullable
    private DataDataPollingPeriodRangeMaxVal mMax;

    @NonNull
    public static DataDataPollingPeriodRangeVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        Checks.checkNotNull(stream);
        DataDataPollingPeriodRangeVal value = new DataDataPollingPeriodRangeVal();
        // The order matters, because the minimum occupies the first bytes of the stream and the
        // maximum follows.
        value.setMin(DataDataPollingPeriodRangeMinVal.fromByteArray(stream));
        value.setMax(DataDataPollingPeriodRangeMaxVal.fromByteArray(stream));
        return value;
    }

    @Nullable
    public DataDataPollingPeriodRangeMinVal getMin() {
        return mMin;
    }

    /**
     * Accepts any value, including null, and always returns true; nothing compares it with the
     * maximum.
     */
    public boolean setMin(@Nullable DataDataPollingPeriodRangeMinVal min) {
        mMin = min;
        return true;
    }

    @Nullable
    public DataDataPollingPeriodRangeMaxVal getMax() {
        return mMax;
    }

    public boolean setMax(@Nullable DataDataPollingPeriodRangeMaxVal max) {
        mMax = max;
        return true;
    }

    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String name) {
        // Matching ignores case, so "min" and "MIN" both work; any other name returns null.
        if ("Min".equalsIgnoreCase(name)) {
            return getMin();
        } else if ("Max".equalsIgnoreCase(name)) {
            return getMax();
        }
        return null;
    }

    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value) {
        // An unknown name is ignored without error; for a known name, a value of the wrong type
        // makes the cast throw ClassCastException, while null passes through.
        if ("Min".equalsIgnoreCase(name)) {
            setMin((DataDataPollingPeriodRangeMinVal) value);
        } else if ("Max".equalsIgnoreCase(name)) {
            setMax((DataDataPollingPeriodRangeMaxVal) value);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DataDataPollingPeriodRangeVal that = (DataDataPollingPeriodRangeVal) o;
        // Two null members count as equal, and a null on only one side makes the values unequal.
        return (mMin != null ? mMin.equals(that.mMin) : that.mMin == null)
                && (mMax != null ? mMax.equals(that.mMax) : that.mMax == null);
    }

    @Override
    public int hashCode() {
        int result = mMin != null ? mMin.hashCode() : 0;
        // Combines the two hashes with multiplier 31, counting null as 0; both members null gives
        // 0.
        result = 31 * result + (mMax != null ? mMax.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream) {
        Checks.checkNotNull(stream);
        // A null member writes nothing, so a value with only mMax set produces just the maximum's
        // bytes.
        if (mMin != null) {
            mMin.toByteArray(stream);
        }
        if (mMax != null) {
            mMax.toByteArray(stream);
        }
        return stream;
    }
}
