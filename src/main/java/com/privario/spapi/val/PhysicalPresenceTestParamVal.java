/*
 * Holds the three parts of a physical presence test parameter block (challenge data, clear-text
 * data and signature) and converts them to and from bytes. fromByteArray reads the parts one after
 * another from a shared stream, and toByteArray writes them back in the same order, so both must
 * keep that order for a value to round-trip. Members can also be reached by name through
 * getMemberValue and setMemberValue, and equals and hashCode both cover all three members.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Physical presence test parameters
 */
public class PhysicalPresenceTestParamVal extends StructValue {

    public static final String BASE_NAME = "PhysicalPresenceTestParamVal";
    public static final int VERSION = 0;

    /**
     * Declared encoded length of the whole block in bits; BYTES is derived from it by
     * Converters.bitsToBytes.
     */
    public static final int SIZE = 224;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    /* Challenge Data */
    @Nullable
    private PhysicalPresenceTestParamChallengeDataVal mChallengeData;

    /* Clear-text Data */
    @Nullable
    private PhysicalPresenceTestParamClearTextDataVal mClearTextData;

    /* Signature */
    @Nullable
    private PhysicalPresenceTestParamSignatureVal mSignature;

    /**
     * Builds a value by letting each member type consume its own bytes from the stream: challenge
     * data first, then clear-text data, then signature. Each child read advances the stream, so
     * the next one starts where the previous one stopped.
     */
    @NonNull
    public static PhysicalPresenceTestParamVal fromByteArray(@NonNull ByteArrayInputStream is) {
        Checks.checkNotNull(is);

        PhysicalPresenceTestParamVal val = new PhysicalPresenceTestParamVal();

        /* Challenge Data */
        val.setChallengeData(PhysicalPresenceTestParamChallengeDataVal.fromByteArray(is));

        /* Clear-text Data */
        val.setClearTextData(PhysicalPresenceTestParamClearTextDataVal.fromByteArray(is));

        /* Signature */
        val.setSignature(PhysicalPresenceTestParamSignatureVal.fromByteArray(is));

        return val;
    }

    @Override
    public boolean equals(Object o) {
        // Two values are equal only when they are the same class and every member matches, where
        // two null members count as matching. A subclass instance never equals this class because
        // getClass is compared rather than instanceof.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhysicalPresenceTestParamVal that = (PhysicalPresenceTestParamVal) o;

        if (!(mChallengeData != null ? mChallengeData.equals(that.mChallengeData) : that.mChallengeData == null))
            return false;
        if (!(mClearTextData != null ? mClearTextData.equals(that.mClearTextData) : that.mClearTextData == null))
            return false;
        if (!(mSignature != null ? mSignature.equals(that.mSignature) : that.mSignature == null))
            return false;

        return true;
    }

    /**
     * Challenge Data
     */
    @Nullable
    @SerializedName("challenge_data")
    public PhysicalPresenceTestParamChallengeDataVal getChallengeData() {
        return mChallengeData;
    }

    /**
     * Clear-text Data
     */
    @Nullable
    @SerializedName("clear_text_data")
    public PhysicalPresenceTestParamClearTextDataVal getClearTextData() {
        return mClearTextData;
    }

    /**
     * Looks up a member by name ignoring case, so "challengedata" and "CHALLENGEDATA" both return
     * the challenge data. An unknown name returns null, which cannot be told apart from a known
     * member that is unset.
     */
    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String name) {
        if ("ChallengeData".equalsIgnoreCase(name)) return getChallengeData();
        if ("ClearTextData".equalsIgnoreCase(name)) return getClearTextData();
        if ("Signature".equalsIgnoreCase(name)) return getSignature();

        return null;
    }

    /**
     * Signature
     */
    @Nullable
    @SerializedName("signature")
    public PhysicalPresenceTestParamSignatureVal getSignature() {
        return mSignature;
    }

    /**
     * Folds the three member hashes with multiplier 31 starting from 0, with null counting as 0,
     * so it agrees with equals. With all members null the result is 0; with only the signature set
     * it is just the signature's hash.
     */
    @Override
    public int hashCode() {
        int result = 0;

        result = 31 * result + (mChallengeData != null ? mChallengeData.hashCode() : 0);

        result = 31 * result + (mClearTextData != null ? mClearTextData.hashCode() : 0);

        result = 31 * result + (mSignature != null ? mSignature.hashCode() : 0);

        return result;
    }

    /**
     * Compares with the argument's own equals against the stored member, so when the member is
     * unset that equals receives null.
     */
    public boolean isChallengeData(@NonNull PhysicalPresenceTestParamChallengeDataVal challengeData) {
        return challengeData.equals(getChallengeData());
    }

    public boolean isClearTextData(@NonNull PhysicalPresenceTestParamClearTextDataVal clearTextData) {
        return clearTextData.equals(getClearTextData());
    }

    public boolean isSignature(@NonNull PhysicalPresenceTestParamSignatureVal signature) {
        return signature.equals(getSignature());
    }

    /**
     * Challenge Data
     */
    public boolean setChallengeData(@Nullable PhysicalPresenceTestParamChallengeDataVal value) {
        // Stores the reference as given, null included; the setter reports true in every case.
        mChallengeData = value;
        return true;
    }

    /**
     * Clear-text Data
     */
    public boolean setClearTextData(@Nullable PhysicalPresenceTestParamClearTextDataVal value) {
        mClearTextData = value;
        return true;
    }

    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value) {
        // Each name is tested on its own and the value is cast to that member's type. A value of
        // the wrong type throws ClassCastException, null clears the member, and an unrecognized
        // name changes nothing.
        if ("ChallengeData".equalsIgnoreCase(name)) setChallengeData((PhysicalPresenceTestParamChallengeDataVal) value);
        if ("ClearTextData".equalsIgnoreCase(name)) setClearTextData((PhysicalPresenceTestParamClearTextDataVal) value);
        if ("Signature".equalsIgnoreCase(name)) setSignature((PhysicalPresenceTestParamSignatureVal) value);
    }

    /**
     * Signature
     */
    public boolean setSignature(@Nullable PhysicalPresenceTestParamSignatureVal value) {
        mSignature = value;
        return true;
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream os) {
        // Writes the members in the order fromByteArray reads them and skips any that are null, so
        // a partly filled value produces fewer bytes than a full one. The same stream is returned
        // for chaining.
        Checks.checkNotNull(os);

        /* Challenge Data */
        if (mChallengeData != null) mChallengeData.toByteArray(os);

        /* Clear-text Data */
        if (mClearTextData != null) mClearTextData.toByteArray(os);

        /* Signature */
        if (mSignature != null) mSignature.toByteArray(os);

        return os;
    }

    /**
     * Challenge Data
     */
    @NonNull
    public PhysicalPresenceTestParamChallengeDataVal getChallengeData(@NonNull PhysicalPresenceTestParamChallengeDataVal defaultValue) {
        // The default is null-checked by Checks.checkNotNull before Checks.elvis runs, even when
        // the member is set, because Java evaluates arguments before the call.
        return Checks.elvis(mChallengeData, Checks.checkNotNull(defaultValue));
    }

    /**
     * Clear-text Data
     */
    @NonNull
    public PhysicalPresenceTestParamClearTextDataVal getClearTextData(@NonNull PhysicalPresenceTestParamClearTextDataVal defaultValue) {
        // As with challenge data, the default is checked whether or not clear-text data is
        // present.
        return Checks.elvis(mClearTextData, Checks.checkNotNull(defaultValue));
    }

    /**
     * Signature
     */
    @NonNull
    public PhysicalPresenceTestParamSignatureVal getSignature(@NonNull PhysicalPresenceTestParamSignatureVal defaultValue) {
        // As with the other members, the default is checked whether or not a signature is present.
        return Checks.elvis(mSignature, Checks.checkNotNull(defaultValue));
    }

}
