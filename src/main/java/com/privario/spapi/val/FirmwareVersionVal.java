/*
 * Models a firmware version as a struct of six optional numeric members, which can be decoded from
 * a byte stream, encoded back and reached by name. fromByteArray fills the members from the stream
 * in a fixed order, and toByteArray writes them in that same order, so the order in the two
 * methods must stay in step. Gson keys come from the annotated getters, while getMemberValue and
 * setMemberValue match CamelCase names. equals and hashCode cover all six members, and any member
 * may be null.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class FirmwareVersionVal extends StructValue {
    public FirmwareVersionVal() {
        super();
    }

    @NonNull
    public static FirmwareVersionVal fromByteArray(@NonNull ByteArrayInputStream is) {
        Checks.checkNotNull(is);

        // Each member reader takes its bytes from the shared stream, so this call order is the
        // wire order: product platform, revision, hardware platform, major revision, build type,
        // minor revision.
        FirmwareVersionVal returnVal = new FirmwareVersionVal();
        returnVal.setProductPlatform(FirmwareVersionProductPlatformVal.fromByteArray(is));
        returnVal.setRevision(FirmwareVersionRevisionVal.fromByteArray(is));
        returnVal.setHardwarePlatform(FirmwareVersionHardwarePlatformVal.fromByteArray(is));
        returnVal.setMajorRevision(FirmwareVersionMajorRevisionVal.fromByteArray(is));
        returnVal.setBuildType(FirmwareVersionBuildTypeVal.fromByteArray(is));
        returnVal.setMinorRevision(FirmwareVersionMinorRevisionVal.fromByteArray(is));

        return returnVal;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used rather than instanceof, so an instance of a subclass never equals a
        // plain FirmwareVersionVal.
        if (o == null || getClass() != o.getClass()) return false;

        FirmwareVersionVal that = (FirmwareVersionVal) o;

        // Each member comparison treats two nulls as equal and a null against a non-null as
        // unequal.
        if (mProductPlatform != null ? !mProductPlatform.equals(that.mProductPlatform) : that.mProductPlatform != null)
            return false;
        if (mRevision != null ? !mRevision.equals(that.mRevision) : that.mRevision != null)
            return false;
        if (mHardwarePlatform != null ? !mHardwarePlatform.equals(that.mHardwarePlatform) : that.mHardwarePlatform != null)
            return false;
        if (mMajorRevision != null ? !mMajorRevision.equals(that.mMajorRevision) : that.mMajorRevision != null)
            return false;
        if (mBuildType != null ? !mBuildType.equals(that.mBuildType) : that.mBuildType != null)
            return false;
        // The double negation returns true only when the minor revisions match under the same null
        // rule.
        return !(mMinorRevision != null ? !mMinorRevision.equals(that.mMinorRevision) : that.mMinorRevision != null);

    }

    @Override
    public int hashCode() {
        // Folds the same six members that equals compares, counting null as 0, so equal structs
        // hash alike; when every member is null the result is 0.
        int result = (mProductPlatform != null ? mProductPlatform.hashCode() : 0);
        result = 31 * result + (mRevision != null ? mRevision.hashCode() : 0);
        result = 31 * result + (mHardwarePlatform != null ? mHardwarePlatform.hashCode() : 0);
        result = 31 * result + (mMajorRevision != null ? mMajorRevision.hashCode() : 0);
        result = 31 * result + (mBuildType != null ? mBuildType.hashCode() : 0);
        result = 31 * result + (mMinorRevision != null ? mMinorRevision.hashCode() : 0);
        return result;
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream os) {
        Checks.checkNotNull(os);

        // A null member adds no bytes, so a partly filled struct gives shorter output in which
        // later members sit at other offsets than fromByteArray reads them from.
        if (mProductPlatform != null) {
            mProductPlatform.toByteArray(os);
        }

        if (mRevision != null) {
            mRevision.toByteArray(os);
        }

        if (mHardwarePlatform != null) {
            mHardwarePlatform.toByteArray(os);
        }

        if (mMajorRevision != null) {
            mMajorRevision.toByteArray(os);
        }

        if (mBuildType != null) {
            mBuildType.toByteArray(os);
        }

        if (mMinorRevision != null) {
            mMinorRevision.toByteArray(os);
        }

        return os;
    }

    /**
     * These SerializedName tags give the snake_case Gson keys, which differ from the CamelCase
     * names matched in getMemberValue and setMemberValue.
     */
    @SerializedName("build_type")
    @Nullable
    public FirmwareVersionBuildTypeVal getBuildType() { return mBuildType; }

    @SerializedName("hardware_platform")
    @Nullable
    public FirmwareVersionHardwarePlatformVal getHardwarePlatform() { return mHardwarePlatform; }

    @SerializedName("major_revision")
    @Nullable
    public FirmwareVersionMajorRevisionVal getMajorRevision() { return mMajorRevision; }

    @SerializedName("minor_revision")
    @Nullable
    public FirmwareVersionMinorRevisionVal getMinorRevision() { return mMinorRevision; }

    @SerializedName("product_platform")
    @Nullable
    public FirmwareVersionProductPlatformVal getProductPlatform() { return mProductPlatform; }

    @SerializedName("revision")
    @Nullable
    public FirmwareVersionRevisionVal getRevision() { return mRevision; }

    /**
     * Returns the member when it is set and the default otherwise; d goes through
     * Checks.checkNotNull even when the member is set.
     */
    @NonNull
    public FirmwareVersionBuildTypeVal getBuildType(@NonNull FirmwareVersionBuildTypeVal d) { return Checks.elvis(mBuildType, Checks.checkNotNull(d)); }

    @NonNull
    public FirmwareVersionHardwarePlatformVal getHardwarePlatform(@NonNull FirmwareVersionHardwarePlatformVal d) { return Checks.elvis(mHardwarePlatform, Checks.checkNotNull(d)); }

    @NonNull
    public FirmwareVersionMajorRevisionVal getMajorRevision(@NonNull FirmwareVersionMajorRevisionVal d) { return Checks.elvis(mMajorRevision, Checks.checkNotNull(d)); }

    @NonNull
    public FirmwareVersionMinorRevisionVal getMinorRevision(@NonNull FirmwareVersionMinorRevisionVal d) { return Checks.elvis(mMinorRevision, Checks.checkNotNull(d)); }

    @NonNull
    public FirmwareVersionProductPlatformVal getProductPlatform(@NonNull FirmwareVersionProductPlatformVal d) { return Checks.elvis(mProductPlatform, Checks.checkNotNull(d)); }

    @NonNull
    public FirmwareVersionRevisionVal getRevision(@NonNull FirmwareVersionRevisionVal d) { return Checks.elvis(mRevision, Checks.checkNotNull(d)); }

    /**
     * equals is called on the argument, so an unset member is compared without dereferencing the
     * null field.
     */
    public boolean isBuildType(@NonNull FirmwareVersionBuildTypeVal d) { return d.equals(getBuildType()); }

    public boolean isHardwarePlatform(@NonNull FirmwareVersionHardwarePlatformVal d) { return d.equals(getHardwarePlatform()); }

    public boolean isMajorRevision(@NonNull FirmwareVersionMajorRevisionVal d) { return d.equals(getMajorRevision()); }

    public boolean isMinorRevision(@NonNull FirmwareVersionMinorRevisionVal d) { return d.equals(getMinorRevision()); }

    public boolean isProductPlatform(@NonNull FirmwareVersionProductPlatformVal d) { return d.equals(getProductPlatform()); }

    public boolean isRevision(@NonNull FirmwareVersionRevisionVal d) { return d.equals(getRevision()); }

    /**
     * Setters accept null to clear a member, and they always return true.
     */
    public boolean setBuildType(@Nullable FirmwareVersionBuildTypeVal d) {
        mBuildType = d;

        return true;
    }

    public boolean setHardwarePlatform(@Nullable FirmwareVersionHardwarePlatformVal d) {
        mHardwarePlatform = d;

        return true;
    }

    public boolean setMajorRevision(@Nullable FirmwareVersionMajorRevisionVal d) {
        mMajorRevision = d;

        return true;
    }

    public boolean setMinorRevision(@Nullable FirmwareVersionMinorRevisionVal d) {
        mMinorRevision = d;

        return true;
    }

    public boolean setProductPlatform(@Nullable FirmwareVersionProductPlatformVal d) {
        mProductPlatform = d;

        return true;
    }

    public boolean setRevision(@Nullable FirmwareVersionRevisionVal d) {
        mRevision = d;

        return true;
    }

    /**
     * Names are matched against the whole string, ignoring case, so "revision" selects only
     * mRevision and neither of the other revision members; an unknown name returns null, as does a
     * known but unset member.
     */
    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String name) {
        if ("BuildType".equalsIgnoreCase(name)) {
            return getBuildType();
        }
        if ("HardwarePlatform".equalsIgnoreCase(name)) {
            return getHardwarePlatform();
        }
        if ("MajorRevision".equalsIgnoreCase(name)) {
            return getMajorRevision();
        }
        if ("MinorRevision".equalsIgnoreCase(name)) {
            return getMinorRevision();
        }
        if ("ProductPlatform".equalsIgnoreCase(name)) {
            return getProductPlatform();
        }
        if ("Revision".equalsIgnoreCase(name)) {
            return getRevision();
        }

        return null;
    }

    /**
     * Each matching branch casts value to that member's type, so a value of the wrong class throws
     * ClassCastException. A null value passes the cast and clears the member, and an unknown name
     * changes nothing.
     */
    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value) {
        if ("BuildType".equalsIgnoreCase(name)) {
            setBuildType(((FirmwareVersionBuildTypeVal)(value)));
        }
        if ("HardwarePlatform".equalsIgnoreCase(name)) {
            setHardwarePlatform(((FirmwareVersionHardwarePlatformVal)(value)));
        }
        if ("MajorRevision".equalsIgnoreCase(name)) {
            setMajorRevision(((FirmwareVersionMajorRevisionVal)(value)));
        }
        if ("MinorRevision".equalsIgnoreCase(name)) {
            setMinorRevision(((FirmwareVersionMinorRevisionVal)(value)));
        }
        if ("ProductPlatform".equalsIgnoreCase(name)) {
            setProductPlatform(((FirmwareVersionProductPlatformVal)(value)));
        }
        if ("Revision".equalsIgnoreCase(name)) {
            setRevision(((FirmwareVersionRevisionVal)(value)));
        }

    }

    public static final String  BASE_NAME    = "FirmwareVersionVal";
    /**
     * SIZE counts bits; BYTES is derived from it through Converters.bitsToBytes.
     */
    public static final int     SIZE         = 48;
    public static final int     BYTES        = Converters.bitsToBytes(SIZE);
    public static final int     VERSION      = 0;

    /**
     * Members are declared in wire order and stay null until a setter, setMemberValue or
     * fromByteArray fills them.
     */
    @Nullable private FirmwareVersionProductPlatformVal mProductPlatform;
    @Nullable private FirmwareVersionRevisionVal mRevision;
    @Nullable private FirmwareVersionHardwarePlatformVal mHardwarePlatform;
    @Nullable private FirmwareVersionMajorRevisionVal mMajorRevision;
    @Nullable private FirmwareVersionBuildTypeVal mBuildType;
    @Nullable private FirmwareVersionMinorRevisionVal mMinorRevision;
}
