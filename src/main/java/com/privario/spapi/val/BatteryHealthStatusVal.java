package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * SPAPI Type: Struct<br>
 * BitSize: 16<br>
 * Container type of all status values related to battery health
 */
public class BatteryHealthStatusVal extends StructValue {
    public static final String BASE_NAME = "BatteryHealthStatusVal";
    public static final int VERSION = 0;
    public static final int SIZE = 16;
    /**
     * SIZE is in bits, so the 16-bit struct gives BYTES = 2.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    /**
     * Either member may be null: unset by a caller, or cleared through setMemberValue with a null
     * value.
     */
    @Nullable
    private BatteryHealthStatusPercentageVal mPercentage;
    @Nullable
    private BatteryHealthStatusRatingVal mRating;

    /**
     * Construct instance from ByteArrayInputStream
     *
     * @param inStream stream to read from
     * @return new instance of {@link BatteryHealthStatusVal}
     */
    @NonNull
    public static BatteryHealthStatusVal fromByteArray(@NonNull ByteArrayInputStream inStream) {
        // Members are read in wire order: Percentage first, then Rating. toByteArray writes them
        // in the same order, so the two must change together or decoding misreads the fields.
        Checks.checkNotNull(inStream);

        BatteryHealthStatusVal newObject = new BatteryHealthStatusVal();

        newObject.setPercentage(BatteryHealthStatusPercentageVal.fromByteArray(inStream));
        newObject.setRating(BatteryHealthStatusRatingVal.fromByteArray(inStream));

        return newObject;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        BatteryHealthStatusVal other = (BatteryHealthStatusVal) obj;

        // Null-safe comparison: two unset members count as equal, and a set member never equals an
        // unset one.
        if (mPercentage != null ? !mPercentage.equals(other.mPercentage) : other.mPercentage != null) {
            return false;
        }
        if (mRating != null ? !mRating.equals(other.mRating) : other.mRating != null) {
            return false;
        }

        return true;
    }

    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String name) {
        // Member names match case-insensitively. An unknown name returns null, which is also what
        // an unset member returns.
        if ("Percentage".equalsIgnoreCase(name)) {
            return getPercentage();
        }
        if ("Rating".equalsIgnoreCase(name)) {
            return getRating();
        }

        return null;
    }

    /**
     * Get {@link com.privario.spapi.val.BatteryHealthStatusPercentageVal} value
     */
    @Nullable
    @SerializedName("percentage")
    public BatteryHealthStatusPercentageVal getPercentage() {
        return mPercentage;
    }

    /**
     * Get {@link com.privario.spapi.val.BatteryHealthStatusRatingVal} value
     */
    @Nullable
    @SerializedName("rating")
    public BatteryHealthStatusRatingVal getRating() {
        return mRating;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Uses the same two members as equals so equal structs hash alike. An unset member
        // contributes 0.
        result = 31 * result + (mPercentage != null ? mPercentage.hashCode() : 0);
        result = 31 * result + (mRating != null ? mRating.hashCode() : 0);
        return result;
    }

    /**
     * Check if Percentage is equal to the value passed.
     *
     * @param expected value to check against
     * @return true if it is, false otherwise
     */
    public boolean isPercentage(@NonNull BatteryHealthStatusPercentageVal expected) {
        // Called on expected, so an unset Percentage is passed as null and does not throw here.
        return expected.equals(getPercentage());
    }

    /**
     * Check if Rating is equal to the value passed.
     *
     * @param expected value to check against
     * @return true if it is, false otherwise
     */
    public boolean isRating(@NonNull BatteryHealthStatusRatingVal expected) {
        return expected.equals(getRating());
    }

    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value) {
        if ("Percentage".equalsIgnoreCase(name)) {
            // The cast throws ClassCastException if value has the wrong type. An unknown name is
            // ignored without error.
            setPercentage((BatteryHealthStatusPercentageVal)value);
        }
        if ("Rating".equalsIgnoreCase(name)) {
            setRating((BatteryHealthStatusRatingVal)value);
        }
    }

    /**
     * Set {@link com.privario.spapi.val.BatteryHealthStatusPercentageVal} value
     *
     * @return true if the input was valid, false otherwise
     */
    public boolean setPercentage(@Nullable BatteryHealthStatusPercentageVal value) {
        // Always returns true; no range check is made here.
        mPercentage = value;
        return true;
    }

    /**
     * Set {@link com.privario.spapi.val.BatteryHealthStatusRatingVal} value
     *
     * @return true if the input was valid, false otherwise
     */
    public boolean setRating(@Nullable BatteryHealthStatusRatingVal value) {
        mRating = value;
        return true;
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream outStream) {
        Checks.checkNotNull(outStream);

        // An unset member writes nothing, so the output is then shorter than BYTES.
        if (mPercentage != null) {
            mPercentage.toByteArray(outStream);
        }
        if (mRating != null) {
            mRating.toByteArray(outStream);
        }

        return outStream;
    }

    /**
     * Get value for {@link BatteryHealthStatusPercentageVal}, with default value provided if not set.
     */
    @NonNull
    public BatteryHealthStatusPercentageVal getPercentage(@NonNull BatteryHealthStatusPercentageVal defaultValue) {
        // defaultValue must be non-null even when Percentage is set, because it is checked before
        // the fallback.
        return Checks.elvis(mPercentage, Checks.checkNotNull(defaultValue));
    }

    /**
     * Get value for {@link BatteryHealthStatusRatingVal}, with default value provided if not set.
     */
    @NonNull
    public BatteryHealthStatusRatingVal getRating(@NonNull BatteryHealthStatusRatingVal defaultValue) {
        return Checks.elvis(mRating, Checks.checkNotNull(defaultValue));
    }
}
