package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Value class for StatusCoil v2
 * Use this status to determine if the processor is coupled.
 */
@SuppressWarnings("unused")
public class StatusCoil2Val extends StructValue {

    /**
     * StatusCoil1Val uses the same base name. Only the type member differs: it uses CoilType2Val,
     * while coupling stays CoilCoupling1Val.
     */
    public static final String BASE_NAME = "StatusCoilVal";
    public static final int    VERSION   = 2;

    /**
     * Size is in bits: 0x10 is 16, covering both members together.
     */
    public static final int SIZE  = 0x10;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    /**
     * Either member may be null, as on a freshly constructed instance.
     */
    @Nullable private CoilCoupling1Val mCoilCoupling;
    @Nullable private CoilType2Val     mCoilType;

    /**
     * Parses this value from a byte array stream
     *
     * @param in The ByteArrayInputStream to parse the data from
     *
     * @return A new StatusCoilVal based on the serialized data
     */
    @NonNull
    public static StatusCoil2Val fromByteArray(@NonNull ByteArrayInputStream in) {
        //noinspection ConstantConditions
        Checks.checkNotNull(in);

        StatusCoil2Val result = new StatusCoil2Val();

        // Coupling is read before type. toByteArray writes them in the same order, and changing
        // the order on either side breaks the round trip.
        result.setCoilCoupling(CoilCoupling1Val.fromByteArray(in));
        result.setCoilType(CoilType2Val.fromByteArray(in));

        return result;
    }

    /**
     * Creates an instance
     */
    public StatusCoil2Val() {
        super();
    }

    @Override
    public boolean equals(@Nullable Object other) {

        if (this == other) {
            return true;
        } else if (other == null || getClass() != other.getClass()) {
            return false;
        }

        StatusCoil2Val that = (StatusCoil2Val) other;

        // Members are compared null-safely: two null members count as equal, but null against
        // non-null does not.
        return !(mCoilCoupling != null ? !mCoilCoupling.equals(that.mCoilCoupling) : that.mCoilCoupling != null) &&
               !(mCoilType != null ? !mCoilType.equals(that.mCoilType) : that.mCoilType != null);
    }

    /**
     * The CoilCoupling
     */
    @SerializedName("coil_coupling")
    @Nullable
    public CoilCoupling1Val getCoilCoupling() {
        return mCoilCoupling;
    }

    /**
     * The CoilType
     */
    @SerializedName("coil_type")
    @Nullable
    public CoilType2Val getCoilType() {
        return mCoilType;
    }

    /**
     * Names match ignoring case. Any other name returns null, the same as a member that is not
     * set.
     */
    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String memberName) {

        if ("CoilCoupling".equalsIgnoreCase(memberName)) {
            return getCoilCoupling();
        } else if ("CoilType".equalsIgnoreCase(memberName)) {
            return getCoilType();
        }

        return null;
    }

    @Override
    public int hashCode() {

        // Combines the members that equals compares, with null counting as 0, so equal instances
        // hash alike.
        int result = 0;

        result = 31 * result + (mCoilCoupling != null ? mCoilCoupling.hashCode() : 0);
        result = 31 * result + (mCoilType != null ? mCoilType.hashCode() : 0);

        return result;
    }

    /**
     * Determines if the provided CoilCoupling value is the same as the one currently set
     *
     * @param coilCoupling The CoilCoupling to compare against
     *
     * @return true if this CoilCoupling value is the same as the one provided, false otherwise
     */
    public boolean isCoilCoupling(@NonNull CoilCoupling1Val coilCoupling) {
        // Returns false when no coupling is set.
        return coilCoupling.equals(this.getCoilCoupling());
    }

    /**
     * Determines if the provided CoilType value is the same as the one currently set
     *
     * @param coilType The CoilType to compare against
     *
     * @return true if this CoilType value is the same as the one provided, false otherwise
     */
    public boolean isCoilType(@NonNull CoilType2Val coilType) {
        return coilType.equals(this.getCoilType());
    }

    /**
     * The CoilCoupling
     */
    public boolean setCoilCoupling(@Nullable CoilCoupling1Val coilCoupling) {

        // Always returns true; passing null clears the member.
        mCoilCoupling = coilCoupling;

        return true;
    }

    /**
     * The CoilType
     */
    public boolean setCoilType(@Nullable CoilType2Val coilType) {

        mCoilType = coilType;

        return true;
    }

    @Override
    public void setMemberValue(@NonNull String memberName, @Nullable SpapiValue value) {

        // A value of the wrong type throws ClassCastException, for example a CoilType1Val passed
        // for CoilType. Unknown names are ignored.
        if ("CoilCoupling".equalsIgnoreCase(memberName)) {
            setCoilCoupling((CoilCoupling1Val) value);
        }

        if ("CoilType".equalsIgnoreCase(memberName)) {
            setCoilType((CoilType2Val) value);
        }
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream out) {
        //noinspection ConstantConditions
        Checks.checkNotNull(out);

        // A null member writes nothing, so the output is then shorter than BYTES.
        if (mCoilCoupling != null) {
            mCoilCoupling.toByteArray(out);
        }

        if (mCoilType != null) {
            mCoilType.toByteArray(out);
        }

        return out;
    }

    /**
     * Gets the value set to CoilCoupling, or the default value if CoilCoupling is null
     *
     * @param defaultCoilCoupling The default CoilCoupling to return if CoilCoupling is null
     *
     * @return The CoilCoupling value if non-nil, or the default value otherwise
     */
    @NonNull
    public CoilCoupling1Val getCoilCoupling(@NonNull CoilCoupling1Val defaultCoilCoupling) {
        // The default is checked for null even when a coupling is set.
        return Checks.elvis(mCoilCoupling, Checks.checkNotNull(defaultCoilCoupling));
    }

    /**
     * Gets the value set to CoilType, or the default value if CoilType is null
     *
     * @param defaultCoilType The default CoilType to return if CoilType is null
     *
     * @return The CoilType value if non-nil, or the default value otherwise
     */
    @NonNull
    public CoilType2Val getCoilType(@NonNull CoilType2Val defaultCoilType) {
        return Checks.elvis(mCoilType, Checks.checkNotNull(defaultCoilType));
    }
}
