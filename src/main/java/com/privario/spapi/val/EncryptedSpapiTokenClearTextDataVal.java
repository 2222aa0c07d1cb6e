/*
 * Holds the five fields of a fixed-size binary record and converts it to and from a byte stream.
 * fromByteArray and toByteArray walk the fields in one shared order: expiry time, access mask,
 * flags, access key sequence, reserved. That shared order is what lets bytes written by one be
 * read back by the other. getMemberValue and setMemberValue give name-based access to the same
 * fields, and equals and hashCode cover all five. Every field may be null, and a null field is
 * left out when writing.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class EncryptedSpapiTokenClearTextDataVal extends StructValue {
    public static final String BASE_NAME = "EncryptedSpapiTokenClearTextDataVal";
    /**
     * Set once in the static initializer from SIZE through Converters.bitsToBytes, so SIZE stays
     * the one place the record length is defined.
     */
    public static final int BYTES;
    /**
     * SIZE counts bits.
     */
    public static final int SIZE = 96;
    public static final int VERSION = 0;
    /**
     * Fields are declared alphabetically; the order that matters for the byte layout is the one in
     * fromByteArray and toByteArray, not this one.
     */
    @Nullable
    private EncryptedSpapiTokenClearTextDataAccessKeySeqVal mAccessKeySeq;
    @Nullable
    private SecurityMaskVal mAccessMask;
    @Nullable
    private SecTimestampVal mExpiryTime;
    @Nullable
    private EncryptedSpapiTokenClearTextDataFlagsVal mFlags;
    @Nullable
    private EncryptedSpapiTokenClearTextDataReservedVal mReserved;

    static {
        BYTES = Converters.bitsToBytes(SIZE);
    }

    /**
     * Reads the fields from the current stream position in wire order, and each child parser
     * consumes its own bytes, so the stream ends right after this record. Changing this order
     * without making the same change in toByteArray breaks reading back what was written. The null
     * check on the stream runs before anything is read.
     */
    @NonNull
    public static EncryptedSpapiTokenClearTextDataVal fromByteArray(@NonNull ByteArrayInputStream byteArrayInputStream) {
        Checks.checkNotNull(byteArrayInputStream);
        EncryptedSpapiTokenClearTextDataVal encryptedSpapiTokenClearTextDataVal = new EncryptedSpapiTokenClearTextDataVal();
        encryptedSpapiTokenClearTextDataVal.setExpiryTime(SecTimestampVal.fromByteArray(byteArrayInputStream));
        encryptedSpapiTokenClearTextDataVal.setAccessMask(SecurityMaskVal.fromByteArray(byteArrayInputStream));
        encryptedSpapiTokenClearTextDataVal.setFlags(EncryptedSpapiTokenClearTextDataFlagsVal.fromByteArray(byteArrayInputStream));
        encryptedSpapiTokenClearTextDataVal.setAccessKeySeq(EncryptedSpapiTokenClearTextDataAccessKeySeqVal.fromByteArray(byteArrayInputStream));
        encryptedSpapiTokenClearTextDataVal.setReserved(EncryptedSpapiTokenClearTextDataReservedVal.fromByteArray(byteArrayInputStream));
        return encryptedSpapiTokenClearTextDataVal;
    }

    /**
     * Equal only when both objects are the same concrete class, so a subclass instance never
     * equals a base instance. Each field pair must then be either both null or equal. The identity
     * test first skips all field comparison when both references are the same object.
     */
    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            EncryptedSpapiTokenClearTextDataVal encryptedSpapiTokenClearTextDataVal = (EncryptedSpapiTokenClearTextDataVal) object;
            if (mExpiryTime != null ? !this.mExpiryTime.equals(encryptedSpapiTokenClearTextDataVal.mExpiryTime) : encryptedSpapiTokenClearTextDataVal.mExpiryTime != null) {
                return false;
            }
            if (mAccessMask != null ? !this.mAccessMask.equals(encryptedSpapiTokenClearTextDataVal.mAccessMask) : encryptedSpapiTokenClearTextDataVal.mAccessMask != null) {
                return false;
            }
            if (mFlags != null ? !this.mFlags.equals(encryptedSpapiTokenClearTextDataVal.mFlags) : encryptedSpapiTokenClearTextDataVal.mFlags != null) {
                return false;
            }
            if (mAccessKeySeq != null ? !this.mAccessKeySeq.equals(encryptedSpapiTokenClearTextDataVal.mAccessKeySeq) : encryptedSpapiTokenClearTextDataVal.mAccessKeySeq != null) {
                return false;
            }
            if (mReserved != null ? !this.mReserved.equals(encryptedSpapiTokenClearTextDataVal.mReserved) : encryptedSpapiTokenClearTextDataVal.mReserved != null) {
                return false;
            }
        }
        return true;
    }

    @SerializedName("access_key_seq")
    @Nullable
    public EncryptedSpapiTokenClearTextDataAccessKeySeqVal getAccessKeySeq() {
        return mAccessKeySeq;
    }

    /**
     * Passes the stored field and the checked default to Checks.elvis. Because Java evaluates
     * arguments first, Checks.checkNotNull runs on the default even when the field is set. The
     * other two-argument getters follow the same pattern.
     */
    @NonNull
    public EncryptedSpapiTokenClearTextDataAccessKeySeqVal getAccessKeySeq(@NonNull EncryptedSpapiTokenClearTextDataAccessKeySeqVal encryptedSpapiTokenClearTextDataAccessKeySeqVal) {
        return Checks.elvis(mAccessKeySeq, Checks.checkNotNull(encryptedSpapiTokenClearTextDataAccessKeySeqVal));
    }

    @SerializedName("access_mask")
    @Nullable
    public SecurityMaskVal getAccessMask() {
        return mAccessMask;
    }

    @NonNull
    public SecurityMaskVal getAccessMask(@NonNull SecurityMaskVal securityMaskVal) {
        return Checks.elvis(mAccessMask, Checks.checkNotNull(securityMaskVal));
    }

    @SerializedName("expiry_time")
    @Nullable
    public SecTimestampVal getExpiryTime() {
        return mExpiryTime;
    }

    @NonNull
    public SecTimestampVal getExpiryTime(@NonNull SecTimestampVal secTimestampVal) {
        return Checks.elvis(mExpiryTime, Checks.checkNotNull(secTimestampVal));
    }

    @SerializedName("flags")
    @Nullable
    public EncryptedSpapiTokenClearTextDataFlagsVal getFlags() {
        return mFlags;
    }

    @NonNull
    public EncryptedSpapiTokenClearTextDataFlagsVal getFlags(@NonNull EncryptedSpapiTokenClearTextDataFlagsVal encryptedSpapiTokenClearTextDataFlagsVal) {
        return Checks.elvis(mFlags, Checks.checkNotNull(encryptedSpapiTokenClearTextDataFlagsVal));
    }

    /**
     * Matches names ignoring case, so "expirytime" and "EXPIRYTIME" both return the expiry time.
     * An unknown name returns null, which a caller cannot tell apart from a known field that is
     * unset.
     */
    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String str) {
        if ("ExpiryTime".equalsIgnoreCase(str)) {
            return getExpiryTime();
        }
        if ("AccessMask".equalsIgnoreCase(str)) {
            return getAccessMask();
        }
        if ("Flags".equalsIgnoreCase(str)) {
            return getFlags();
        }
        if ("AccessKeySeq".equalsIgnoreCase(str)) {
            return getAccessKeySeq();
        }
        if ("Reserved".equalsIgnoreCase(str)) {
            return getReserved();
        }
        return null;
    }

    @SerializedName("reserved")
    @Nullable
    public EncryptedSpapiTokenClearTextDataReservedVal getReserved() {
        return mReserved;
    }

    @NonNull
    public EncryptedSpapiTokenClearTextDataReservedVal getReserved(@NonNull EncryptedSpapiTokenClearTextDataReservedVal encryptedSpapiTokenClearTextDataReservedVal) {
        return Checks.elvis(mReserved, Checks.checkNotNull(encryptedSpapiTokenClearTextDataReservedVal));
    }

    /**
     * Combines the field hashes in the same order as equals: the running total is multiplied by 31
     * before each next field is added, 0 stands for a null field, and int overflow wraps. Example:
     * with only the expiry time set and hashing to 2, the result is 2 × 31^4 = 1,847,042; with
     * only the reserved field hashing to 2, it is just 2.
     */
    @Override
    public int hashCode() {
        SecTimestampVal secTimestampVal = mExpiryTime;
        int i = 0;
        int iHashCode = (secTimestampVal != null ? secTimestampVal.hashCode() : 0) * 31;
        SecurityMaskVal securityMaskVal = mAccessMask;
        int iHashCode2 = (iHashCode + (securityMaskVal != null ? securityMaskVal.hashCode() : 0)) * 31;
        EncryptedSpapiTokenClearTextDataFlagsVal encryptedSpapiTokenClearTextDataFlagsVal = mFlags;
        int iHashCode3 = (iHashCode2 + (encryptedSpapiTokenClearTextDataFlagsVal != null ? encryptedSpapiTokenClearTextDataFlagsVal.hashCode() : 0)) * 31;
        EncryptedSpapiTokenClearTextDataAccessKeySeqVal encryptedSpapiTokenClearTextDataAccessKeySeqVal = mAccessKeySeq;
        int iHashCode4 = (iHashCode3 + (encryptedSpapiTokenClearTextDataAccessKeySeqVal != null ? encryptedSpapiTokenClearTextDataAccessKeySeqVal.hashCode() : 0)) * 31;
        EncryptedSpapiTokenClearTextDataReservedVal encryptedSpapiTokenClearTextDataReservedVal = mReserved;
        if (encryptedSpapiTokenClearTextDataReservedVal != null) {
            i = encryptedSpapiTokenClearTextDataReservedVal.hashCode();
        }
        return iHashCode4 + i;
    }

    /**
     * Calls equals on the argument rather than on the field, so the argument must not be null. An
     * unset field is allowed and, by the equals contract, yields false. The other is* methods work
     * the same way.
     */
    public boolean isAccessKeySeq(@NonNull EncryptedSpapiTokenClearTextDataAccessKeySeqVal encryptedSpapiTokenClearTextDataAccessKeySeqVal) {
        return encryptedSpapiTokenClearTextDataAccessKeySeqVal.equals(getAccessKeySeq());
    }

    public boolean isAccessMask(@NonNull SecurityMaskVal securityMaskVal) {
        return securityMaskVal.equals(getAccessMask());
    }

    public boolean isExpiryTime(@NonNull SecTimestampVal secTimestampVal) {
        return secTimestampVal.equals(getExpiryTime());
    }

    public boolean isFlags(@NonNull EncryptedSpapiTokenClearTextDataFlagsVal encryptedSpapiTokenClearTextDataFlagsVal) {
        return encryptedSpapiTokenClearTextDataFlagsVal.equals(getFlags());
    }

    public boolean isReserved(@NonNull EncryptedSpapiTokenClearTextDataReservedVal encryptedSpapiTokenClearTextDataReservedVal) {
        return encryptedSpapiTokenClearTextDataReservedVal.equals(getReserved());
    }

    /**
     * Stores the value as given, null included, and the result is always true; the other setters
     * behave the same way.
     */
    public boolean setAccessKeySeq(@Nullable EncryptedSpapiTokenClearTextDataAccessKeySeqVal encryptedSpapiTokenClearTextDataAccessKeySeqVal) {
        mAccessKeySeq = encryptedSpapiTokenClearTextDataAccessKeySeqVal;
        return true;
    }

    public boolean setAccessMask(@Nullable SecurityMaskVal securityMaskVal) {
        mAccessMask = securityMaskVal;
        return true;
    }

    public boolean setExpiryTime(@Nullable SecTimestampVal secTimestampVal) {
        mExpiryTime = secTimestampVal;
        return true;
    }

    public boolean setFlags(@Nullable EncryptedSpapiTokenClearTextDataFlagsVal encryptedSpapiTokenClearTextDataFlagsVal) {
        mFlags = encryptedSpapiTokenClearTextDataFlagsVal;
        return true;
    }

    /**
     * Matches the name case-insensitively, like getMemberValue, and casts the value to that
     * field's type. A value of another type throws ClassCastException, null clears the field, and
     * an unknown name changes nothing and raises no error. The checks are separate ifs, but since
     * the five names differ, at most one matches.
     */
    @Override
    public void setMemberValue(@NonNull String str, @Nullable SpapiValue spapiValue) {
        if ("ExpiryTime".equalsIgnoreCase(str)) {
            setExpiryTime((SecTimestampVal) spapiValue);
        }
        if ("AccessMask".equalsIgnoreCase(str)) {
            setAccessMask((SecurityMaskVal) spapiValue);
        }
        if ("Flags".equalsIgnoreCase(str)) {
            setFlags((EncryptedSpapiTokenClearTextDataFlagsVal) spapiValue);
        }
        if ("AccessKeySeq".equalsIgnoreCase(str)) {
            setAccessKeySeq((EncryptedSpapiTokenClearTextDataAccessKeySeqVal) spapiValue);
        }
        if ("Reserved".equalsIgnoreCase(str)) {
            setReserved((EncryptedSpapiTokenClearTextDataReservedVal) spapiValue);
        }
    }

    public boolean setReserved(@Nullable EncryptedSpapiTokenClearTextDataReservedVal encryptedSpapiTokenClearTextDataReservedVal) {
        mReserved = encryptedSpapiTokenClearTextDataReservedVal;
        return true;
    }

    /**
     * Appends the fields in the order fromByteArray reads them and returns the same stream it was
     * given. A null field writes no bytes, so a partly filled value gives shorter output than a
     * fully set one. Every field after the gap then lands at an earlier offset than the one
     * fromByteArray reads it from.
     */
    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream byteArrayOutputStream) {
        Checks.checkNotNull(byteArrayOutputStream);
        SecTimestampVal secTimestampVal = mExpiryTime;
        if (secTimestampVal != null) {
            secTimestampVal.toByteArray(byteArrayOutputStream);
        }
        SecurityMaskVal securityMaskVal = mAccessMask;
        if (securityMaskVal != null) {
            securityMaskVal.toByteArray(byteArrayOutputStream);
        }
        EncryptedSpapiTokenClearTextDataFlagsVal encryptedSpapiTokenClearTextDataFlagsVal = mFlags;
        if (encryptedSpapiTokenClearTextDataFlagsVal != null) {
            encryptedSpapiTokenClearTextDataFlagsVal.toByteArray(byteArrayOutputStream);
        }
        EncryptedSpapiTokenClearTextDataAccessKeySeqVal encryptedSpapiTokenClearTextDataAccessKeySeqVal = mAccessKeySeq;
        if (encryptedSpapiTokenClearTextDataAccessKeySeqVal != null) {
            encryptedSpapiTokenClearTextDataAccessKeySeqVal.toByteArray(byteArrayOutputStream);
        }
        EncryptedSpapiTokenClearTextDataReservedVal encryptedSpapiTokenClearTextDataReservedVal = mReserved;
        if (encryptedSpapiTokenClearTextDataReservedVal != null) {
            encryptedSpapiTokenClearTextDataReservedVal.toByteArray(byteArrayOutputStream);
        }
        return byteArrayOutputStream;
    }
}
