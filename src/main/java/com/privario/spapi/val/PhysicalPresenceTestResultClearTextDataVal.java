/*
 * Groups the clear-text part of a physical presence test result: request type, flags, error and
 * reserved, in that encoded order. fromByteArray reads each member from one shared stream, and
 * toByteArray writes them back in the same sequence while skipping null members, so parsing
 * depends on the bytes following exactly this layout. Name-based access through getMemberValue and
 * setMemberValue, equality, hashing and the getters that take a default all cover the same four
 * members.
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
 * Physical presence test result clear-text data
 */
public class PhysicalPresenceTestResultClearTextDataVal extends StructValue {

    public static final String BASE_NAME = "PhysicalPresenceTestResultClearTextDataVal";
    public static final int VERSION = 0;

    /**
     * Declared length of the block in bits; BYTES is derived from it by Converters.bitsToBytes.
     */
    public static final int SIZE = 96;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    /* Request Type */
    @Nullable
    private PhysicalPresenceTestResultClearTextDataRequestTypeVal mRequestType;

    /* Flags */
    @Nullable
    private PhysicalPresenceTestResultClearTextDataFlagsVal mFlags;

    /* Error */
    @Nullable
    private PhysicalPresenceTestResultClearTextDataErrorVal mError;

    /* Reserved */
    @Nullable
    private PhysicalPresenceTestResultClearTextDataReservedVal mReserved;

    /**
     * Each member type consumes its own bytes: request type first, then flags, error and reserved.
     * Reordering these calls would shift every later field onto the wrong bytes.
     */
    @NonNull
    public static PhysicalPresenceTestResultClearTextDataVal fromByteArray(@NonNull ByteArrayInputStream is) {
        Checks.checkNotNull(is);

        PhysicalPresenceTestResultClearTextDataVal val = new PhysicalPresenceTestResultClearTextDataVal();

        /* Request Type */
        val.setRequestType(PhysicalPresenceTestResultClearTextDataRequestTypeVal.fromByteArray(is));

        /* Flags */
        val.setFlags(PhysicalPresenceTestResultClearTextDataFlagsVal.fromByteArray(is));

        /* Error */
        val.setError(PhysicalPresenceTestResultClearTextDataErrorVal.fromByteArray(is));

        /* Reserved */
        val.setReserved(PhysicalPresenceTestResultClearTextDataReservedVal.fromByteArray(is));

        return val;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only for the same class with all four members matching pairwise, where two nulls
        // count as a match; subclasses never compare equal because getClass is used.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhysicalPresenceTestResultClearTextDataVal that = (PhysicalPresenceTestResultClearTextDataVal) o;

        if (!(mRequestType != null ? mRequestType.equals(that.mRequestType) : that.mRequestType == null))
            return false;
        if (!(mFlags != null ? mFlags.equals(that.mFlags) : that.mFlags == null))
            return false;
        if (!(mError != null ? mError.equals(that.mError) : that.mError == null))
            return false;
        if (!(mReserved != null ? mReserved.equals(that.mReserved) : that.mReserved == null))
            return false;

        return true;
    }

    /**
     * Error
     */
    @Nullable
    @SerializedName("error")
    public PhysicalPresenceTestResultClearTextDataErrorVal getError() {
        return mError;
    }

    /**
     * Flags
     */
    @Nullable
    @SerializedName("flags")
    public PhysicalPresenceTestResultClearTextDataFlagsVal getFlags() {
        return mFlags;
    }

    /**
     * Matches names case-insensitively, so "requesttype" returns the request type. Any other name
     * returns null, the same as an unset member.
     */
    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String name) {
        if ("RequestType".equalsIgnoreCase(name)) return getRequestType();
        if ("Flags".equalsIgnoreCase(name)) return getFlags();
        if ("Error".equalsIgnoreCase(name)) return getError();
        if ("Reserved".equalsIgnoreCase(name)) return getReserved();

        return null;
    }

    /**
     * Request Type
     */
    @Nullable
    @SerializedName("request_type")
    public PhysicalPresenceTestResultClearTextDataRequestTypeVal getRequestType() {
        return mRequestType;
    }

    /**
     * Reserved
     */
    @Nullable
    @SerializedName("reserved")
    public PhysicalPresenceTestResultClearTextDataReservedVal getReserved() {
        return mReserved;
    }

    @Override
    public int hashCode() {
        // Combines the four member hashes left to right with multiplier 31, null counting as 0.
        // With only flags set to hash h, the steps give 0, h, 31h, then 961h.
        int result = 0;

        result = 31 * result + (mRequestType != null ? mRequestType.hashCode() : 0);

        result = 31 * result + (mFlags != null ? mFlags.hashCode() : 0);

        result = 31 * result + (mError != null ? mError.hashCode() : 0);

        result = 31 * result + (mReserved != null ? mReserved.hashCode() : 0);

        return result;
    }

    /**
     * Each of these checks calls the argument's equals with the stored member, so an unset member
     * is passed as null.
     */
    public boolean isError(@NonNull PhysicalPresenceTestResultClearTextDataErrorVal error) {
        return error.equals(getError());
    }

    public boolean isFlags(@NonNull PhysicalPresenceTestResultClearTextDataFlagsVal flags) {
        return flags.equals(getFlags());
    }

    public boolean isRequestType(@NonNull PhysicalPresenceTestResultClearTextDataRequestTypeVal requestType) {
        return requestType.equals(getRequestType());
    }

    public boolean isReserved(@NonNull PhysicalPresenceTestResultClearTextDataReservedVal reserved) {
        return reserved.equals(getReserved());
    }

    /**
     * Error
     */
    public boolean setError(@Nullable PhysicalPresenceTestResultClearTextDataErrorVal value) {
        // Setters store the given reference, null included, and always return true.
        mError = value;
        return true;
    }

    /**
     * Flags
     */
    public boolean setFlags(@Nullable PhysicalPresenceTestResultClearTextDataFlagsVal value) {
        mFlags = value;
        return true;
    }

    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value) {
        // Each name is tested independently and the value is cast to that member's type. A wrong
        // type throws ClassCastException, null clears the member, and an unknown name is ignored.
        if ("RequestType".equalsIgnoreCase(name)) setRequestType((PhysicalPresenceTestResultClearTextDataRequestTypeVal) value);
        if ("Flags".equalsIgnoreCase(name)) setFlags((PhysicalPresenceTestResultClearTextDataFlagsVal) value);
        if ("Error".equalsIgnoreCase(name)) setError((PhysicalPresenceTestResultClearTextDataErrorVal) value);
        if ("Reserved".equalsIgnoreCase(name)) setReserved((PhysicalPresenceTestResultClearTextDataReservedVal) value);
    }

    /**
     * Request Type
     */
    public boolean setRequestType(@Nullable PhysicalPresenceTestResultClearTextDataRequestTypeVal value) {
        mRequestType = value;
        return true;
    }

    /**
     * Reserved
     */
    public boolean setReserved(@Nullable PhysicalPresenceTestResultClearTextDataReservedVal value) {
        mReserved = value;
        return true;
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream os) {
        // Writes the members in the order fromByteArray reads them and skips null ones, so a
        // partly filled value yields a shorter output. The stream passed in is returned.
        Checks.checkNotNull(os);

        /* Request Type */
        if (mRequestType != null) mRequestType.toByteArray(os);

        /* Flags */
        if (mFlags != null) mFlags.toByteArray(os);

        /* Error */
        if (mError != null) mError.toByteArray(os);

        /* Reserved */
        if (mReserved != null) mReserved.toByteArray(os);

        return os;
    }

    /**
     * Error
     */
    @NonNull
    public PhysicalPresenceTestResultClearTextDataErrorVal getError(@NonNull PhysicalPresenceTestResultClearTextDataErrorVal defaultValue) {
        // The default passes through Checks.checkNotNull before Checks.elvis is called, even when
        // the error is set, since Java evaluates arguments first.
        return Checks.elvis(mError, Checks.checkNotNull(defaultValue));
    }

    /**
     * Flags
     */
    @NonNull
    public PhysicalPresenceTestResultClearTextDataFlagsVal getFlags(@NonNull PhysicalPresenceTestResultClearTextDataFlagsVal defaultValue) {
        // The default is checked whether or not flags are set.
        return Checks.elvis(mFlags, Checks.checkNotNull(defaultValue));
    }

    /**
     * Request Type
     */
    @NonNull
    public PhysicalPresenceTestResultClearTextDataRequestTypeVal getRequestType(@NonNull PhysicalPresenceTestResultClearTextDataRequestTypeVal defaultValue) {
        // The default is checked whether or not a request type is set.
        return Checks.elvis(mRequestType, Checks.checkNotNull(defaultValue));
    }

    /**
     * Reserved
     */
    @NonNull
    public PhysicalPresenceTestResultClearTextDataReservedVal getReserved(@NonNull PhysicalPresenceTestResultClearTextDataReservedVal defaultValue) {
        // The default is checked whether or not reserved is set.
        return Checks.elvis(mReserved, Checks.checkNotNull(defaultValue));
    }

}
