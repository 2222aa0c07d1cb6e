package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * DeviceNumberVal.
 * <pre>
 * DeviceNumber
 *
 * Structure describing the device number
 *
 * </pre>
 */
@SuppressWarnings({ "PMD.TooManyMethods", "unused" })
public class DeviceNumberVal extends StructValue {

    /**
     * Base Name.
     */
    public static final String BASE_NAME = "DeviceNumberVal";

    /**
     * Version.
     */
    public static final int VERSION = 0;

    /**
     * Size.
     */
    public static final int SIZE = 80;

    /**
     * Bytes.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);


    //
    // Members
    //

    @Nullable
    private DeviceNumberBuildStandardIdentifierVal mBuildStandardIdentifier;

    // Every member starts null, and every method here treats null as "not set".
    @Nullable
    private DeviceNumberChecksumDigitVal mChecksumDigit;

    @Nullable
    private DeviceNumberCompanyIdentifierVal mCompanyIdentifier;

    @Nullable
    private DeviceNumberProductModelVal mProductModel;

    @Nullable
    private DeviceNumberProductTypeVal mProductType;

    @Nullable
    private DeviceNumberSerialNumberVal mSerialNumber;


    //
    // Constructor
    //

    public DeviceNumberVal() {
    }


    //
    // java.lang.Object
    //

    @Override
    public boolean equals(Object o) {

        // Identity short-circuit: an instance always equals itself, even when every member is
        // unset.
        boolean isEqual = (this == o);

        // Uses an exact class match instead of instanceof, so a subclass instance is never equal
        // to a DeviceNumberVal and equals stays symmetric.
        if (!isEqual && o != null && (getClass() == o.getClass())) {

            // The cast cannot fail, because the class match above has already held.
            DeviceNumberVal that = (DeviceNumberVal) o;

            // Members are compared null-safely. Two unset members count as equal, and a set member
            // never equals an unset one. Any member added here must also be added to hashCode so
            // the two stay consistent.
            isEqual = (mCompanyIdentifier != null
                    ? mCompanyIdentifier.equals(that.mCompanyIdentifier)
                    : that.mCompanyIdentifier == null)
                    && (mProductType != null
                    ? mProductType.equals(that.mProductType)
                    : that.mProductType == null)
                    && (mProductModel != null
                    ? mProductModel.equals(that.mProductModel)
                    : that.mProductModel == null)
                    && (mSerialNumber != null
                    ? mSerialNumber.equals(that.mSerialNumber)
                    : that.mSerialNumber == null)
                    && (mChecksumDigit != null
                    ? mChecksumDigit.equals(that.mChecksumDigit)
                    : that.mChecksumDigit == null)
                    && (mBuildStandardIdentifier != null
                    ? mBuildStandardIdentifier.equals(that.mBuildStandardIdentifier)
                    : that.mBuildStandardIdentifier == null);

        }

        return isEqual;

    }


    /**
     * Returns the {@link #BuildStandardIdentifier} value for this {@link DeviceNumberVal}, or null if not set.
     *
     * @return the {@link #BuildStandardIdentifier} value instance, or null
     */
    @SerializedName("build_standard_identifier")
    @Nullable
    public DeviceNumberBuildStandardIdentifierVal getBuildStandardIdentifier() {
        return mBuildStandardIdentifier;
    }


    /**
     * Returns the {@link #ChecksumDigit} value for this {@link DeviceNumberVal}, or null if not set.
     *
     * @return the {@link #ChecksumDigit} value instance, or null
     */
    @SerializedName("checksum_digit")
    @Nullable
    public DeviceNumberChecksumDigitVal getChecksumDigit() {
        return mChecksumDigit;
    }


    /**
     * Returns the {@link #CompanyIdentifier} value for this {@link DeviceNumberVal}, or null if not set.
     *
     * @return the {@link #CompanyIdentifier} value instance, or null
     */
    @SerializedName("company_identifier")
    @Nullable
    public DeviceNumberCompanyIdentifierVal getCompanyIdentifier() {
        return mCompanyIdentifier;
    }


    //
    // StructValue
    //

    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String name) {

        // Member names match case-insensitively, so "serialnumber" and "SerialNumber" resolve to
        // the same member.
        if ("CompanyIdentifier".equalsIgnoreCase(name)) {
            return getCompanyIdentifier();
        }
        if ("ProductType".equalsIgnoreCase(name)) {
            return getProductType();
        }
        if ("ProductModel".equalsIgnoreCase(name)) {
            return getProductModel();
        }
        if ("SerialNumber".equalsIgnoreCase(name)) {
            return getSerialNumber();
        }
        if ("ChecksumDigit".equalsIgnoreCase(name)) {
            return getChecksumDigit();
        }
        if ("BuildStandardIdentifier".equalsIgnoreCase(name)) {
            return getBuildStandardIdentifier();
        }
        // An unknown name returns null, which is the same result as a known member that is unset.
        return null;

    }


    /**
     * Returns the {@link #ProductModel} value for this {@link DeviceNumberVal}, or null if not set.
     *
     * @return the {@link #ProductModel} value instance, or null
     */
    @SerializedName("product_model")
    @Nullable
    public DeviceNumberProductModelVal getProductModel() {
        return mProductModel;
    }


    /**
     * Returns the {@link #ProductType} value for this {@link DeviceNumberVal}, or null if not set.
     *
     * @return the {@link #ProductType} value instance, or null
     */
    @SerializedName("product_type")
    @Nullable
    public DeviceNumberProductTypeVal getProductType() {
        return mProductType;
    }


    /**
     * Returns the {@link #SerialNumber} value for this {@link DeviceNumberVal}, or null if not set.
     *
     * @return the {@link #SerialNumber} value instance, or null
     */
    @SerializedName("serial_number")
    @Nullable
    public DeviceNumberSerialNumberVal getSerialNumber() {
        return mSerialNumber;
    }


    //
    // java.lang.Object
    //

    @Override
    public int hashCode() {

        // Combines member hashes in the same order as equals, using multiplier 31, with an unset
        // member contributing 0. Int overflow simply wraps. Values that are equal under equals
        // therefore always produce the same hash.
        int result = (mCompanyIdentifier != null ? mCompanyIdentifier.hashCode() : 0);
        result = 31 * result + (mProductType != null ? mProductType.hashCode() : 0);
        result = 31 * result + (mProductModel != null ? mProductModel.hashCode() : 0);
        result = 31 * result + (mSerialNumber != null ? mSerialNumber.hashCode() : 0);
        result = 31 * result + (mChecksumDigit != null ? mChecksumDigit.hashCode() : 0);
        result = 31 * result + (mBuildStandardIdentifier != null ? mBuildStandardIdentifier.hashCode() : 0);

        return result;

    }


    /**
     * Tests whether the {@link #BuildStandardIdentifier} field in {@link DeviceNumberVal} is equivalent to the provided
     * value.
     *
     * @param value the instance to compare to
     *
     * @return true if the values are equivalent, false otherwise
     *
     * @see #getBuildStandardIdentifier()
     */
    public boolean isBuildStandardIdentifier(@NonNull DeviceNumberBuildStandardIdentifierVal value) {
        // The argument's own equals decides the result, and an unset member is handed to it as
        // null. A null argument throws NullPointerException before any comparison.
        return value.equals(getBuildStandardIdentifier());
    }


    /**
     * Tests whether the {@link #ChecksumDigit} field in {@link DeviceNumberVal} is equivalent to the provided
     * value.
     *
     * @param value the instance to compare to
     *
     * @return true if the values are equivalent, false otherwise
     *
     * @see #getChecksumDigit()
     */
    public boolean isChecksumDigit(@NonNull DeviceNumberChecksumDigitVal value) {
        return value.equals(getChecksumDigit());
    }


    /**
     * Tests whether the {@link #CompanyIdentifier} field in {@link DeviceNumberVal} is equivalent to the provided
     * value.
     *
     * @param value the instance to compare to
     *
     * @return true if the values are equivalent, false otherwise
     *
     * @see #getCompanyIdentifier()
     */
    public boolean isCompanyIdentifier(@NonNull DeviceNumberCompanyIdentifierVal value) {
        return value.equals(getCompanyIdentifier());
    }


    /**
     * Tests whether the {@link #ProductModel} field in {@link DeviceNumberVal} is equivalent to the provided
     * value.
     *
     * @param value the instance to compare to
     *
     * @return true if the values are equivalent, false otherwise
     *
     * @see #getProductModel()
     */
    public boolean isProductModel(@NonNull DeviceNumberProductModelVal value) {
        return value.equals(getProductModel());
    }


    /**
     * Tests whether the {@link #ProductType} field in {@link DeviceNumberVal} is equivalent to the provided
     * value.
     *
     * @param value the instance to compare to
     *
     * @return true if the values are equivalent, false otherwise
     *
     * @see #getProductType()
     */
    public boolean isProductType(@NonNull DeviceNumberProductTypeVal value) {
        return value.equals(getProductType());
    }


    /**
     * Tests whether the {@link #SerialNumber} field in {@link DeviceNumberVal} is equivalent to the provided
     * value.
     *
     * @param value the instance to compare to
     *
     * @return true if the values are equivalent, false otherwise
     *
     * @see #getSerialNumber()
     */
    public boolean isSerialNumber(@NonNull DeviceNumberSerialNumberVal value) {
        return value.equals(getSerialNumber());
    }


    /**
     * Sets the value for the {@link #BuildStandardIdentifier} field for this {@link DeviceNumberVal}.
     *
     * @param value the {@link #BuildStandardIdentifier} field instance, or null
     *
     * @return true if the new value is valid, false otherwise
     */
    public boolean setBuildStandardIdentifier(@Nullable DeviceNumberBuildStandardIdentifierVal value) {
        // No check is made here: the setter always returns true, and null clears the member.
        mBuildStandardIdentifier = value;
        return true;
    }


    /**
     * Sets the value for the {@link #ChecksumDigit} field for this {@link DeviceNumberVal}.
     *
     * @param value the {@link #ChecksumDigit} field instance, or null
     *
     * @return true if the new value is valid, false otherwise
     */
    public boolean setChecksumDigit(@Nullable DeviceNumberChecksumDigitVal value) {
        mChecksumDigit = value;
        return true;
    }


    /**
     * Sets the value for the {@link #CompanyIdentifier} field for this {@link DeviceNumberVal}.
     *
     * @param value the {@link #CompanyIdentifier} field instance, or null
     *
     * @return true if the new value is valid, false otherwise
     */
    public boolean setCompanyIdentifier(@Nullable DeviceNumberCompanyIdentifierVal value) {
        mCompanyIdentifier = value;
        return true;
    }


    // Every branch is tested, not only the first match. The names are distinct, so at most one
    // setter runs, and an unknown name changes nothing.
    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value) {

        if ("CompanyIdentifier".equalsIgnoreCase(name)) {
            // The cast throws ClassCastException when value is some other SpapiValue type. A null
            // value passes the cast and clears the member.
            setCompanyIdentifier((DeviceNumberCompanyIdentifierVal) value);
        }
        if ("ProductType".equalsIgnoreCase(name)) {
            setProductType((DeviceNumberProductTypeVal) value);
        }
        if ("ProductModel".equalsIgnoreCase(name)) {
            setProductModel((DeviceNumberProductModelVal) value);
        }
        if ("SerialNumber".equalsIgnoreCase(name)) {
            setSerialNumber((DeviceNumberSerialNumberVal) value);
        }
        if ("ChecksumDigit".equalsIgnoreCase(name)) {
            setChecksumDigit((DeviceNumberChecksumDigitVal) value);
        }
        if ("BuildStandardIdentifier".equalsIgnoreCase(name)) {
            setBuildStandardIdentifier((DeviceNumberBuildStandardIdentifierVal) value);
        }
    }


    /**
     * Sets the value for the {@link #ProductModel} field for this {@link DeviceNumberVal}.
     *
     * @param value the {@link #ProductModel} field instance, or null
     *
     * @return true if the new value is valid, false otherwise
     */
    public boolean setProductModel(@Nullable DeviceNumberProductModelVal value) {
        mProductModel = value;
        return true;
    }


    /**
     * Sets the value for the {@link #ProductType} field for this {@link DeviceNumberVal}.
     *
     * @param value the {@link #ProductType} field instance, or null
     *
     * @return true if the new value is valid, false otherwise
     */
    public boolean setProductType(@Nullable DeviceNumberProductTypeVal value) {
        mProductType = value;
        return true;
    }


    /**
     * Sets the value for the {@link #SerialNumber} field for this {@link DeviceNumberVal}.
     *
     * @param value the {@link #SerialNumber} field instance, or null
     *
     * @return true if the new value is valid, false otherwise
     */
    public boolean setSerialNumber(@Nullable DeviceNumberSerialNumberVal value) {
        mSerialNumber = value;
        return true;
    }


    //
    // BinaryValue
    //

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream) {

        Checks.checkNotNull(stream);

        // Serialize the companyIdentifier def
        if (null != mCompanyIdentifier) {
            // The wire order is CompanyIdentifier, ProductType, ProductModel, SerialNumber,
            // ChecksumDigit, BuildStandardIdentifier. It differs from the field declaration order
            // and must match fromByteArray. An unset member writes nothing and leaves no
            // placeholder. fromByteArray reads all six members unconditionally, so only a fully
            // set value reads back as it was written.
            mCompanyIdentifier.toByteArray(stream);
        }

        // Serialize the productType def
        if (null != mProductType) {
            mProductType.toByteArray(stream);
        }

        // Serialize the productModel def
        if (null != mProductModel) {
            mProductModel.toByteArray(stream);
        }

        // Serialize the serialNumber def
        if (null != mSerialNumber) {
            mSerialNumber.toByteArray(stream);
        }

        // Serialize the checksumDigit def
        if (null != mChecksumDigit) {
            mChecksumDigit.toByteArray(stream);
        }

        // Serialize the buildStandardIdentifier def
        if (null != mBuildStandardIdentifier) {
            mBuildStandardIdentifier.toByteArray(stream);
        }

        // Returns the same stream it was given, so calls can be chained.
        return stream;

    }


    /**
     * Returns the {@link #BuildStandardIdentifier} value for this {@link DeviceNumberVal}, or the default value if not
     * set.
     *
     * @param defaultValue the default value to return if the field has no value, not null
     *
     * @return the {@link #BuildStandardIdentifier} value instance, or defaultValue
     */
    @NonNull
    public DeviceNumberBuildStandardIdentifierVal getBuildStandardIdentifier(
            @NonNull DeviceNumberBuildStandardIdentifierVal defaultValue) {
        // The default is checked even when the member is set, because arguments are evaluated
        // before elvis runs. A null default is therefore rejected either way.
        return Checks.elvis(mBuildStandardIdentifier, Checks.checkNotNull(defaultValue));
    }


    /**
     * Returns the {@link #ChecksumDigit} value for this {@link DeviceNumberVal}, or the default value if not set.
     *
     * @param defaultValue the default value to return if the field has no value, not null
     *
     * @return the {@link #ChecksumDigit} value instance, or defaultValue
     */
    @NonNull
    public DeviceNumberChecksumDigitVal getChecksumDigit(@NonNull DeviceNumberChecksumDigitVal defaultValue) {
        return Checks.elvis(mChecksumDigit, Checks.checkNotNull(defaultValue));
    }


    /**
     * Returns the {@link #CompanyIdentifier} value for this {@link DeviceNumberVal}, or the default value if not set.
     *
     * @param defaultValue the default value to return if the field has no value, not null
     *
     * @return the {@link #CompanyIdentifier} value instance, or defaultValue
     */
    @NonNull
    public DeviceNumberCompanyIdentifierVal getCompanyIdentifier(@NonNull DeviceNumberCompanyIdentifierVal defaultValue) {
        return Checks.elvis(mCompanyIdentifier, Checks.checkNotNull(defaultValue));
    }


    /**
     * Returns the {@link #ProductModel} value for this {@link DeviceNumberVal}, or the default value if not set.
     *
     * @param defaultValue the default value to return if the field has no value, not null
     *
     * @return the {@link #ProductModel} value instance, or defaultValue
     */
    @NonNull
    public DeviceNumberProductModelVal getProductModel(@NonNull DeviceNumberProductModelVal defaultValue) {
        return Checks.elvis(mProductModel, Checks.checkNotNull(defaultValue));
    }


    /**
     * Returns the {@link #ProductType} value for this {@link DeviceNumberVal}, or the default value if not set.
     *
     * @param defaultValue the default value to return if the field has no value, not null
     *
     * @return the {@link #ProductType} value instance, or defaultValue
     */
    @NonNull
    public DeviceNumberProductTypeVal getProductType(@NonNull DeviceNumberProductTypeVal defaultValue) {
        return Checks.elvis(mProductType, Checks.checkNotNull(defaultValue));
    }


    /**
     * Returns the {@link #SerialNumber} value for this {@link DeviceNumberVal}, or the default value if not set.
     *
     * @param defaultValue the default value to return if the field has no value, not null
     *
     * @return the {@link #SerialNumber} value instance, or defaultValue
     */
    @NonNull
    public DeviceNumberSerialNumberVal getSerialNumber(@NonNull DeviceNumberSerialNumberVal defaultValue) {
        return Checks.elvis(mSerialNumber, Checks.checkNotNull(defaultValue));
    }


    /**
     * Returns a new instance of {@link DeviceNumberVal} from the provided {@link ByteArrayInputStream}.
     *
     * @param stream the instance containing the byte array representation of the {@link DeviceNumberVal} being requested
     *
     * @return the {@link DeviceNumberVal} instance produced from the byte array
     */
    @NonNull
    public static DeviceNumberVal fromByteArray(@NonNull ByteArrayInputStream stream) {

        Checks.checkNotNull(stream);

        // Starts with every member unset. The reads below fill the members one at a time from the
        // shared stream, each consuming only its own bytes, in the same order toByteArray writes
        // them.
        DeviceNumberVal result = new DeviceNumberVal();

        // Deserialize the companyIdentifier field
        result.setCompanyIdentifier(
                DeviceNumberCompanyIdentifierVal.fromByteArray(stream)
        );

        // Deserialize the productType field
        result.setProductType(
                DeviceNumberProductTypeVal.fromByteArray(stream)
        );

        // Deserialize the productModel field
        result.setProductModel(
                DeviceNumberProductModelVal.fromByteArray(stream)
        );

        // Deserialize the serialNumber field
        result.setSerialNumber(
                DeviceNumberSerialNumberVal.fromByteArray(stream)
        );

        // Deserialize the checksumDigit field
        result.setChecksumDigit(
                DeviceNumberChecksumDigitVal.fromByteArray(stream)
        );

        // Deserialize the buildStandardIdentifier field
        result.setBuildStandardIdentifier(
                DeviceNumberBuildStandardIdentifierVal.fromByteArray(stream)
        );

        return result;

    }


}
