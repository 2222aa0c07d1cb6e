package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Struct value made of challenge_data, clear_text_data and signature, read and written in that order.
 */
public class AuthorizationCheckParamVal extends StructValue {
    public static final String BASE_NAME = "AuthorizationCheckParamVal";
    public static final int VERSION = 0;
    public static final int SIZE = 224;

    /**
     * SIZE is in bits: 224 bits gives 28 bytes.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    @Nullable
    private AuthorizationCheckParamChallengeDataVal mChallengeData;
    @Nullable
    private AuthorizationCheckParamClearTextDataVal mClearTextData;
    @Nullable
    private AuthorizationCheckParamSignatureVal mSignature;

    /**
     * Each member reads its own bytes from the shared stream, so the calls must keep the order
     * that toByteArray writes: challenge data, then clear text, then signature.
     */
    @NonNull
    public static AuthorizationCheckParamVal fromByteArray(@NonNull ByteArrayInputStream bais) {
        Checks.checkNotNull(bais);

        AuthorizationCheckParamVal val = new AuthorizationCheckParamVal();
        val.setChallengeData(AuthorizationCheckParamChallengeDataVal.fromByteArray(bais));
        val.setClearTextData(AuthorizationCheckParamClearTextDataVal.fromByteArray(bais));
        val.setSignature(AuthorizationCheckParamSignatureVal.fromByteArray(bais));

        return val;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        AuthorizationCheckParamVal that = (AuthorizationCheckParamVal) o;

        // The comparison is null-aware per member, so two instances with every member unset are
        // equal.
        if ((mChallengeData != null) ? !mChallengeData.equals(that.mChallengeData) : (that.mChallengeData != null)) {
            return false;
        }
        if ((mClearTextData != null) ? !mClearTextData.equals(that.mClearTextData) : (that.mClearTextData != null)) {
            return false;
        }
        return (mSignature != null) ? mSignature.equals(that.mSignature) : (that.mSignature == null);
    }

    /**
     * @return challenge_data
     */
    @SerializedName("challenge_data")
    @Nullable
    public AuthorizationCheckParamChallengeDataVal getChallengeData() {
        return mChallengeData;
    }

    /**
     * @return clear_text_data
     */
    @SerializedName("clear_text_data")
    @Nullable
    public AuthorizationCheckParamClearTextDataVal getClearTextData() {
        return mClearTextData;
    }

    /**
     * Names match regardless of case. An unknown name returns null, the same as a known member
     * that is unset.
     */
    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String name) {
        if ("ChallengeData".equalsIgnoreCase(name)) {
            return getChallengeData();
        }
        else if ("ClearTextData".equalsIgnoreCase(name)) {
            return getClearTextData();
        }
        else if ("Signature".equalsIgnoreCase(name)) {
            return getSignature();
        }

        return null;
    }

    /**
     * @return signature
     */
    @SerializedName("signature")
    @Nullable
    public AuthorizationCheckParamSignatureVal getSignature() {
        return mSignature;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Members are mixed in the same order that equals compares them. An unset member adds 0.
        result = (31 * result) + ((mChallengeData != null) ? mChallengeData.hashCode() : 0);
        result = (31 * result) + ((mClearTextData != null) ? mClearTextData.hashCode() : 0);
        result = (31 * result) + ((mSignature != null) ? mSignature.hashCode() : 0);
        return result;
    }

    /**
     * @param v attribute to check
     * @return true if v is equal to the currently set challenge_data attribute value
     */
    public boolean isChallengeData(@NonNull AuthorizationCheckParamChallengeDataVal v) {
        // This is false whenever the member is unset, because v is compared against null.
        return v.equals(getChallengeData());
    }

    /**
     * @param v attribute to check
     * @return true if v is equal to the currently set clear_text_data attribute value
     */
    public boolean isClearTextData(@NonNull AuthorizationCheckParamClearTextDataVal v) {
        return v.equals(getClearTextData());
    }

    /**
     * @param v attribute to check
     * @return true if v is equal to the currently set signature attribute value
     */
    public boolean isSignature(@NonNull AuthorizationCheckParamSignatureVal v) {
        return v.equals(getSignature());
    }

    /**
     * Sets the attribute challenge_data.
     *
     * @param v the desired attribute challenge_data
     * @return true if acceptable, false otherwise.
     */
    public boolean setChallengeData(@Nullable AuthorizationCheckParamChallengeDataVal v) {
        // Every value, including null, is accepted, so this always returns true. Passing null
        // clears the member.
        mChallengeData = v;
        return true;
    }

    /**
     * Sets the attribute clear_text_data.
     *
     * @param v the desired attribute clear_text_data
     * @return true if acceptable, false otherwise.
     */
    public boolean setClearTextData(@Nullable AuthorizationCheckParamClearTextDataVal v) {
        mClearTextData = v;
        return true;
    }

    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value) {
        // These are separate ifs rather than else-if, and a name that matches none is ignored. A
        // value of the wrong type throws ClassCastException. A null value passes the cast and
        // clears the member.
        if ("ChallengeData".equalsIgnoreCase(name)) {
            setChallengeData((AuthorizationCheckParamChallengeDataVal) value);
        }
        if ("ClearTextData".equalsIgnoreCase(name)) {
            setClearTextData((AuthorizationCheckParamClearTextDataVal) value);
        }
        if ("Signature".equalsIgnoreCase(name)) {
            setSignature((AuthorizationCheckParamSignatureVal) value);
        }
    }

    /**
     * Sets the attribute signature.
     *
     * @param v the desired attribute signature
     * @return true if acceptable, false otherwise.
     */
    public boolean setSignature(@Nullable AuthorizationCheckParamSignatureVal v) {
        mSignature = v;
        return true;
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream baos) {
        // Unset members are skipped, so a partly filled struct writes fewer than BYTES bytes and
        // its later members shift forward.
        Checks.checkNotNull(baos);

        if (mChallengeData != null) {
            mChallengeData.toByteArray(baos);
        }
        if (mClearTextData != null) {
            mClearTextData.toByteArray(baos);
        }
        if (mSignature != null) {
            mSignature.toByteArray(baos);
        }

        return baos;
    }

    /**
     * @param defaultVal default value for challenge_data
     * @return The contained challenge_data value if one is present, otherwise returns {@code defaultVal}.
     */
    @NonNull
    public AuthorizationCheckParamChallengeDataVal getChallengeData(@NonNull AuthorizationCheckParamChallengeDataVal defaultVal) {
        // defaultVal is null-checked even when the member is present.
        return Checks.elvis(mChallengeData, Checks.checkNotNull(defaultVal));
    }

    /**
     * @param defaultVal default value for clear_text_data
     * @return The contained clear_text_data value if one is present, otherwise returns {@code defaultVal}.
     */
    @NonNull
    public AuthorizationCheckParamClearTextDataVal getClearTextData(@NonNull AuthorizationCheckParamClearTextDataVal defaultVal) {
        return Checks.elvis(mClearTextData, Checks.checkNotNull(defaultVal));
    }

    /**
     * @param defaultVal default value for signature
     * @return The contained signature value if one is present, otherwise returns {@code defaultVal}.
     */
    @NonNull
    public AuthorizationCheckParamSignatureVal getSignature(@NonNull AuthorizationCheckParamSignatureVal defaultVal) {
        return Checks.elvis(mSignature, Checks.checkNotNull(defaultVal));
    }
}
