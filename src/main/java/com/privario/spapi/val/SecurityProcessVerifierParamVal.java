/*
 * Holds a five-member structure and converts it to and from bytes: an access key generation count,
 * an issue and an expiry timestamp, a server ephemeral public key and a server verifier signature.
 * fromByteArray fills the members in that order from one stream, and toByteArray writes them in
 * the same order, so the two must change together. The fields are declared in alphabetical order.
 * Every method that walks all members instead follows the stream order: equals, hashCode, the name
 * lookups and both serializers.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class SecurityProcessVerifierParamVal extends StructValue {
    public static final String BASE_NAME = "SecurityProcessVerifierParamVal";
    /**
     * A fixed literal for the whole structure's width in bits, not a sum of the members' sizes.
     */
    public static final int SIZE = 864;
    public static final int BYTES = Converters.bitsToBytes(SIZE);
    public static final int VERSION = 0;

    @Nullable
    private SecurityProcessVerifierParamAccessKeyGenerationCountVal mAccessKeyGenerationCount;
    @Nullable
    private SecTimestampVal mExpiryTime;
    @Nullable
    private SecTimestampVal mIssueTimestamp;
    @Nullable
    private Ecc192PublicKeyVal mServerEphemeralPublicKey;
    @Nullable
    private Ecc192SignatureVal mServerVerifier;

    /**
     * Constructors
     */

    public SecurityProcessVerifierParamVal() {
    }

    @NonNull
    public static SecurityProcessVerifierParamVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        Checks.checkNotNull(stream);
        SecurityProcessVerifierParamVal val = new SecurityProcessVerifierParamVal();

        // Order matters here. The issue timestamp is read before the expiry time, and both use
        // SecTimestampVal, so swapping these two calls would still compile but would silently
        // exchange the two times.
        val.setAccessKeyGenerationCount(SecurityProcessVerifierParamAccessKeyGenerationCountVal.fromByteArray(stream));
        val.setIssueTimestamp(SecTimestampVal.fromByteArray(stream));
        val.setExpiryTime(SecTimestampVal.fromByteArray(stream));
        // The public key precedes the signature in the stream, and each read consumes its own
        // bytes from the shared stream.
        val.setServerEphemeralPublicKey(Ecc192PublicKeyVal.fromByteArray(stream));
        val.setServerVerifier(Ecc192SignatureVal.fromByteArray(stream));
        return val;
    }

    /**
     * Object Overrides
     */

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        
        SecurityProcessVerifierParamVal that = (SecurityProcessVerifierParamVal) o;
        // Each line treats two nulls as equal and a null against a non-null as different. The
        // first mismatch returns false without comparing the later members.
        if (mAccessKeyGenerationCount != null ? !mAccessKeyGenerationCount.equals(that.mAccessKeyGenerationCount) : that.mAccessKeyGenerationCount != null) return false;
        if (mIssueTimestamp != null ? !mIssueTimestamp.equals(that.mIssueTimestamp) : that.mIssueTimestamp != null) return false;
        if (mExpiryTime != null ? !mExpiryTime.equals(that.mExpiryTime) : that.mExpiryTime != null) return false;
        if (mServerEphemeralPublicKey != null ? !mServerEphemeralPublicKey.equals(that.mServerEphemeralPublicKey) : that.mServerEphemeralPublicKey != null) return false;
        return (mServerVerifier != null ? mServerVerifier.equals(that.mServerVerifier) : that.mServerVerifier == null);
    }

    @SerializedName("access_key_generation_count")
    @Nullable
    public SecurityProcessVerifierParamAccessKeyGenerationCountVal getAccessKeyGenerationCount() {
        return mAccessKeyGenerationCount;
    }

    @SerializedName("expiry_time")
    @Nullable
    public SecTimestampVal getExpiryTime() {
        return mExpiryTime;
    }

    @SerializedName("issue_timestamp")
    @Nullable
    public SecTimestampVal getIssueTimestamp() {
        return mIssueTimestamp;
    }

    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String name) {
        // Names compare case-insensitively. An unknown name yields null, the same result as a
        // member that is unset.
        if ("AccessKeyGenerationCount".equalsIgnoreCase(name)) return getAccessKeyGenerationCount();
        if ("IssueTimestamp".equalsIgnoreCase(name)) return getIssueTimestamp();
        if ("ExpiryTime".equalsIgnoreCase(name)) return getExpiryTime();
        if ("ServerEphemeralPublicKey".equalsIgnoreCase(name)) return getServerEphemeralPublicKey();
        if ("ServerVerifier".equalsIgnoreCase(name)) return getServerVerifier();
        return null;
    }

    @SerializedName("server_ephemeral_public_key")
    @Nullable
    public Ecc192PublicKeyVal getServerEphemeralPublicKey() {
        return mServerEphemeralPublicKey;
    }

    @SerializedName("server_verifier")
    @Nullable
    public Ecc192SignatureVal getServerVerifier() {
        return mServerVerifier;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Starting from 0 and multiplying by 31 before each member makes the result depend on
        // member order. A null member contributes 0 to its step.
        result = 31 * result + (mAccessKeyGenerationCount != null ? mAccessKeyGenerationCount.hashCode() : 0);
        result = 31 * result + (mIssueTimestamp != null ? mIssueTimestamp.hashCode() : 0);
        result = 31 * result + (mExpiryTime != null ? mExpiryTime.hashCode() : 0);
        result = 31 * result + (mServerEphemeralPublicKey != null ? mServerEphemeralPublicKey.hashCode() : 0);
        result = 31 * result + (mServerVerifier != null ? mServerVerifier.hashCode() : 0);
        return result;
    }

    /**
     * Utility Methods
     */

    public boolean isAccessKeyGenerationCount(@NonNull SecurityProcessVerifierParamAccessKeyGenerationCountVal value) {
        // Uses the argument's equals, so a null argument throws NullPointerException instead of
        // returning false.
        return value.equals(getAccessKeyGenerationCount());
    }

    public boolean isExpiryTime(@NonNull SecTimestampVal value) {
        return value.equals(getExpiryTime());
    }

    public boolean isIssueTimestamp(@NonNull SecTimestampVal value) {
        return value.equals(getIssueTimestamp());
    }

    public boolean isServerEphemeralPublicKey(@NonNull Ecc192PublicKeyVal value) {
        return value.equals(getServerEphemeralPublicKey());
    }

    public boolean isServerVerifier(@NonNull Ecc192SignatureVal value) {
        return value.equals(getServerVerifier());
    }

    /**
     * Setters store the value as given, null included, and always return true.
     */
    public boolean setAccessKeyGenerationCount(@Nullable SecurityProcessVerifierParamAccessKeyGenerationCountVal value) {
       mAccessKeyGenerationCount = value;
       return true;
    }

    public boolean setExpiryTime(@Nullable SecTimestampVal value) {
       mExpiryTime = value;
       return true;
    }

    public boolean setIssueTimestamp(@Nullable SecTimestampVal value) {
       mIssueTimestamp = value;
       return true;
    }

    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value) {
        // Each check is independent, so an unknown name is ignored. A value whose type does not
        // match the named member throws ClassCastException at the cast, and a null value clears
        // the member.
        if ("AccessKeyGenerationCount".equalsIgnoreCase(name)) setAccessKeyGenerationCount((SecurityProcessVerifierParamAccessKeyGenerationCountVal) value);
        if ("IssueTimestamp".equalsIgnoreCase(name)) setIssueTimestamp((SecTimestampVal) value);
        if ("ExpiryTime".equalsIgnoreCase(name)) setExpiryTime((SecTimestampVal) value);
        if ("ServerEphemeralPublicKey".equalsIgnoreCase(name)) setServerEphemeralPublicKey((Ecc192PublicKeyVal) value);
        if ("ServerVerifier".equalsIgnoreCase(name)) setServerVerifier((Ecc192SignatureVal) value);
    }

    public boolean setServerEphemeralPublicKey(@Nullable Ecc192PublicKeyVal value) {
       mServerEphemeralPublicKey = value;
       return true;
    }

    public boolean setServerVerifier(@Nullable Ecc192SignatureVal value) {
       mServerVerifier = value;
       return true;
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream) {
        Checks.checkNotNull(stream);

        // Null members are skipped, so a partly filled structure yields fewer bytes than
        // fromByteArray would consume.
        if(mAccessKeyGenerationCount != null) mAccessKeyGenerationCount.toByteArray(stream);
        if(mIssueTimestamp != null) mIssueTimestamp.toByteArray(stream);
        if(mExpiryTime != null) mExpiryTime.toByteArray(stream);
        if(mServerEphemeralPublicKey != null) mServerEphemeralPublicKey.toByteArray(stream);
        if(mServerVerifier != null) mServerVerifier.toByteArray(stream);
        return stream;
    }

    /**
     * Fall Back Accessor Methods
     */

    @NonNull
    public SecurityProcessVerifierParamAccessKeyGenerationCountVal getAccessKeyGenerationCount(@NonNull SecurityProcessVerifierParamAccessKeyGenerationCountVal fallback) {
        // The fallback passes through Checks.checkNotNull before elvis runs, because Java
        // evaluates arguments first. It is therefore checked even when the member is set.
        return Checks.elvis(mAccessKeyGenerationCount, Checks.checkNotNull(fallback));
    }

    @NonNull
    public SecTimestampVal getExpiryTime(@NonNull SecTimestampVal fallback) {
        return Checks.elvis(mExpiryTime, Checks.checkNotNull(fallback));
    }

    @NonNull
    public SecTimestampVal getIssueTimestamp(@NonNull SecTimestampVal fallback) {
        return Checks.elvis(mIssueTimestamp, Checks.checkNotNull(fallback));
    }

    @NonNull
    public Ecc192PublicKeyVal getServerEphemeralPublicKey(@NonNull Ecc192PublicKeyVal fallback) {
        return Checks.elvis(mServerEphemeralPublicKey, Checks.checkNotNull(fallback));
    }

    @NonNull
    public Ecc192SignatureVal getServerVerifier(@NonNull Ecc192SignatureVal fallback) {
        return Checks.elvis(mServerVerifier, Checks.checkNotNull(fallback));
    }
}
