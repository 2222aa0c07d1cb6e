/*
 * Holds a version as two nullable members, major then minor, inside a struct declared as 16 bits.
 * Plain getters return null when a member is unset, the default-taking getters fall back through
 * Checks.elvis, and name-keyed access lets generic code read or write members as SpapiValue.
 * fromByteArray and toByteArray both handle major first and then minor, so bytes written with both
 * members set decode back into an equal object.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class TwoDigitVersionVal extends StructValue {
    public static final String BASE_NAME                           = "TwoDigitVersionVal";
    public static final int    VERSION                             = 0;

    /**
     * Bit width of the whole struct. BYTES is derived from this constant through
     * Converters.bitsToBytes, not from the members.
     */
    public static final int    SIZE = 16;

    public static final int    BYTES                               = Converters.bitsToBytes(SIZE);


    @NonNull
    public TwoDigitVersionMajorVersionVal getMajorVersion(@NonNull TwoDigitVersionMajorVersionVal defaultValue) {
        // Returns the stored major version, or defaultValue when it is unset. The default is
        // null-checked even when the member is present.
        return Checks.elvis(mMajorVersion, Checks.checkNotNull(defaultValue));
    }

    @SerializedName("major_version")
    @Nullable
    public TwoDigitVersionMajorVersionVal getMajorVersion() {
        return mMajorVersion;
    }

    /**
     * Always returns true. Passing null clears the member, and toByteArray then leaves that member
     * out.
     */
    public boolean setMajorVersion(@Nullable TwoDigitVersionMajorVersionVal mMajorVersion) {
        this.mMajorVersion = mMajorVersion;
        return true;
    }

    /**
     * equals is called on the argument rather than on the field, so no call is made on a null
     * receiver when the member is unset.
     */
    public boolean isMajorVersion(@NonNull TwoDigitVersionMajorVersionVal value) {
        return value.equals(getMajorVersion());
    }
    
    @NonNull
    public TwoDigitVersionMinorVersionVal getMinorVersion(@NonNull TwoDigitVersionMinorVersionVal defaultValue) {
        return Checks.elvis(mMinorVersion, Checks.checkNotNull(defaultValue));
    }

    @SerializedName("minor_version")
    @Nullable
    public TwoDigitVersionMinorVersionVal getMinorVersion() {
        return mMinorVersion;
    }

    public boolean setMinorVersion(@Nullable TwoDigitVersionMinorVersionVal mMinorVersion) {
        this.mMinorVersion = mMinorVersion;
        return true;
    }

    public boolean isMinorVersion(@NonNull TwoDigitVersionMinorVersionVal value) {
        return value.equals(getMinorVersion());
    }
    

    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String memberName) {
        // Names match case-insensitively, so "majorversion" selects this member. Any name that
        // matches neither member returns null.
        if ("MajorVersion".equalsIgnoreCase(memberName)) {
            return getMajorVersion();
        }
        if ("MinorVersion".equalsIgnoreCase(memberName)) {
            return getMinorVersion();
        }
        return null;
    }
    
    @Override
    public void setMemberValue(@NonNull String memberName, @Nullable SpapiValue value) {
        if ("MajorVersion".equalsIgnoreCase(memberName)) {
            // The cast throws ClassCastException if value is a different SpapiValue type. A null
            // value passes the cast and clears the member. Unmatched names are ignored silently.
            setMajorVersion((TwoDigitVersionMajorVersionVal)value);
        }
        if ("MinorVersion".equalsIgnoreCase(memberName)) {
            setMinorVersion((TwoDigitVersionMinorVersionVal)value);
        }
    }
    

    // Serialization/deserialization
    @NonNull
    public static TwoDigitVersionVal fromByteArray(@NonNull ByteArrayInputStream is) {
        Checks.checkNotNull(is);

        TwoDigitVersionVal val = new TwoDigitVersionVal();

        // Major is read before minor because each read consumes bytes from the same stream, and
        // this order matches the order toByteArray writes.
        val.setMajorVersion(TwoDigitVersionMajorVersionVal.fromByteArray(is));
        val.setMinorVersion(TwoDigitVersionMinorVersionVal.fromByteArray(is));

        return val;
    }

    // Equality/hashing
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TwoDigitVersionVal that = (TwoDigitVersionVal) o;

        // The comparison is null-safe for each member: two unset members count as equal, while a
        // set member against an unset one does not.
        if (mMajorVersion != null ? !mMajorVersion.equals(that.mMajorVersion) :
                that.mMajorVersion != null) {
            return false;
        }

        if (mMinorVersion != null ? !mMinorVersion.equals(that.mMinorVersion) :
                that.mMinorVersion != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;

        // Starts at 0 and folds in each member with multiplier 31, so member hashes 5 and 7 give
        // 31*5+7 = 162. An unset member contributes 0.
        result = 31 * result + (mMajorVersion != null ? mMajorVersion.hashCode() : 0);
        result = 31 * result + (mMinorVersion != null ? mMinorVersion.hashCode() : 0);

        return result;
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream os) {
        Checks.checkNotNull(os);

        // Unset members are skipped, so the output is shorter than BYTES whenever either member is
        // null.
        if (mMajorVersion != null) {
            mMajorVersion.toByteArray(os);
        }
        if (mMinorVersion != null) {
            mMinorVersion.toByteArray(os);
        }

        return os;
    }

    /**
     * Both fields stay null until they are set or filled by fromByteArray.
     */
    @Nullable
    private TwoDigitVersionMajorVersionVal mMajorVersion;
    @Nullable
    private TwoDigitVersionMinorVersionVal mMinorVersion;

}
