/*
 * Models a token record of an issued timestamp, a randomiser, a nested clear-text block, an
 * encrypted control key and a signature, and converts it to and from a byte stream. fromByteArray
 * and toByteArray share one field order. The nested block is parsed and written through its own
 * class, so its five subfields sit inline between the randomiser and the control key. Name-based
 * access, equality and hashing cover the same five fields, and any field may be null.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class EncryptedSpapiTokenVal extends StructValue {
    public static final String BASE_NAME = "EncryptedSpapiTokenVal";
    public static final int BYTES;
    public static final int SIZE = 352;
    public static final int VERSION = 0;
    /**
     * Declared alphabetically; the byte layout follows the order in fromByteArray and toByteArray
     * instead.
     */
    @Nullable
    private EncryptedSpapiTokenClearTextDataVal mClearTextData;
    @Nullable
    private AesKeyVal mEncryptedControlKey;
    @Nullable
    private SecTimestampVal mIssuedTimestamp;
    @Nullable
    private EncryptedSpapiTokenRandomiserVal mRandomiser;
    @Nullable
    private EncryptedSpapiTokenSignatureVal mSignature;

    static {
        // Computed once from the bit count SIZE via Converters.bitsToBytes.
        BYTES = Converters.bitsToBytes(SIZE);
    }

    /**
     * Reads issued timestamp, randomiser, clear-text block, encrypted control key and signature,
     * in that order, from the current position. EncryptedSpapiTokenClearTextDataVal.fromByteArray
     * consumes its own subfields in the middle, so any change to that nested layout shifts where
     * the control key and signature are read from. The stream must be non-null.
     */
    @NonNull
    public static EncryptedSpapiTokenVal fromByteArray(@NonNull ByteArrayInputStream byteArrayInputStream) {
        Checks.checkNotNull(byteArrayInputStream);
        EncryptedSpapiTokenVal encryptedSpapiTokenVal = new EncryptedSpapiTokenVal();
        encryptedSpapiTokenVal.setIssuedTimestamp(SecTimestampVal.fromByteArray(byteArrayInputStream));
        encryptedSpapiTokenVal.setRandomiser(EncryptedSpapiTokenRandomiserVal.fromByteArray(byteArrayInputStream));
        encryptedSpapiTokenVal.setClearTextData(EncryptedSpapiTokenClearTextDataVal.fromByteArray(byteArrayInputStream));
        encryptedSpapiTokenVal.setEncryptedControlKey(AesKeyVal.fromByteArray(byteArrayInputStream));
        encryptedSpapiTokenVal.setSignature(EncryptedSpapiTokenSignatureVal.fromByteArray(byteArrayInputStream));
        return encryptedSpapiTokenVal;
    }

    /**
     * Same rule as the nested block: the same concrete class, then each field pair both null or
     * equal. The clear-text comparison delegates to that class's equals, so all of its subfields
     * are compared too.
     */
    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            EncryptedSpapiTokenVal encryptedSpapiTokenVal = (EncryptedSpapiTokenVal) object;
            if (mIssuedTimestamp != null ? !this.mIssuedTimestamp.equals(encryptedSpapiTokenVal.mIssuedTimestamp) : encryptedSpapiTokenVal.mIssuedTimestamp != null) {
                return false;
            }
            if (mRandomiser != null ? !this.mRandomiser.equals(encryptedSpapiTokenVal.mRandomiser) : encryptedSpapiTokenVal.mRandomiser != null) {
                return false;
            }
            if (mClearTextData != null ? !this.mClearTextData.equals(encryptedSpapiTokenVal.mClearTextData) : encryptedSpapiTokenVal.mClearTextData != null) {
                return false;
            }
            if (mEncryptedControlKey != null ? !this.mEncryptedControlKey.equals(encryptedSpapiTokenVal.mEncryptedControlKey) : encryptedSpapiTokenVal.mEncryptedControlKey != null) {
                return false;
            }
            if (mSignature != null ? !this.mSignature.equals(encryptedSpapiTokenVal.mSignature) : encryptedSpapiTokenVal.mSignature != null) {
                return false;
            }
        }
        return true;
    }

    @SerializedName("clear_text_data")
    @Nullable
    public EncryptedSpapiTokenClearTextDataVal getClearTextData() {
        return mClearTextData;
    }

    /**
     * Checks.elvis gets the stored block and the default, and the default passes
     * Checks.checkNotNull even when the block is set; the other two-argument getters match this.
     */
    @NonNull
    public EncryptedSpapiTokenClearTextDataVal getClearTextData(@NonNull EncryptedSpapiTokenClearTextDataVal encryptedSpapiTokenClearTextDataVal) {
        return Checks.elvis(mClearTextData, Checks.checkNotNull(encryptedSpapiTokenClearTextDataVal));
    }

    @SerializedName("encrypted_control_key")
    @Nullable
    public AesKeyVal getEncryptedControlKey() {
        return mEncryptedControlKey;
    }

    @NonNull
    public AesKeyVal getEncryptedControlKey(@NonNull AesKeyVal aesKeyVal) {
        return Checks.elvis(mEncryptedControlKey, Checks.checkNotNull(aesKeyVal));
    }

    @SerializedName("issued_timestamp")
    @Nullable
    public SecTimestampVal getIssuedTimestamp() {
        return mIssuedTimestamp;
    }

    @NonNull
    public SecTimestampVal getIssuedTimestamp(@NonNull SecTimestampVal secTimestampVal) {
        return Checks.elvis(mIssuedTimestamp, Checks.checkNotNull(secTimestampVal));
    }

    /**
     * Names match ignoring case and only at this level: "ClearTextData" returns the whole nested
     * block. A subfield such as "Flags" has to be asked of that block; asked here, it returns
     * null.
     */
    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String str) {
        if ("IssuedTimestamp".equalsIgnoreCase(str)) {
            return getIssuedTimestamp();
        }
        if ("Randomiser".equalsIgnoreCase(str)) {
            return getRandomiser();
        }
        if ("ClearTextData".equalsIgnoreCase(str)) {
            return getClearTextData();
        }
        if ("EncryptedControlKey".equalsIgnoreCase(str)) {
            return getEncryptedControlKey();
        }
        if ("Signature".equalsIgnoreCase(str)) {
            return getSignature();
        }
        return null;
    }

    @SerializedName("randomiser")
    @Nullable
    public EncryptedSpapiTokenRandomiserVal getRandomiser() {
        return mRandomiser;
    }

    @NonNull
    public EncryptedSpapiTokenRandomiserVal getRandomiser(@NonNull EncryptedSpapiTokenRandomiserVal encryptedSpapiTokenRandomiserVal) {
        return Checks.elvis(mRandomiser, Checks.checkNotNull(encryptedSpapiTokenRandomiserVal));
    }

    @SerializedName("signature")
    @Nullable
    public EncryptedSpapiTokenSignatureVal getSignature() {
        return mSignature;
    }

    @NonNull
    public EncryptedSpapiTokenSignatureVal getSignature(@NonNull EncryptedSpapiTokenSignatureVal encryptedSpapiTokenSignatureVal) {
        return Checks.elvis(mSignature, Checks.checkNotNull(encryptedSpapiTokenSignatureVal));
    }

    /**
     * Built like the nested block's hash: the total is multiplied by 31 before each next field,
     * null counts as 0, and overflow wraps. Example: if only the clear-text block is set and
     * hashes to 5, the result is 5 × 31^2 = 4,805, because it is the third of five fields.
     */
    @Override
    public int hashCode() {
        SecTimestampVal secTimestampVal = mIssuedTimestamp;
        int i = 0;
        int iHashCode = (secTimestampVal != null ? secTimestampVal.hashCode() : 0) * 31;
        EncryptedSpapiTokenRandomiserVal encryptedSpapiTokenRandomiserVal = mRandomiser;
        int iHashCode2 = (iHashCode + (encryptedSpapiTokenRandomiserVal != null ? encryptedSpapiTokenRandomiserVal.hashCode() : 0)) * 31;
        EncryptedSpapiTokenClearTextDataVal encryptedSpapiTokenClearTextDataVal = mClearTextData;
        int iHashCode3 = (iHashCode2 + (encryptedSpapiTokenClearTextDataVal != null ? encryptedSpapiTokenClearTextDataVal.hashCode() : 0)) * 31;
        AesKeyVal aesKeyVal = mEncryptedControlKey;
        int iHashCode4 = (iHashCode3 + (aesKeyVal != null ? aesKeyVal.hashCode() : 0)) * 31;
        EncryptedSpapiTokenSignatureVal encryptedSpapiTokenSignatureVal = mSignature;
        if (encryptedSpapiTokenSignatureVal != null) {
            i = encryptedSpapiTokenSignatureVal.hashCode();
        }
        return iHashCode4 + i;
    }

    /**
     * The argument must be non-null; the result is false when the field is unset. The other is*
     * methods work alike.
     */
    public boolean isClearTextData(@NonNull EncryptedSpapiTokenClearTextDataVal encryptedSpapiTokenClearTextDataVal) {
        return encryptedSpapiTokenClearTextDataVal.equals(getClearTextData());
    }

    public boolean isEncryptedControlKey(@NonNull AesKeyVal aesKeyVal) {
        return aesKeyVal.equals(getEncryptedControlKey());
    }

    public boolean isIssuedTimestamp(@NonNull SecTimestampVal secTimestampVal) {
        return secTimestampVal.equals(getIssuedTimestamp());
    }

    public boolean isRandomiser(@NonNull EncryptedSpapiTokenRandomiserVal encryptedSpapiTokenRandomiserVal) {
        return encryptedSpapiTokenRandomiserVal.equals(getRandomiser());
    }

    public boolean isSignature(@NonNull EncryptedSpapiTokenSignatureVal encryptedSpapiTokenSignatureVal) {
        return encryptedSpapiTokenSignatureVal.equals(getSignature());
    }

    /**
     * Always returns true and accepts null; the other setters behave the same way.
     */
    public boolean setClearTextData(@Nullable EncryptedSpapiTokenClearTextDataVal encryptedSpapiTokenClearTextDataVal) {
        mClearTextData = encryptedSpapiTokenClearTextDataVal;
        return true;
    }

    public boolean setEncryptedControlKey(@Nullable AesKeyVal aesKeyVal) {
        mEncryptedControlKey = aesKeyVal;
        return true;
    }

    public boolean setIssuedTimestamp(@Nullable SecTimestampVal secTimestampVal) {
        mIssuedTimestamp = secTimestampVal;
        return true;
    }

    /**
     * Casts the value to the matched field's type, so passing a SecTimestampVal under "Signature"
     * throws ClassCastException. Null clears the field, and an unknown name is ignored.
     */
    @Override
    public void setMemberValue(@NonNull String str, @Nullable SpapiValue spapiValue) {
        if ("IssuedTimestamp".equalsIgnoreCase(str)) {
            setIssuedTimestamp((SecTimestampVal) spapiValue);
        }
        if ("Randomiser".equalsIgnoreCase(str)) {
            setRandomiser((EncryptedSpapiTokenRandomiserVal) spapiValue);
        }
        if ("ClearTextData".equalsIgnoreCase(str)) {
            setClearTextData((EncryptedSpapiTokenClearTextDataVal) spapiValue);
        }
        if ("EncryptedControlKey".equalsIgnoreCase(str)) {
            setEncryptedControlKey((AesKeyVal) spapiValue);
        }
        if ("Signature".equalsIgnoreCase(str)) {
            setSignature((EncryptedSpapiTokenSignatureVal) spapiValue);
        }
    }

    public boolean setRandomiser(@Nullable EncryptedSpapiTokenRandomiserVal encryptedSpapiTokenRandomiserVal) {
        mRandomiser = encryptedSpapiTokenRandomiserVal;
        return true;
    }

    public boolean setSignature(@Nullable EncryptedSpapiTokenSignatureVal encryptedSpapiTokenSignatureVal) {
        mSignature = encryptedSpapiTokenSignatureVal;
        return true;
    }

    /**
     * Writes in the read order and returns the given stream. The randomiser is held in an IntValue
     * local, and the control key and signature in BinaryValue locals, which compiles because their
     * classes extend those types; each object's own toByteArray still runs. A null field writes
     * nothing and moves every later field to an earlier offset.
     */
    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream byteArrayOutputStream) {
        Checks.checkNotNull(byteArrayOutputStream);
        SecTimestampVal secTimestampVal = mIssuedTimestamp;
        if (secTimestampVal != null) {
            secTimestampVal.toByteArray(byteArrayOutputStream);
        }
        IntValue intValue = mRandomiser;
        if (intValue != null) {
            intValue.toByteArray(byteArrayOutputStream);
        }
        EncryptedSpapiTokenClearTextDataVal encryptedSpapiTokenClearTextDataVal = mClearTextData;
        if (encryptedSpapiTokenClearTextDataVal != null) {
            encryptedSpapiTokenClearTextDataVal.toByteArray(byteArrayOutputStream);
        }
        BinaryValue binaryValue = mEncryptedControlKey;
        if (binaryValue != null) {
            binaryValue.toByteArray(byteArrayOutputStream);
        }
        BinaryValue binaryValue2 = mSignature;
        if (binaryValue2 != null) {
            binaryValue2.toByteArray(byteArrayOutputStream);
        }
        return byteArrayOutputStream;
    }
}
