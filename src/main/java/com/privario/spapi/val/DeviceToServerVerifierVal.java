package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * DeviceToServerVerifierVal.
 * <pre>
 * Device To Server Verifier
 *
 * </pre>
 */
@SuppressWarnings({ "PMD.TooManyMethods", "unused" })
public class DeviceToServerVerifierVal extends StructValue {

    /**
     * Base Name.
     */
    public static final String BASE_NAME = "DeviceToServerVerifierVal";

    /**
     * Version.
     */
    public static final int VERSION = 0;

    /**
     * Size.
     */
    public static final int SIZE = 384;

    /**
     * Bytes.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);


    //
    // Members
    //

    @Nullable
    private Ecc192SignatureVal mSignature;


    //
    // Constructor
    //

    public DeviceToServerVerifierVal() {
    }


    //
    // java.lang.Object
    //

    @Override
    public boolean equals(Object o) {

        boolean isEqual = (this == o);

        // Uses an exact class match, so a subclass instance is never equal to this class and
        // equals stays symmetric.
        if (!isEqual && o != null && (getClass() == o.getClass())) {

            DeviceToServerVerifierVal that = (DeviceToServerVerifierVal) o;

            // Compared null-safely: two unset signatures count as equal, and a set signature never
            // equals an unset one.
            isEqual = (mSignature != null
                    ? mSignature.equals(that.mSignature)
                    : that.mSignature == null);

        }

        return isEqual;

    }


    //
    // StructValue
    //

    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String name) {

        // The name matches case-insensitively. Any other name returns null, the same as an unset
        // signature.
        if ("Signature".equalsIgnoreCase(name)) {
            return getSignature();
        }
        return null;

    }


    /**
     * Returns the {@link #Signature} value for this {@link DeviceToServerVerifierVal}, or null if not set.
     *
     * @return the {@link #Signature} value instance, or null
     */
    @SerializedName("signature")
    @Nullable
    public Ecc192SignatureVal getSignature() {
        return mSignature;
    }


    //
    // java.lang.Object
    //

    @Override
    public int hashCode() {

        // The hash is the signature's own hash, or 0 when unset, which keeps it consistent with
        // equals.
        int result = (mSignature != null ? mSignature.hashCode() : 0);

        return result;

    }


    /**
     * Tests whether the {@link #Signature} field in {@link DeviceToServerVerifierVal} is equivalent to the provided
     * value.
     *
     * @param value the instance to compare to
     *
     * @return true if the values are equivalent, false otherwise
     *
     * @see #getSignature()
     */
    public boolean isSignature(@NonNull Ecc192SignatureVal value) {
        return value.equals(getSignature());
    }


    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value) {

        // Other names are ignored. A value that is not an Ecc192SignatureVal throws
        // ClassCastException, and null clears the signature.
        if ("Signature".equalsIgnoreCase(name)) {
            setSignature((Ecc192SignatureVal) value);
        }
    }


    /**
     * Sets the value for the {@link #Signature} field for this {@link DeviceToServerVerifierVal}.
     *
     * @param value the {@link #Signature} field instance, or null
     *
     * @return true if the new value is valid, false otherwise
     */
    public boolean setSignature(@Nullable Ecc192SignatureVal value) {
        mSignature = value;
        return true;
    }


    //
    // BinaryValue
    //

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream) {

        Checks.checkNotNull(stream);

        // Serialize the signature def
        if (null != mSignature) {
            // An unset signature writes nothing. fromByteArray always reads one signature, so an
            // unset value does not read back as it was written.
            mSignature.toByteArray(stream);
        }

        return stream;

    }


    /**
     * Returns the {@link #Signature} value for this {@link DeviceToServerVerifierVal}, or the default value if not set.
     *
     * @param defaultValue the default value to return if the field has no value, not null
     *
     * @return the {@link #Signature} value instance, or defaultValue
     */
    @NonNull
    public Ecc192SignatureVal getSignature(@NonNull Ecc192SignatureVal defaultValue) {
        // The default is checked even when the signature is set, because the argument is evaluated
        // before elvis runs.
        return Checks.elvis(mSignature, Checks.checkNotNull(defaultValue));
    }


    /**
     * Returns a new instance of {@link DeviceToServerVerifierVal} from the provided {@link ByteArrayInputStream}.
     *
     * @param stream the instance containing the byte array representation of the {@link DeviceToServerVerifierVal}
     *               being requested
     *
     * @return the {@link DeviceToServerVerifierVal} instance produced from the byte array
     */
    @NonNull
    public static DeviceToServerVerifierVal fromByteArray(@NonNull ByteArrayInputStream stream) {

        Checks.checkNotNull(stream);

        // Signature is the only member, so the whole payload is read as a single
        // Ecc192SignatureVal.
        DeviceToServerVerifierVal result = new DeviceToServerVerifierVal();

        // Deserialize the signature field
        result.setSignature(
                Ecc192SignatureVal.fromByteArray(stream)
        );

        return result;

    }


}
