/*
 * Carries the reply to a firmware-update start: a success type followed by a partial block prefix,
 * in that byte order. fromByteArray fills a new instance member by member from one stream, and
 * toByteArray appends the set members back to the caller's stream. The name-based accessors,
 * equals and hashCode all work over the same two nullable fields.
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
public class FirmwareUpdateStartFirmwareUpdateReturnVal extends StructValue {

    public static final String BASE_NAME = "FirmwareUpdateStartFirmwareUpdateReturnVal";
    public static final int VERSION = 0;

    // SIZE is a fixed constant rather than a sum of the member widths; BYTES is derived from it
    // once through Converters.bitsToBytes.
    public static final int SIZE = 16;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    @Nullable
    private FirmwareUpdatePartialBlockIdentifierVal mPartialBlockPrefix;

    @Nullable
    private FirmwareUpdateStartFirmwareUpdateReturnSuccessTypeVal mSuccessType;


    /**
     * @param buffer the returned OutputStream from {@link FirmwareUpdateStartFirmwareUpdateReturnVal#toByteArray(ByteArrayOutputStream)}
     * @return new instance of {@link FirmwareUpdateStartFirmwareUpdateReturnVal} as read from the supplied input stream {@code buffer}
     */
    @NonNull
    public static FirmwareUpdateStartFirmwareUpdateReturnVal fromByteArray(@NonNull ByteArrayInputStream buffer) {
        Checks.checkNotNull(buffer);

        // The instance starts with both members null.
        FirmwareUpdateStartFirmwareUpdateReturnVal value = new FirmwareUpdateStartFirmwareUpdateReturnVal();

        // The success type is read first because it comes first on the wire, matching toByteArray.
        // Swapping these two reads would parse prefix bytes as the success type.
        value.setSuccessType(FirmwareUpdateStartFirmwareUpdateReturnSuccessTypeVal.fromByteArray(buffer));
        value.setPartialBlockPrefix(FirmwareUpdatePartialBlockIdentifierVal.fromByteArray(buffer));

        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof keeps subclass instances unequal to this class.
        if (o == null || getClass() != o.getClass()) return false;

        FirmwareUpdateStartFirmwareUpdateReturnVal that = (FirmwareUpdateStartFirmwareUpdateReturnVal) o;

        // Two null success types count as equal; a null against a set value returns false before
        // the prefix is checked.
        if (mSuccessType != null ? !mSuccessType.equals(that.mSuccessType) : that.mSuccessType != null)
            return false;
        return mPartialBlockPrefix != null ? mPartialBlockPrefix.equals(that.mPartialBlockPrefix) : that.mPartialBlockPrefix == null;
    }

    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String member) {
        // Matching ignores case. An unknown name and an unset member both yield null.
        if ("SuccessType".equalsIgnoreCase(member)) {
            return getSuccessType();
        }

        if ("PartialBlockPrefix".equalsIgnoreCase(member)) {
            return getPartialBlockPrefix();
        }

        return null;
    }

    @SerializedName("partial_block_prefix")
    @Nullable
    public FirmwareUpdatePartialBlockIdentifierVal getPartialBlockPrefix() {
        return mPartialBlockPrefix;
    }

    @SerializedName("success_type")
    @Nullable
    public FirmwareUpdateStartFirmwareUpdateReturnSuccessTypeVal getSuccessType() {
        return mSuccessType;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Example: with success type null and a prefix whose hash is h, the first step gives
        // 31*0+0 = 0 and the second gives 31*0+h = h.
        result = 31 * result + (mSuccessType != null ? mSuccessType.hashCode() : 0);
        result = 31 * result + (mPartialBlockPrefix != null ? mPartialBlockPrefix.hashCode() : 0);
        return result;
    }

    // The stored member is passed to test's equals, so a null test throws NullPointerException.
    public boolean isPartialBlockPrefix(@NonNull FirmwareUpdatePartialBlockIdentifierVal test) {
        return test.equals(getPartialBlockPrefix());
    }

    public boolean isSuccessType(@NonNull FirmwareUpdateStartFirmwareUpdateReturnSuccessTypeVal test) {
        return test.equals(getSuccessType());
    }

    // A value of the wrong type fails the cast with ClassCastException, null clears the member,
    // and an unknown name is ignored without error.
    @Override
    public void setMemberValue(@NonNull String member, @Nullable SpapiValue o) {

        //noinspection ConstantConditions
        if ("SuccessType".equalsIgnoreCase(member)) {
            setSuccessType(((FirmwareUpdateStartFirmwareUpdateReturnSuccessTypeVal) o));
        }

        //noinspection ConstantConditions
        if ("PartialBlockPrefix".equalsIgnoreCase(member)) {
            setPartialBlockPrefix(((FirmwareUpdatePartialBlockIdentifierVal) o));
        }
    }

    // The setter accepts null to clear the member and returns true on every call.
    public boolean setPartialBlockPrefix(@Nullable FirmwareUpdatePartialBlockIdentifierVal partialBlockPrefix) {
        mPartialBlockPrefix = partialBlockPrefix;
        return true;
    }

    public boolean setSuccessType(@Nullable FirmwareUpdateStartFirmwareUpdateReturnSuccessTypeVal successType) {
        mSuccessType = successType;
        return true;
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream buffer) {
        // Set members are appended in wire order and the same stream is returned. A skipped null
        // member shifts the prefix bytes, so fromByteArray reads the result back as written only
        // when both members are set.
        Checks.checkNotNull(buffer);

        if (mSuccessType != null) {
            mSuccessType.toByteArray(buffer);
        }

        if (mPartialBlockPrefix != null) {
            mPartialBlockPrefix.toByteArray(buffer);
        }

        return buffer;
    }

    /**
     * @return {@link FirmwareUpdateStartFirmwareUpdateReturnVal#getPartialBlockPrefix()} or default value if internally set value is null
     */
    @NonNull
    public FirmwareUpdatePartialBlockIdentifierVal getPartialBlockPrefix(@NonNull FirmwareUpdatePartialBlockIdentifierVal defaultValue) {
        // The default goes through Checks.checkNotNull on every call, since arguments are
        // evaluated before elvis runs, even when the prefix is set.
        return Checks.elvis(mPartialBlockPrefix, Checks.checkNotNull(defaultValue));
    }

    /**
     * @return {@link FirmwareUpdateStartFirmwareUpdateReturnVal#getSuccessType()} or default value if internally set value is null
     */
    @NonNull
    public FirmwareUpdateStartFirmwareUpdateReturnSuccessTypeVal getSuccessType(@NonNull FirmwareUpdateStartFirmwareUpdateReturnSuccessTypeVal defaultValue) {
        return Checks.elvis(mSuccessType, Checks.checkNotNull(defaultValue));
    }

}
