/*
 * Holds the seven members of a firmware update activation header, each as its own value object,
 * and moves them between that object form and a byte stream. fromByteArray fills the members one
 * after another from a shared input stream, and toByteArray writes them back in the same order.
 * The two methods must keep one member order for a parsed header to round-trip. Members can also
 * be read and written by a case-insensitive name through getMemberValue and setMemberValue. equals
 * and hashCode compare all seven members, with null counted as a value.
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
 * Firmware update activation header.
 * <table>
 *     <tr><th>BaseName</th><th>Type</th><th>Size (bits)</th><th>Endianness</th><th>Version</th></tr>
 *     <tr><td>{@value BASE_NAME}</td><td>Struct</td><td>{@value SIZE}</td><td></td><td>{@value VERSION}</td></tr>
 * </table>
 */
public class FirmwareUpdateActivationHeaderVal extends StructValue {

    public static final String BASE_NAME = "FirmwareUpdateActivationHeaderVal";

    public static final int VERSION = 0;

    /**
     * The size of this v0 structured type, in bits.
     */
    public static final int SIZE = 256;

    /**
     * The size of this v0 structured type, in bytes.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    /**
     * Members are listed in wire order, and fromByteArray, equals, hashCode, getMemberValue,
     * setMemberValue and toByteArray all follow that order; each stays null until a setter or
     * fromByteArray assigns it.
     */
    @Nullable
    private FirmwareUpdateActivationHeaderFlagsVal mFlags;

    @Nullable
    private FirmwareUpdateActivationHeaderPartCountVal mPartCount;

    @Nullable
    private FirmwareUpdateActivationHeaderReserved1Val mReserved1;

    @Nullable
    private SecTimestampVal mIssueTimestamp;

    @Nullable
    private SecTimestampVal mExpiryTimestamp;

    @Nullable
    private FirmwareUpdateActivationHeaderUserDataCompatibilityVal mUserDataCompatibility;

    @Nullable
    private FirmwareUpdateActivationHeaderReserved2Val mReserved2;


    /**
     * Leaves every member null; such a header writes nothing in toByteArray and equals any other
     * empty header.
     */
    public FirmwareUpdateActivationHeaderVal() {
        super();
    }


    /**
     * Create a {@link FirmwareUpdateActivationHeaderVal} instance from a {@link ByteArrayInputStream}.
     *
     * @param in ByteArrayInputStream to be parsed, may not be {@code null}
     *
     * @return FirmwareUpdateActivationHeaderVal instance
     */
    @NonNull
    public static FirmwareUpdateActivationHeaderVal fromByteArray(@NonNull ByteArrayInputStream in) {
        Checks.checkNotNull(in);

        // The new header starts with every member null and is filled through the setters below.
        FirmwareUpdateActivationHeaderVal val = new FirmwareUpdateActivationHeaderVal();

        // Each member parser consumes its own bytes from the shared stream, so these calls must
        // stay in this order; swapping two would hand one member the bytes of another. Issue and
        // expiry timestamps both use SecTimestampVal, so only their position tells them apart.
        val.setFlags(FirmwareUpdateActivationHeaderFlagsVal.fromByteArray(in));
        val.setPartCount(FirmwareUpdateActivationHeaderPartCountVal.fromByteArray(in));
        val.setReserved1(FirmwareUpdateActivationHeaderReserved1Val.fromByteArray(in));
        val.setIssueTimestamp(SecTimestampVal.fromByteArray(in));
        val.setExpiryTimestamp(SecTimestampVal.fromByteArray(in));
        val.setUserDataCompatibility(FirmwareUpdateActivationHeaderUserDataCompatibilityVal.fromByteArray(in));
        val.setReserved2(FirmwareUpdateActivationHeaderReserved2Val.fromByteArray(in));

        return val;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain header, even with equal members.
        if (o == null || getClass() != o.getClass()) return false;

        FirmwareUpdateActivationHeaderVal val = (FirmwareUpdateActivationHeaderVal) o;

        // Each check treats two nulls as equal and null against non-null as different, so partly
        // filled headers can still be compared.
        if (mFlags != null ? !mFlags.equals(val.mFlags) : val.mFlags != null) return false;
        if (mPartCount != null ? !mPartCount.equals(val.mPartCount) : val.mPartCount != null) return false;
        if (mReserved1 != null ? !mReserved1.equals(val.mReserved1) : val.mReserved1 != null) return false;
        if (mIssueTimestamp != null ? !mIssueTimestamp.equals(val.mIssueTimestamp) : val.mIssueTimestamp != null)
            return false;
        if (mExpiryTimestamp != null ? !mExpiryTimestamp.equals(val.mExpiryTimestamp) : val.mExpiryTimestamp != null)
            return false;
        if (mUserDataCompatibility != null ? !mUserDataCompatibility.equals(val.mUserDataCompatibility) : val.mUserDataCompatibility != null)
            return false;
        if (mReserved2 != null ? !mReserved2.equals(val.mReserved2) : val.mReserved2 != null) return false;

        // Reached only when all seven members matched.
        return true;
    }

    /**
     * The getters return the member as stored, null when unset; the SerializedName values give
     * each member a snake_case name.
     */
    @SerializedName("expiry_timestamp")
    @Nullable
    public SecTimestampVal getExpiryTimestamp() {
        return mExpiryTimestamp;
    }

    @SerializedName("flags")
    @Nullable
    public FirmwareUpdateActivationHeaderFlagsVal getFlags() {
        return mFlags;
    }

    @SerializedName("issue_timestamp")
    @Nullable
    public SecTimestampVal getIssueTimestamp() {
        return mIssueTimestamp;
    }

    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String memberName) {

        // Names match case-insensitively, so "flags" and "FLAGS" both reach getFlags; an unknown
        // name returns null, the same result as a known member that is unset.
        if ("Flags".equalsIgnoreCase(memberName)) {
            return getFlags();
        }

        if ("PartCount".equalsIgnoreCase(memberName)) {
            return getPartCount();
        }

        if ("Reserved1".equalsIgnoreCase(memberName)) {
            return getReserved1();
        }

        if ("IssueTimestamp".equalsIgnoreCase(memberName)) {
            return getIssueTimestamp();
        }

        if ("ExpiryTimestamp".equalsIgnoreCase(memberName)) {
            return getExpiryTimestamp();
        }

        if ("UserDataCompatibility".equalsIgnoreCase(memberName)) {
            return getUserDataCompatibility();
        }

        if ("Reserved2".equalsIgnoreCase(memberName)) {
            return getReserved2();
        }

        return null;

    }

    @SerializedName("part_count")
    @Nullable
    public FirmwareUpdateActivationHeaderPartCountVal getPartCount() {
        return mPartCount;
    }

    @SerializedName("reserved1")
    @Nullable
    public FirmwareUpdateActivationHeaderReserved1Val getReserved1() {
        return mReserved1;
    }

    @SerializedName("reserved2")
    @Nullable
    public FirmwareUpdateActivationHeaderReserved2Val getReserved2() {
        return mReserved2;
    }

    @SerializedName("user_data_compatibility")
    @Nullable
    public FirmwareUpdateActivationHeaderUserDataCompatibilityVal getUserDataCompatibility() {
        return mUserDataCompatibility;
    }

    @Override
    public int hashCode() {
        // Folds the members in the same order as equals with the usual 31 multiplier, null
        // counting as 0; with only mFlags set the result is mFlags.hashCode() times 31^6
        // (887503681), wrapping on int overflow.
        int result = mFlags != null ? mFlags.hashCode() : 0;
        result = 31 * result + (mPartCount != null ? mPartCount.hashCode() : 0);
        result = 31 * result + (mReserved1 != null ? mReserved1.hashCode() : 0);
        result = 31 * result + (mIssueTimestamp != null ? mIssueTimestamp.hashCode() : 0);
        result = 31 * result + (mExpiryTimestamp != null ? mExpiryTimestamp.hashCode() : 0);
        result = 31 * result + (mUserDataCompatibility != null ? mUserDataCompatibility.hashCode() : 0);
        result = 31 * result + (mReserved2 != null ? mReserved2.hashCode() : 0);

        return result;
    }

    /**
     * The argument must be non-null since equals is called on it, here and in the other
     * is-methods; when the member is unset the result rests on val.equals(null).
     */
    public boolean isExpiryTimestamp(@NonNull SecTimestampVal val) {
        return val.equals(getExpiryTimestamp());
    }

    public boolean isFlags(@NonNull FirmwareUpdateActivationHeaderFlagsVal val) {
        return val.equals(getFlags());
    }

    public boolean isIssueTimestamp(@NonNull SecTimestampVal val) {
        return val.equals(getIssueTimestamp());
    }

    public boolean isPartCount(@NonNull FirmwareUpdateActivationHeaderPartCountVal val) {
        return val.equals(getPartCount());
    }

    public boolean isReserved1(@NonNull FirmwareUpdateActivationHeaderReserved1Val val) {
        return val.equals(getReserved1());
    }

    public boolean isReserved2(@NonNull FirmwareUpdateActivationHeaderReserved2Val val) {
        return val.equals(getReserved2());
    }

    public boolean isUserDataCompatibility(@NonNull FirmwareUpdateActivationHeaderUserDataCompatibilityVal val) {
        return val.equals(getUserDataCompatibility());
    }

    /**
     * Every setter accepts null to clear a member and returns true.
     */
    public boolean setExpiryTimestamp(@Nullable SecTimestampVal timestamp) {
        this.mExpiryTimestamp = timestamp;
        return true;
    }

    public boolean setFlags(@Nullable FirmwareUpdateActivationHeaderFlagsVal flags) {
        this.mFlags = flags;
        return true;
    }

    public boolean setIssueTimestamp(@Nullable SecTimestampVal timestamp) {
        this.mIssueTimestamp = timestamp;
        return true;
    }

    @Override
    public void setMemberValue(@NonNull String baseName, @Nullable SpapiValue val) {

        // Each branch casts val to the member's type, so a value of another type throws
        // ClassCastException while null passes the cast and clears the member; an unmatched name
        // changes nothing. The checks are not chained with else, but the names differ so at most
        // one runs.
        if ("Flags".equalsIgnoreCase(baseName)) {
            setFlags((FirmwareUpdateActivationHeaderFlagsVal) val);
        }

        if ("PartCount".equalsIgnoreCase(baseName)) {
            setPartCount((FirmwareUpdateActivationHeaderPartCountVal) val);
        }

        if ("Reserved1".equalsIgnoreCase(baseName)) {
            setReserved1((FirmwareUpdateActivationHeaderReserved1Val) val);
        }

        if ("IssueTimestamp".equalsIgnoreCase(baseName)) {
            setIssueTimestamp((SecTimestampVal) val);
        }

        if ("ExpiryTimestamp".equalsIgnoreCase(baseName)) {
            setExpiryTimestamp((SecTimestampVal) val);
        }

        if ("UserDataCompatibility".equalsIgnoreCase(baseName)) {
            setUserDataCompatibility((FirmwareUpdateActivationHeaderUserDataCompatibilityVal) val);
        }

        if ("Reserved2".equalsIgnoreCase(baseName)) {
            setReserved2((FirmwareUpdateActivationHeaderReserved2Val) val);
        }
    }

    public boolean setPartCount(@Nullable FirmwareUpdateActivationHeaderPartCountVal partCount) {
        this.mPartCount = partCount;
        return true;
    }

    public boolean setReserved1(@Nullable FirmwareUpdateActivationHeaderReserved1Val reserved) {
        this.mReserved1 = reserved;
        return true;
    }

    public boolean setReserved2(@Nullable FirmwareUpdateActivationHeaderReserved2Val reserved) {
        this.mReserved2 = reserved;
        return true;
    }

    public boolean setUserDataCompatibility(@Nullable FirmwareUpdateActivationHeaderUserDataCompatibilityVal userDataCompatibility) {
        this.mUserDataCompatibility = userDataCompatibility;
        return true;
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream out) {
        // out is both written to and returned, so any bytes already in it stay in front of the
        // header.
        Checks.checkNotNull(out);

        // A null member is skipped and writes no bytes, so every member after it starts earlier in
        // the output than the layout fromByteArray reads.
        if (null != mFlags) {
            mFlags.toByteArray(out);
        }

        if (null != mPartCount) {
            mPartCount.toByteArray(out);
        }

        if (null != mReserved1) {
            mReserved1.toByteArray(out);
        }

        if (null != mIssueTimestamp) {
            mIssueTimestamp.toByteArray(out);
        }

        if (null != mExpiryTimestamp) {
            mExpiryTimestamp.toByteArray(out);
        }

        if (null != mUserDataCompatibility) {
            mUserDataCompatibility.toByteArray(out);
        }

        if (null != mReserved2) {
            mReserved2.toByteArray(out);
        }

        // The same stream is returned so calls can be chained.
        return out;
    }
    
    /**
     * Returns the stored member through Checks.elvis with val as the other operand; val goes
     * through checkNotNull before elvis runs, whether or not the member is set. The overloads
     * below for the other members follow the same pattern.
     */
    @NonNull
    public SecTimestampVal getExpiryTimestamp(@NonNull SecTimestampVal val) {
        return Checks.elvis(mExpiryTimestamp, Checks.checkNotNull(val));
    }

    @NonNull
    public FirmwareUpdateActivationHeaderFlagsVal getFlags(@NonNull FirmwareUpdateActivationHeaderFlagsVal val) {
        return Checks.elvis(mFlags, Checks.checkNotNull(val));
    }

    @NonNull
    public SecTimestampVal getIssueTimestamp(@NonNull SecTimestampVal val) {
        return Checks.elvis(mIssueTimestamp, Checks.checkNotNull(val));
    }

    @NonNull
    public FirmwareUpdateActivationHeaderPartCountVal getPartCount(@NonNull FirmwareUpdateActivationHeaderPartCountVal val) {
        return Checks.elvis(mPartCount, Checks.checkNotNull(val));
    }

    @NonNull
    public FirmwareUpdateActivationHeaderReserved1Val getReserved1(@NonNull FirmwareUpdateActivationHeaderReserved1Val val) {
        return Checks.elvis(mReserved1, Checks.checkNotNull(val));
    }

    @NonNull
    public FirmwareUpdateActivationHeaderReserved2Val getReserved2(@NonNull FirmwareUpdateActivationHeaderReserved2Val val) {
        return Checks.elvis(mReserved2, Checks.checkNotNull(val));
    }

    @NonNull
    public FirmwareUpdateActivationHeaderUserDataCompatibilityVal getUserDataCompatibility(@NonNull FirmwareUpdateActivationHeaderUserDataCompatibilityVal val) {
        return Checks.elvis(mUserDataCompatibility, Checks.checkNotNull(val));
    }
}
