/*
 * Holds a record of four optional parts (random nonce, clear-text data, identifier and signature)
 * and converts it to and from bytes. The binary form is the parts' own encodings placed back to
 * back in that fixed order. toByteArray appends them to a caller's output stream, and
 * fromByteArray reads them from one shared input stream in the same order. Parts can also be
 * reached by a string name through getMemberValue and setMemberValue. equals and hashCode take all
 * four parts into account, and two unset parts count as equal.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static com.privario.common.util.Checks.checkNotNull;
import static com.privario.common.util.Checks.elvis;

public class RecipientIdentityCheckResultVal extends StructValue {

    public static final String BASE_NAME = "RecipientIdentityCheckResultVal";
    public static final int VERSION = 0;
    /**
     * Encoded width in bits; BYTES derives the byte count from this value, so changing SIZE
     * changes BYTES too.
     */
    public static final int SIZE = 352;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    @Nullable
    private RecipientIdentityCheckResultRandomNonceVal mRandomNonce;

    @Nullable
    private RecipientIdentityCheckResultClearTextDataVal mClearTextData;

    @Nullable
    private RecipientIdentityCheckResultIdentifierVal mIdentifier;

    @Nullable
    private RecipientIdentityCheckResultSignatureVal mSignature;

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        // getClass is used rather than instanceof, so an instance of a subclass never equals an
        // instance of this class.
        if (o == null || getClass() != o.getClass()) { return false; }
        RecipientIdentityCheckResultVal that = (RecipientIdentityCheckResultVal) o;
        // Each part is compared null-safely: two unset parts match, while an unset part and a set
        // part never do.
        if (mRandomNonce != null ? !mRandomNonce.equals(that.mRandomNonce) : that.mRandomNonce != null) { return false; }
        if (mClearTextData != null ? !mClearTextData.equals(that.mClearTextData) : that.mClearTextData != null) { return false; }
        if (mIdentifier != null ? !mIdentifier.equals(that.mIdentifier) : that.mIdentifier != null) { return false; }
        if (mSignature != null ? !mSignature.equals(that.mSignature) : that.mSignature != null) { return false; }
        return true;
    }

    @SerializedName("clear_text_data")
    @Nullable
    public RecipientIdentityCheckResultClearTextDataVal getClearTextData() {
        return mClearTextData;
    }

    @SerializedName("identifier")
    @Nullable
    public RecipientIdentityCheckResultIdentifierVal getIdentifier() {
        return mIdentifier;
    }

    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String name) {
        // Names match ignoring case, so "randomnonce" also works; an unknown name returns null,
        // the same result as a known part that is unset.
        if ("RandomNonce".equalsIgnoreCase(name)) { return getRandomNonce(); }
        if ("ClearTextData".equalsIgnoreCase(name)) { return getClearTextData(); }
        if ("Identifier".equalsIgnoreCase(name)) { return getIdentifier(); }
        if ("Signature".equalsIgnoreCase(name)) { return getSignature(); }
        return null;
    }

    @SerializedName("random_nonce")
    @Nullable
    public RecipientIdentityCheckResultRandomNonceVal getRandomNonce() {
        return mRandomNonce;
    }

    @SerializedName("signature")
    @Nullable
    public RecipientIdentityCheckResultSignatureVal getSignature() {
        return mSignature;
    }

    @Override
    public int hashCode() {
        // Starts at 0 and folds the parts in the same order equals checks them, with an unset part
        // adding 0. With all four unset the result is 0, and equal objects always produce equal
        // hashes.
        int result = 0;
        result = 31 * result + (mRandomNonce != null ? mRandomNonce.hashCode() : 0);
        result = 31 * result + (mClearTextData != null ? mClearTextData.hashCode() : 0);
        result = 31 * result + (mIdentifier != null ? mIdentifier.hashCode() : 0);
        result = 31 * result + (mSignature != null ? mSignature.hashCode() : 0);
        return result;
    }

    /**
     * True only when the stored part equals the argument; by the equals contract it is false while
     * the part is unset.
     */
    public boolean isClearTextData(@NonNull RecipientIdentityCheckResultClearTextDataVal clearTextData) {
        return clearTextData.equals(getClearTextData());
    }

    public boolean isIdentifier(@NonNull RecipientIdentityCheckResultIdentifierVal identifier) {
        return identifier.equals(getIdentifier());
    }

    public boolean isRandomNonce(@NonNull RecipientIdentityCheckResultRandomNonceVal randomNonce) {
        return randomNonce.equals(getRandomNonce());
    }

    public boolean isSignature(@NonNull RecipientIdentityCheckResultSignatureVal signature) {
        return signature.equals(getSignature());
    }

    /**
     * Setters accept null to clear a part and always return true.
     */
    public boolean setClearTextData(@Nullable RecipientIdentityCheckResultClearTextDataVal clearTextData) {
        mClearTextData = clearTextData;
        return true;
    }

    public boolean setIdentifier(@Nullable RecipientIdentityCheckResultIdentifierVal identifier) {
        mIdentifier = identifier;
        return true;
    }

    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value) {
        // Each cast throws ClassCastException if value is not of that part's type. A null value
        // clears the named part, and a name that matches none of the four changes nothing.
        if ("RandomNonce".equalsIgnoreCase(name)) { setRandomNonce((RecipientIdentityCheckResultRandomNonceVal)value); }
        if ("ClearTextData".equalsIgnoreCase(name)) { setClearTextData((RecipientIdentityCheckResultClearTextDataVal)value); }
        if ("Identifier".equalsIgnoreCase(name)) { setIdentifier((RecipientIdentityCheckResultIdentifierVal)value); }
        if ("Signature".equalsIgnoreCase(name)) { setSignature((RecipientIdentityCheckResultSignatureVal)value); }
    }

    public boolean setRandomNonce(@Nullable RecipientIdentityCheckResultRandomNonceVal randomNonce) {
        mRandomNonce = randomNonce;
        return true;
    }

    public boolean setSignature(@Nullable RecipientIdentityCheckResultSignatureVal signature) {
        mSignature = signature;
        return true;
    }

    @NonNull
    public RecipientIdentityCheckResultClearTextDataVal getClearTextData(@NonNull RecipientIdentityCheckResultClearTextDataVal defaultValue) {
        // The default is null-checked even when the part is set, so passing null fails whether or
        // not a stored value exists.
        return elvis(mClearTextData, checkNotNull(defaultValue));
    }

    @NonNull
    public RecipientIdentityCheckResultIdentifierVal getIdentifier(@NonNull RecipientIdentityCheckResultIdentifierVal defaultValue) {
        return elvis(mIdentifier, checkNotNull(defaultValue));
    }

    @NonNull
    public RecipientIdentityCheckResultRandomNonceVal getRandomNonce(@NonNull RecipientIdentityCheckResultRandomNonceVal defaultValue) {
        return elvis(mRandomNonce, checkNotNull(defaultValue));
    }

    @NonNull
    public RecipientIdentityCheckResultSignatureVal getSignature(@NonNull RecipientIdentityCheckResultSignatureVal defaultValue) {
        return elvis(mSignature, checkNotNull(defaultValue));
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream buf) {
        checkNotNull(buf);
        // An unset part writes no bytes, so the output covers only the parts that are set.
        // fromByteArray reads all four in turn, so a round trip relies on every part being
        // present. These checks must also keep the same order as the reads.
        if (mRandomNonce != null) {
            mRandomNonce.toByteArray(buf);
        }
        if (mClearTextData != null) {
            mClearTextData.toByteArray(buf);
        }
        if (mIdentifier != null) {
            mIdentifier.toByteArray(buf);
        }
        if (mSignature != null) {
            mSignature.toByteArray(buf);
        }
        return buf;
    }

    @NonNull
    public static RecipientIdentityCheckResultVal fromByteArray(@NonNull ByteArrayInputStream buf) {
        checkNotNull(buf);
        // Each part's fromByteArray consumes its own bytes from the shared buf. These calls must
        // therefore follow the same order as the writes in toByteArray; swapping two would hand
        // each reader the other's bytes.
        final RecipientIdentityCheckResultVal val = new RecipientIdentityCheckResultVal();
        val.setRandomNonce(RecipientIdentityCheckResultRandomNonceVal.fromByteArray(buf));
        val.setClearTextData(RecipientIdentityCheckResultClearTextDataVal.fromByteArray(buf));
        val.setIdentifier(RecipientIdentityCheckResultIdentifierVal.fromByteArray(buf));
        val.setSignature(RecipientIdentityCheckResultSignatureVal.fromByteArray(buf));
        return val;
    }

}
