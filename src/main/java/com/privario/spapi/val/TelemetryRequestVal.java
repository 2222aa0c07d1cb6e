package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * <PRE>
 * <b>brief</b>     Request data for telemetry event
 * </PRE>
 */
@SuppressWarnings("unused")
public class TelemetryRequestVal extends StructValue {
    /** The base name of this value */
    public static final String BASE_NAME = "TelemetryRequestVal";

    /** The size of this STRUCT */
    public static final int SIZE = 48;

    /** The size in bytes of this value */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    /** The version of this value */
    public static final int VERSION = 0;

    // ----------------------------------------------------------------------------------------

    private @Nullable TelemetryRequestLabelVal mLabel;
    /**
     * All four members are nullable. toByteArray skips null members, so a partly filled request
     * encodes to fewer than BYTES, which is 6 here (48 bits).
     */
    private @Nullable TelemetryRequestTelemetryTypeVal mTelemetryType;
    private @Nullable TelemetryRequestSampleCountVal mSampleCount;
    private @Nullable TelemetryRequestIsLiteVal mIsLite;

    // ----------------------------------------------------------------------------------------

    /**
     * Gets the cookie for this request
     *
     * @return the cookie for this request
     * @see TelemetryRequestLabelVal
     */
    @SerializedName("label")
    @Nullable
    public TelemetryRequestLabelVal getLabel() {
        return mLabel;
    }

    /**
     * Returns the value of the {@link #getLabel()} property or the given {@code defaultValue} if the property is
     * {@code null}.
     *
     * @param defaultValue the value to return if the property is {@code null}
     * @return the label or the given {@code defaultValue}
     */
    @SuppressWarnings("ConstantConditions")
    public
    @NonNull
    TelemetryRequestLabelVal getLabel(@NonNull TelemetryRequestLabelVal defaultValue) {
        // The default goes through checkNotNull before mLabel is looked at. A null default is
        // therefore rejected even when a label is set.
        return Checks.elvis(mLabel, Checks.checkNotNull(defaultValue));
    }

    /**
     * Evaluates if the {@link #getLabel()} property equals the specified {@code target}.
     *
     * @param target the value to test for equality
     * @return true if both values are equal
     */
    public boolean isLabel(@NonNull TelemetryRequestLabelVal target) {
        // equals is called on the target, so an unset label compares unequal instead of throwing.
        // A null target throws.
        return target.equals(getLabel());
    }

    /**
     * Sets the cookie for this request
     *
     * @param label Cookie for this request
     *
     * @return always true
     * @see TelemetryRequestLabelVal
     */
    public boolean setLabel(@Nullable TelemetryRequestLabelVal label) {
        mLabel = label;
        // Neither null nor range is checked here. Passing null clears the label, and the return
        // value is always true.
        return true;
    }

    /**
     * Gets the triggered telemetry event type
     *
     * @return the triggered telemetry event type
     * @see TelemetryRequestTelemetryTypeVal
     */
    @SerializedName("telemetry_type")
    @Nullable
    public TelemetryRequestTelemetryTypeVal getTelemetryType() {
        return mTelemetryType;
    }

    /**
     * Returns the value of the {@link #getTelemetryType()} property or the given {@code defaultValue} if the property
     * is {@code null}.
     *
     * @param defaultValue the value to return if the property is {@code null}
     * @return the telemetry type or the given {@code defaultValue}
     */
    @SuppressWarnings("ConstantConditions")
    public
    @NonNull
    TelemetryRequestTelemetryTypeVal getTelemetryType(@NonNull TelemetryRequestTelemetryTypeVal defaultValue) {
        // The default is checked eagerly. A null default is rejected even when mTelemetryType is
        // set.
        return Checks.elvis(mTelemetryType, Checks.checkNotNull(defaultValue));
    }

    /**
     * Evaluates if the {@link #getTelemetryType()} property equals the specified {@code target}.
     *
     * @param target the value to test for equality
     * @return true if both values are equal
     */
    public boolean isTelemetryType(@NonNull TelemetryRequestTelemetryTypeVal target) {
        // equals is called on the target, so an unset member compares unequal. A null target
        // throws.
        return target.equals(getTelemetryType());
    }

    /**
     * Sets the triggered telemetry event type
     *
     * @param telemetryType Triggered telemetry event type
     *
     * @return always true
     * @see TelemetryRequestTelemetryTypeVal
     */
    public boolean setTelemetryType(@Nullable TelemetryRequestTelemetryTypeVal telemetryType) {
        mTelemetryType = telemetryType;
        return true;
    }

    /**
     * Gets the number of samples to be transmitted
     *
     * @return the number of samples to be transmitted
     * @see TelemetryRequestSampleCountVal
     */
    @SerializedName("sample_count")
    @Nullable
    public TelemetryRequestSampleCountVal getSampleCount() {
        return mSampleCount;
    }

    /**
     * Returns the value of the {@link #getSampleCount()} property or the given {@code defaultValue} if the property
     * is {@code null}.
     *
     * @param defaultValue the value to return if the property is {@code null}
     * @return the sample count or the given {@code defaultValue}
     */
    @SuppressWarnings("ConstantConditions")
    public
    @NonNull
    TelemetryRequestSampleCountVal getSampleCount(@NonNull TelemetryRequestSampleCountVal defaultValue) {
        // The default is checked eagerly. A null default is rejected even when mSampleCount is
        // set.
        return Checks.elvis(mSampleCount, Checks.checkNotNull(defaultValue));
    }

    /**
     * Evaluates if the {@link #getSampleCount()} property equals the specified {@code target}.
     *
     * @param target the value to test for equality
     * @return true if both values are equal
     */
    public boolean isSampleCount(@NonNull TelemetryRequestSampleCountVal target) {
        // equals is called on the target, so an unset member compares unequal. A null target
        // throws.
        return target.equals(getSampleCount());
    }

    /**
     * Sets the number of samples to be transmitted
     *
     * @param sampleCount Number of samples to be transmitted
     *
     * @return always true
     * @see TelemetryRequestSampleCountVal
     */
    public boolean setSampleCount(@Nullable TelemetryRequestSampleCountVal sampleCount) {
        mSampleCount = sampleCount;
        return true;
    }

    /**
     * Gets whether the log should only be toggled on a drop event
     *
     * @return whether the log should only be toggled on a drop event
     * @see TelemetryRequestIsLiteVal
     */
    @SerializedName("is_lite")
    @Nullable
    public TelemetryRequestIsLiteVal getIsLite() {
        return mIsLite;
    }

    /**
     * Returns the value of the {@link #getIsLite()} property or the given {@code defaultValue} if the property is
     * {@code null}.
     *
     * @param defaultValue the value to return if the property is {@code null}
     * @return the is-lite value or the given {@code defaultValue}
     */
    @SuppressWarnings("ConstantConditions")
    public
    @NonNull
    TelemetryRequestIsLiteVal getIsLite(@NonNull TelemetryRequestIsLiteVal defaultValue) {
        // The default is checked eagerly. A null default is rejected even when mIsLite is set.
        return Checks.elvis(mIsLite, Checks.checkNotNull(defaultValue));
    }

    /**
     * Evaluates if the {@link #getIsLite()} property equals the specified {@code target}.
     *
     * @param target the value to test for equality
     * @return true if both values are equal
     */
    public boolean isIsLite(@NonNull TelemetryRequestIsLiteVal target) {
        // equals is called on the target, so an unset member compares unequal. A null target
        // throws.
        return target.equals(getIsLite());
    }

    /**
     * Sets whether the log should only be toggled on a drop event
     *
     * @param isLite whether the log should only be toggled on a drop event
     *
     * @return always true
     * @see TelemetryRequestIsLiteVal
     */
    public boolean setIsLite(@Nullable TelemetryRequestIsLiteVal isLite) {
        mIsLite = isLite;
        return true;
    }

    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String name) {
        // Names are matched ignoring case, so "label" and "LABEL" both work. An unknown name
        // returns null, the same result as an unset member.
        if ("Label".equalsIgnoreCase(name)) return getLabel();
        if ("TelemetryType".equalsIgnoreCase(name)) return getTelemetryType();
        if ("SampleCount".equalsIgnoreCase(name)) return getSampleCount();
        if ("IsLite".equalsIgnoreCase(name)) return getIsLite();
        return null;
    }

    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value) {
        // These are independent ifs, so an unknown name is ignored without error. A value of the
        // wrong type throws ClassCastException, while null clears the member.
        if ("Label".equalsIgnoreCase(name)) setLabel((TelemetryRequestLabelVal) value);
        if ("TelemetryType".equalsIgnoreCase(name)) setTelemetryType((TelemetryRequestTelemetryTypeVal) value);
        if ("SampleCount".equalsIgnoreCase(name)) setSampleCount((TelemetryRequestSampleCountVal) value);
        if ("IsLite".equalsIgnoreCase(name)) setIsLite((TelemetryRequestIsLiteVal) value);
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream) {
        Checks.checkNotNull(stream);

        // The write order is label, telemetry type, sample count, then is-lite. It must match
        // fromByteArray, because the stream carries no field tags.
        if (mLabel != null) mLabel.toByteArray(stream);
        if (mTelemetryType != null) mTelemetryType.toByteArray(stream);
        if (mSampleCount != null) mSampleCount.toByteArray(stream);
        if (mIsLite != null) mIsLite.toByteArray(stream);

        return stream;
    }

    // ----------------------------------------------------------------------------------------

    /**
     * Deserializes a new {@link TelemetryRequestVal} value from the given {@link ByteArrayInputStream}.
     *
     * @param stream the input stream from which to read
     * @return a new {@link TelemetryRequestVal} instance
     */
    @NonNull
    public static TelemetryRequestVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        Checks.checkNotNull(stream);

        TelemetryRequestVal value = new TelemetryRequestVal();

        // Fields are read in the same order toByteArray writes them, and every member is set. A
        // parsed request therefore never has a null member.
        value.setLabel(TelemetryRequestLabelVal.fromByteArray(stream));
        value.setTelemetryType(TelemetryRequestTelemetryTypeVal.fromByteArray(stream));
        value.setSampleCount(TelemetryRequestSampleCountVal.fromByteArray(stream));
        value.setIsLite(TelemetryRequestIsLiteVal.fromByteArray(stream));
        return value;
    }

    @SuppressWarnings("all")
    @Override
    public boolean equals(Object that) {
        if (this == that) return true;
        if (that == null || getClass() != that.getClass()) return false;

        TelemetryRequestVal thatValue = (TelemetryRequestVal) that;

        // A null member is equal only to a null member on the other side.
        if (!(mLabel != null ? mLabel.equals(thatValue.mLabel) : thatValue.mLabel == null)) {
            return false;
        }
        if (!(mTelemetryType != null ? mTelemetryType.equals(thatValue.mTelemetryType) : thatValue.mTelemetryType == null)) {
            return false;
        }
        if (!(mSampleCount != null ? mSampleCount.equals(thatValue.mSampleCount) : thatValue.mSampleCount == null)) {
            return false;
        }
        if (!(mIsLite != null ? mIsLite.equals(thatValue.mIsLite) : thatValue.mIsLite == null)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;

        // With member hashes a, b, c and d the result is 29791*a + 961*b + 31*c + d, which is 31
        // cubed, 31 squared and 31 as multipliers. The int arithmetic may wrap, and null members
        // count as 0.
        result = 31 * result + (mLabel != null ? mLabel.hashCode() : 0);
        result = 31 * result + (mTelemetryType != null ? mTelemetryType.hashCode() : 0);
        result = 31 * result + (mSampleCount != null ? mSampleCount.hashCode() : 0);
        result = 31 * result + (mIsLite != null ? mIsLite.hashCode() : 0);

        return result;
    }

}
