/*
 * Holds the four members of a firmware-update start parameter and converts them to and from a byte
 * stream. fromByteArray builds an instance by reading client flags, reserved1, activation header
 * and activation MAC from one shared stream in that order. toByteArray writes them back in the
 * same order, so the two stay in step only while every member is set. getMemberValue and
 * setMemberValue give name-based access to the same four nullable fields that equals and hashCode
 * compare, and the setters replace those fields without checks.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@SuppressWarnings({"unused", "WeakerAccess"})
public class FirmwareUpdateStartFirmwareUpdateParamVal extends StructValue {

    public static final String BASE_NAME = "FirmwareUpdateStartFirmwareUpdateParamVal";
    public static final int VERSION = 0;

    // SIZE is a fixed constant, not computed from the member types, so it does not follow a change
    // to any member's width; BYTES is derived from it through Converters.bitsToBytes once, at
    // class load.
    public static final int SIZE = 416;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    // Every member starts null and may stay null: toByteArray skips a null member and equals
    // treats two null members as equal.
    @Nullable
    private FirmwareUpdateActivationHeaderVal mActivationHeader;

    @Nullable
    private FirmwareUpdateActivationMacVal mActivationMac;

    @Nullable
    private FirmwareUpdateStartFirmwareUpdateParamClientFlagsVal mClientFlags;

    @Nullable
    private FirmwareUpdateStartFirmwareUpdateParamReserved1Val mReserved1;


    /**
     * @param buffer the returned OutputStream from {@link FirmwareUpdateStartFirmwareUpdateParamVal#toByteArray(ByteArrayOutputStream)}
     * @return new instance of {@link FirmwareUpdateStartFirmwareUpdateParamVal} as read from the supplied input stream {@code buffer}
     */
    @NonNull
    public static FirmwareUpdateStartFirmwareUpdateParamVal fromByteArray(@NonNull ByteArrayInputStream buffer) {
        Checks.checkNotNull(buffer);

        // The new instance has all four members null until the setters below fill them.
        FirmwareUpdateStartFirmwareUpdateParamVal value = new FirmwareUpdateStartFirmwareUpdateParamVal();

        // This is the wire order, and it differs from the declaration order of the fields. Each
        // member's fromByteArray consumes its own bytes from the shared stream, so reordering
        // these lines would hand one member's bytes to another. toByteArray must keep the same
        // order.
        value.setClientFlags(FirmwareUpdateStartFirmwareUpdateParamClientFlagsVal.fromByteArray(buffer));
        value.setReserved1(FirmwareUpdateStartFirmwareUpdateParamReserved1Val.fromByteArray(buffer));
        value.setActivationHeader(FirmwareUpdateActivationHeaderVal.fromByteArray(buffer));
        value.setActivationMac(FirmwareUpdateActivationMacVal.fromByteArray(buffer));

        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass never equals an instance of this
        // class, even with identical members.
        if (o == null || getClass() != o.getClass()) return false;

        FirmwareUpdateStartFirmwareUpdateParamVal that = (FirmwareUpdateStartFirmwareUpdateParamVal) o;

        // Each member comparison counts two nulls as equal and null against non-null as unequal;
        // the first mismatch returns false without checking later members.
        if (mClientFlags != null ? !mClientFlags.equals(that.mClientFlags) : that.mClientFlags != null)
            return false;
        if (mReserved1 != null ? !mReserved1.equals(that.mReserved1) : that.mReserved1 != null)
            return false;
        if (mActivationHeader != null ? !mActivationHeader.equals(that.mActivationHeader) : that.mActivationHeader != null)
            return false;
        return mActivationMac != null ? mActivationMac.equals(that.mActivationMac) : that.mActivationMac == null;
    }

    @SerializedName("activation_header")
    @Nullable
    public FirmwareUpdateActivationHeaderVal getActivationHeader() {
        return mActivationHeader;
    }

    @SerializedName("activation_mac")
    @Nullable
    public FirmwareUpdateActivationMacVal getActivationMac() {
        return mActivationMac;
    }

    @SerializedName("client_flags")
    @Nullable
    public FirmwareUpdateStartFirmwareUpdateParamClientFlagsVal getClientFlags() {
        return mClientFlags;
    }

    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String member) {
        if ("ClientFlags".equalsIgnoreCase(member)) {
            return getClientFlags();
        }

        if ("Reserved1".equalsIgnoreCase(member)) {
            return getReserved1();
        }

        if ("ActivationHeader".equalsIgnoreCase(member)) {
            return getActivationHeader();
        }

        if ("ActivationMac".equalsIgnoreCase(member)) {
            return getActivationMac();
        }

        return null;
    }

    @SerializedName("reserved1")
    @Nullable
    public FirmwareUpdateStartFirmwareUpdateParamReserved1Val getReserved1() {
        return mReserved1;
    }

    @Override
    public int hashCode() {
        // This uses the same four members as equals, so equal instances hash alike. Example: with
        // every member null each step adds 0 and the result is 0.
        int result = 0;
        result = 31 * result + (mClientFlags != null ? mClientFlags.hashCode() : 0);
        result = 31 * result + (mReserved1 != null ? mReserved1.hashCode() : 0);
        result = 31 * result + (mActivationHeader != null ? mActivationHeader.hashCode() : 0);
        result = 31 * result + (mActivationMac != null ? mActivationMac.hashCode() : 0);
        return result;
    }

    // The stored member is passed to test.equals, so a null test throws NullPointerException, and
    // an unset member is compared as null.
    public boolean isActivationHeader(@NonNull FirmwareUpdateActivationHeaderVal test) {
        return test.equals(getActivationHeader());
    }

    public boolean isActivationMac(@NonNull FirmwareUpdateActivationMacVal test) {
        return test.equals(getActivationMac());
    }

    public boolean isClientFlags(@NonNull FirmwareUpdateStartFirmwareUpdateParamClientFlagsVal test) {
        return test.equals(getClientFlags());
    }

    public boolean isReserved1(@NonNull FirmwareUpdateStartFirmwareUpdateParamReserved1Val test) {
        return test.equals(getReserved1());
    }

    // The setter accepts null, which clears the member, and returns true on every call.
    public boolean setActivationHeader(@Nullable FirmwareUpdateActivationHeaderVal activationHeader) {
        mActivationHeader = activationHeader;
        return true;
    }

    public boolean setActivationMac(@Nullable FirmwareUpdateActivationMacVal activationMac) {
        mActivationMac = activationMac;
        return true;
    }

    public boolean setClientFlags(@Nullable FirmwareUpdateStartFirmwareUpdateParamClientFlagsVal clientFlags) {
        mClientFlags = clientFlags;
        return true;
    }

    // The cast throws ClassCastException when o is not the member's type, while null passes the
    // cast and clears the member. An unmatched name changes nothing, and because the four names
    // differ, at most one branch runs.
    @Override
    public void setMemberValue(@NonNull String member, @Nullable SpapiValue o) {

        //noinspection ConstantConditions
        if ("ClientFlags".equalsIgnoreCase(member)) {
            setClientFlags(((FirmwareUpdateStartFirmwareUpdateParamClientFlagsVal) o));
        }

        //noinspection ConstantConditions
        if ("Reserved1".equalsIgnoreCase(member)) {
            setReserved1(((FirmwareUpdateStartFirmwareUpdateParamReserved1Val) o));
        }

        //noinspection ConstantConditions
        if ("ActivationHeader".equalsIgnoreCase(member)) {
            setActivationHeader(((FirmwareUpdateActivationHeaderVal) o));
        }

        //noinspection ConstantConditions
        if ("ActivationMac".equalsIgnoreCase(member)) {
            setActivationMac(((FirmwareUpdateActivationMacVal) o));
        }
    }

    public boolean setReserved1(@Nullable FirmwareUpdateStartFirmwareUpdateParamReserved1Val reserved1) {
        mReserved1 = reserved1;
        return true;
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream buffer) {
        // The method appends to the caller's stream and returns that same stream. A null member
        // writes no bytes, so the output matches the layout fromByteArray reads only when all four
        // members are set.
        Checks.checkNotNull(buffer);

        if (mClientFlags != null) {
            mClientFlags.toByteArray(buffer);
        }

        if (mReserved1 != null) {
            mReserved1.toByteArray(buffer);
        }

        if (mActivationHeader != null) {
            mActivationHeader.toByteArray(buffer);
        }

        if (mActivationMac != null) {
            mActivationMac.toByteArray(buffer);
        }

        return buffer;
    }

    /**
     * @return {@link FirmwareUpdateStartFirmwareUpdateParamVal#getActivationHeader()} or default value if internally set value is null
     */
    @NonNull
    public FirmwareUpdateActivationHeaderVal getActivationHeader(@NonNull FirmwareUpdateActivationHeaderVal defaultValue) {
        // Java evaluates the arguments before elvis runs, so the default passes through
        // Checks.checkNotNull on every call, even when the member is set.
        return Checks.elvis(mActivationHeader, Checks.checkNotNull(defaultValue));
    }

    /**
     * @return {@link FirmwareUpdateStartFirmwareUpdateParamVal#getActivationMac()} or default value if internally set value is null
     */
    @NonNull
    public FirmwareUpdateActivationMacVal getActivationMac(@NonNull FirmwareUpdateActivationMacVal defaultValue) {
        return Checks.elvis(mActivationMac, Checks.checkNotNull(defaultValue));
    }

    /**
     * @return {@link FirmwareUpdateStartFirmwareUpdateParamVal#getClientFlags()} or default value if internally set value is null
     */
    @NonNull
    public FirmwareUpdateStartFirmwareUpdateParamClientFlagsVal getClientFlags(@NonNull FirmwareUpdateStartFirmwareUpdateParamClientFlagsVal defaultValue) {
        return Checks.elvis(mClientFlags, Checks.checkNotNull(defaultValue));
    }

    /**
     * @return {@link FirmwareUpdateStartFirmwareUpdateParamVal#getReserved1()} or default value if internally set value is null
     */
    @NonNull
    public FirmwareUpdateStartFirmwareUpdateParamReserved1Val getReserved1(@NonNull FirmwareUpdateStartFirmwareUpdateParamReserved1Val defaultValue) {
        return Checks.elvis(mReserved1, Checks.checkNotNull(defaultValue));
    }

}
