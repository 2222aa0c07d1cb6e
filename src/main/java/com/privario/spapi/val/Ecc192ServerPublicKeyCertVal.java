package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Fixed-layout certificate struct with seven fields encoded back to back: cert type, flags,
 * reserved, issue timestamp, expiry timestamp, public key, signature. Any field may be null until
 * it is set.
 */
public class Ecc192ServerPublicKeyCertVal extends StructValue {

    public static final String BASE_NAME = "Ecc192ServerPublicKeyCertVal";
    public static final int VERSION = 0;
    public static final int SIZE = 864;

    /**
     * Derived from SIZE, which counts the bits of the whole encoded struct; 864 bits gives 108
     * bytes.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    @Nullable private Ecc192ServerPublicKeyCertCertTypeVal mCertType;
    @Nullable private Ecc192ServerPublicKeyCertFlagsVal mFlags;
    @Nullable private Ecc192ServerPublicKeyCertReservedVal mReserved;
    @Nullable private SecTimestampVal mIssueTimestamp;
    @Nullable private SecTimestampVal mExpiryTimestamp;
    @Nullable private Ecc192PublicKeyVal mPublicKey;
    @Nullable private Ecc192SignatureVal mSignature;

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings({ "NullableProblems" })
    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream target) {
        Checks.checkNotNull(target);

        // Fields are written in the same order fromByteArray reads them. A null field is skipped
        // rather than padded, so the output is shorter than BYTES and every later field moves up;
        // such output does not read back field for field.
        if (mCertType != null) {
            mCertType.toByteArray(target);
        }
        if (mFlags != null) {
            mFlags.toByteArray(target);
        }
        if (mReserved != null) {
            mReserved.toByteArray(target);
        }
        if (mIssueTimestamp != null) {
            mIssueTimestamp.toByteArray(target);
        }
        if (mExpiryTimestamp != null) {
            mExpiryTimestamp.toByteArray(target);
        }
        if (mPublicKey != null) {
            mPublicKey.toByteArray(target);
        }
        if (mSignature != null) {
            mSignature.toByteArray(target);
        }

        // Returns the stream that was passed in, so writes can be chained across nested values.
        return target;
    }

    /**
     * Creates a new {@link Ecc192ServerPublicKeyCertVal} object initialized with a byte array.
     *
     * @param source        byte array to initialize with
     * @return the new {@link Ecc192ServerPublicKeyCertVal} object
     * @throws NullPointerException if any argument is {@code null}
     */
    @SuppressWarnings({ "NullableProblems" })
    @NonNull
    public static Ecc192ServerPublicKeyCertVal fromByteArray(@NonNull ByteArrayInputStream source) {
        // Each read consumes bytes from source, so the reads must stay in the order toByteArray
        // writes them. If a read throws, source is left advanced past the fields already read.
        Checks.checkNotNull(source);

        // Create value object
        Ecc192ServerPublicKeyCertVal value = new Ecc192ServerPublicKeyCertVal();

        // Read values from byte array
        value.setCertType(Ecc192ServerPublicKeyCertCertTypeVal.fromByteArray(source));
        value.setFlags(Ecc192ServerPublicKeyCertFlagsVal.fromByteArray(source));
        value.setReserved(Ecc192ServerPublicKeyCertReservedVal.fromByteArray(source));
        value.setIssueTimestamp(SecTimestampVal.fromByteArray(source));
        // Issue and expiry share the SecTimestampVal type and differ only by position. Swapping
        // these two lines would still compile but would silently swap the timestamps.
        value.setExpiryTimestamp(SecTimestampVal.fromByteArray(source));
        value.setPublicKey(Ecc192PublicKeyVal.fromByteArray(source));
        value.setSignature(Ecc192SignatureVal.fromByteArray(source));

        return value;
    }

    /**
     * Returns this spapi value's cert_type field.
     */
    @SerializedName("cert_type")
    @Nullable
    public Ecc192ServerPublicKeyCertCertTypeVal getCertType() {
        return mCertType;
    }

    /**
     * Returns this spapi value's cert_type field, or default value if {@code null}.
     *
     * @param defaultValue default value if field is {@code null}
     * @return this spapi value's cert_type field, or default value if {@code null}
     */
    @NonNull
    public Ecc192ServerPublicKeyCertCertTypeVal getCertType(@NonNull Ecc192ServerPublicKeyCertCertTypeVal defaultValue) {
        // The default is null-checked even when the field is set, because it is evaluated as an
        // argument before elvis runs. A non-null field is returned as is.
        return Checks.elvis(mCertType , Checks.checkNotNull(defaultValue));
    }

    /**
     * Returns true if this spapi value's cert_type field equals the specified value.
     *
     * @param value value to compare to
     * @return true if equal, otherwise false
     * @throws NullPointerException if any argument is {@code null}
     */
    public boolean isCertType(@NonNull Ecc192ServerPublicKeyCertCertTypeVal value) {
        // A null field gives false, since equals(null) is false under the Object contract.
        return value.equals(getCertType());
    }

    /**
     * Accepts any value, including null, and always returns true. No range or consistency checks
     * are made against the other fields.
     */
    public boolean setCertType(@Nullable Ecc192ServerPublicKeyCertCertTypeVal value) {
        mCertType = value;
        return true;
    }

    /**
     * Returns this spapi value's expiry_timestamp field.
     */
    @SerializedName("expiry_timestamp")
    @Nullable
    public SecTimestampVal getExpiryTimestamp() {
        return mExpiryTimestamp;
    }

    /**
     * Returns this spapi value's expiry_timestamp field, or default value if {@code null}.
     *
     * @param defaultValue default value if field is {@code null}
     * @return this spapi value's expiry_timestamp field, or default value if {@code null}
     */
    @NonNull
    public SecTimestampVal getExpiryTimestamp(@NonNull SecTimestampVal defaultValue) {
        return Checks.elvis(mExpiryTimestamp , Checks.checkNotNull(defaultValue));
    }

    /**
     * Returns true if this spapi value's expiry_timestamp field equals the specified value.
     *
     * @param value value to compare to
     * @return true if equal, otherwise false
     * @throws NullPointerException if any argument is {@code null}
     */
    public boolean isExpiryTimestamp(@NonNull SecTimestampVal value) {
        return value.equals(getExpiryTimestamp());
    }

    public boolean setExpiryTimestamp(@Nullable SecTimestampVal value) {
        mExpiryTimestamp = value;
        return true;
    }

    /**
     * Returns this spapi value's flags field.
     */
    @SerializedName("flags")
    @Nullable
    public Ecc192ServerPublicKeyCertFlagsVal getFlags() {
        return mFlags;
    }

    /**
     * Returns this spapi value's flags field, or default value if {@code null}.
     *
     * @param defaultValue default value if field is {@code null}
     * @return this spapi value's flags field, or default value if {@code null}
     */
    @NonNull
    public Ecc192ServerPublicKeyCertFlagsVal getFlags(@NonNull Ecc192ServerPublicKeyCertFlagsVal defaultValue) {
        return Checks.elvis(mFlags , Checks.checkNotNull(defaultValue));
    }

    /**
     * Returns true if this spapi value's flags field equals the specified value.
     *
     * @param value value to compare to
     * @return true if equal, otherwise false
     * @throws NullPointerException if any argument is {@code null}
     */
    public boolean isFlags(@NonNull Ecc192ServerPublicKeyCertFlagsVal value) {
        return value.equals(getFlags());
    }

    public boolean setFlags(@Nullable Ecc192ServerPublicKeyCertFlagsVal value) {
        mFlags = value;
        return true;
    }

    /**
     * Returns this spapi value's issue_timestamp field.
     */
    @SerializedName("issue_timestamp")
    @Nullable
    public SecTimestampVal getIssueTimestamp() {
        return mIssueTimestamp;
    }

    /**
     * Returns this spapi value's issue_timestamp field, or default value if {@code null}.
     *
     * @param defaultValue default value if field is {@code null}
     * @return this spapi value's issue_timestamp field, or default value if {@code null}
     */
    @NonNull
    public SecTimestampVal getIssueTimestamp(@NonNull SecTimestampVal defaultValue) {
        return Checks.elvis(mIssueTimestamp , Checks.checkNotNull(defaultValue));
    }

    /**
     * Returns true if this spapi value's issue_timestamp field equals the specified value.
     *
     * @param value value to compare to
     * @return true if equal, otherwise false
     * @throws NullPointerException if any argument is {@code null}
     */
    public boolean isIssueTimestamp(@NonNull SecTimestampVal value) {
        return value.equals(getIssueTimestamp());
    }

    public boolean setIssueTimestamp(@Nullable SecTimestampVal value) {
        mIssueTimestamp = value;
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings({ "NullableProblems" })
    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String name) {
        // Names match case-insensitively against the camel-case member names, not the snake_case
        // serialized names, so "cert_type" returns null. An unknown name also returns null, the
        // same result as an unset field.
        if ("CertType".equalsIgnoreCase(name)) {
            return getCertType();
        }

        if ("Flags".equalsIgnoreCase(name)) {
            return getFlags();
        }

        if ("Reserved".equalsIgnoreCase(name)) {
            return getReserved();
        }

        if ("IssueTimestamp".equalsIgnoreCase(name)) {
            return getIssueTimestamp();
        }

        if ("ExpiryTimestamp".equalsIgnoreCase(name)) {
            return getExpiryTimestamp();
        }

        if ("PublicKey".equalsIgnoreCase(name)) {
            return getPublicKey();
        }

        if ("Signature".equalsIgnoreCase(name)) {
            return getSignature();
        }

        return null;
    }

    /**
     * Returns this spapi value's public_key field.
     */
    @SerializedName("public_key")
    @Nullable
    public Ecc192PublicKeyVal getPublicKey() {
        return mPublicKey;
    }

    /**
     * Returns this spapi value's public_key field, or default value if {@code null}.
     *
     * @param defaultValue default value if field is {@code null}
     * @return this spapi value's public_key field, or default value if {@code null}
     */
    @NonNull
    public Ecc192PublicKeyVal getPublicKey(@NonNull Ecc192PublicKeyVal defaultValue) {
        return Checks.elvis(mPublicKey , Checks.checkNotNull(defaultValue));
    }

    /**
     * Returns true if this spapi value's public_key field equals the specified value.
     *
     * @param value value to compare to
     * @return true if equal, otherwise false
     * @throws NullPointerException if any argument is {@code null}
     */
    public boolean isPublicKey(@NonNull Ecc192PublicKeyVal value) {
        return value.equals(getPublicKey());
    }

    public boolean setPublicKey(@Nullable Ecc192PublicKeyVal value) {
        mPublicKey = value;
        return true;
    }

    /**
     * Returns this spapi value's reserved field.
     */
    @SerializedName("reserved")
    @Nullable
    public Ecc192ServerPublicKeyCertReservedVal getReserved() {
        return mReserved;
    }

    /**
     * Returns this spapi value's reserved field, or default value if {@code null}.
     *
     * @param defaultValue default value if field is {@code null}
     * @return this spapi value's reserved field, or default value if {@code null}
     */
    @NonNull
    public Ecc192ServerPublicKeyCertReservedVal getReserved(@NonNull Ecc192ServerPublicKeyCertReservedVal defaultValue) {
        return Checks.elvis(mReserved , Checks.checkNotNull(defaultValue));
    }

    /**
     * Returns true if this spapi value's reserved field equals the specified value.
     *
     * @param value value to compare to
     * @return true if equal, otherwise false
     * @throws NullPointerException if any argument is {@code null}
     */
    public boolean isReserved(@NonNull Ecc192ServerPublicKeyCertReservedVal value) {
        return value.equals(getReserved());
    }

    public boolean setReserved(@Nullable Ecc192ServerPublicKeyCertReservedVal value) {
        mReserved = value;
        return true;
    }

    /**
     * Returns this spapi value's signature field.
     */
    @SerializedName("signature")
    @Nullable
    public Ecc192SignatureVal getSignature() {
        return mSignature;
    }

    /**
     * Returns this spapi value's signature field, or default value if {@code null}.
     *
     * @param defaultValue default value if field is {@code null}
     * @return this spapi value's signature field, or default value if {@code null}
     */
    @NonNull
    public Ecc192SignatureVal getSignature(@NonNull Ecc192SignatureVal defaultValue) {
        return Checks.elvis(mSignature , Checks.checkNotNull(defaultValue));
    }

    /**
     * Returns true if this spapi value's signature field equals the specified value.
     *
     * @param value value to compare to
     * @return true if equal, otherwise false
     * @throws NullPointerException if any argument is {@code null}
     */
    public boolean isSignature(@NonNull Ecc192SignatureVal value) {
        return value.equals(getSignature());
    }

    public boolean setSignature(@Nullable Ecc192SignatureVal value) {
        mSignature = value;
        return true;
        }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings({ "NullableProblems" })
    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value) {
        // Each branch is tested on its own, but the names are distinct, so at most one setter
        // runs. An unknown name is ignored without error, a value of the wrong type throws
        // ClassCastException, and a null value clears the field.
        if ("CertType".equalsIgnoreCase(name)) {
            setCertType((Ecc192ServerPublicKeyCertCertTypeVal)value);
        }

        if ("Flags".equalsIgnoreCase(name)) {
            setFlags((Ecc192ServerPublicKeyCertFlagsVal)value);
        }

        if ("Reserved".equalsIgnoreCase(name)) {
            setReserved((Ecc192ServerPublicKeyCertReservedVal)value);
        }

        if ("IssueTimestamp".equalsIgnoreCase(name)) {
            setIssueTimestamp((SecTimestampVal)value);
        }

        if ("ExpiryTimestamp".equalsIgnoreCase(name)) {
            setExpiryTimestamp((SecTimestampVal)value);
        }

        if ("PublicKey".equalsIgnoreCase(name)) {
            setPublicKey((Ecc192PublicKeyVal)value);
        }

        if ("Signature".equalsIgnoreCase(name)) {
            setSignature((Ecc192SignatureVal)value);
        }

    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings({ "RedundantIfStatement" })
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        // Requires the exact same class, so an instance of a subclass never equals an instance of
        // this class.
        if ((object == null) || (getClass() != object.getClass())) return false;

        Ecc192ServerPublicKeyCertVal that = (Ecc192ServerPublicKeyCertVal)object;

        // Two null fields count as equal; a null field and a non-null field do not.
        if (mCertType != null ? !mCertType.equals(that.mCertType) : that.mCertType != null) return false;
        if (mFlags != null ? !mFlags.equals(that.mFlags) : that.mFlags != null) return false;
        if (mReserved != null ? !mReserved.equals(that.mReserved) : that.mReserved != null) return false;
        if (mIssueTimestamp != null ? !mIssueTimestamp.equals(that.mIssueTimestamp) : that.mIssueTimestamp != null) return false;
        if (mExpiryTimestamp != null ? !mExpiryTimestamp.equals(that.mExpiryTimestamp) : that.mExpiryTimestamp != null) return false;
        if (mPublicKey != null ? !mPublicKey.equals(that.mPublicKey) : that.mPublicKey != null) return false;
        if (mSignature != null ? !mSignature.equals(that.mSignature) : that.mSignature != null) return false;

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings({ "ControlFlowStatementWithoutBraces" })
    @Override
    public int hashCode() {
        // Combines the fields in the same order equals compares them, with multiplier 31 and nulls
        // counting as 0, so equal values hash alike. Int overflow wraps. With every field null the
        // result is 0.
        int result = mCertType != null ? mCertType.hashCode() : 0;
        result = 31 * result + (mFlags != null ? mFlags.hashCode() : 0);
        result = 31 * result + (mReserved != null ? mReserved.hashCode() : 0);
        result = 31 * result + (mIssueTimestamp != null ? mIssueTimestamp.hashCode() : 0);
        result = 31 * result + (mExpiryTimestamp != null ? mExpiryTimestamp.hashCode() : 0);
        result = 31 * result + (mPublicKey != null ? mPublicKey.hashCode() : 0);
        result = 31 * result + (mSignature != null ? mSignature.hashCode() : 0);
        return result;
    }
}



// EOF
