package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Struct holding the firmware identifier, release, major and build version of the Radio firmware.
 */
public class RadioFirmwareVersionVal extends StructValue {

    /**
     * Name under which this struct type is identified; VERSION below is its format revision.
     */
    public static final String BASE_NAME = "RadioFirmwareVersionVal";

    public static final int VERSION = 0;

    /**
     * SIZE is in bits; BYTES holds the same size in bytes for callers that deal in bytes.
     */
    public static final int SIZE = 32;

    public static final int BYTES = Converters.bitsToBytes(SIZE);

    /**
     * All four members start null and stay null until set. A null member is left out of
     * toByteArray and treated as equal only to another null in equals.
     */
    @Nullable
    private RadioFirmwareVersionBuildVersionVal mBuildVersion;

    @Nullable
    private RadioFirmwareVersionFirmwareIdentifierVal mFirmwareIdentifier;

    @Nullable
    private RadioFirmwareVersionMajorVersionVal mMajorVersion;

    @Nullable
    private RadioFirmwareVersionReleaseVersionVal mReleaseVersion;


    /**
     * Reads a struct from the given byte array input stream.
     *
     * @param input The stream to read from.
     * @return The struct value deserialized
     */
    @NonNull
    public static RadioFirmwareVersionVal fromByteArray(@NonNull ByteArrayInputStream input) {

        // Fails right away on a null stream, before any member is read.
        Checks.checkNotNull(input);

        RadioFirmwareVersionVal ret = new RadioFirmwareVersionVal();

        // Wire order is identifier, release, major, build. This differs from the order the fields
        // are declared in, and must match toByteArray, or a round trip would put the bytes into
        // the wrong members.
        ret.setFirmwareIdentifier(RadioFirmwareVersionFirmwareIdentifierVal.fromByteArray(input));

        ret.setReleaseVersion(RadioFirmwareVersionReleaseVersionVal.fromByteArray(input));

        ret.setMajorVersion(RadioFirmwareVersionMajorVersionVal.fromByteArray(input));

        ret.setBuildVersion(RadioFirmwareVersionBuildVersionVal.fromByteArray(input));

        return ret;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to an
        // instance of this class.
        if ((null == obj) || (getClass() != obj.getClass())) {
            return false;
        }

        RadioFirmwareVersionVal that = (RadioFirmwareVersionVal) obj;

        // A pair of members matches when both are null, or when this side's value equals the
        // other's.
        if ((null != mFirmwareIdentifier) ? !mFirmwareIdentifier.equals(that
                .mFirmwareIdentifier) : (null != that.mFirmwareIdentifier)) {
            return false;
        }

        if ((null != mReleaseVersion) ? !mReleaseVersion.equals(that
                .mReleaseVersion) : (null != that.mReleaseVersion)) {
            return false;
        }

        if ((null != mMajorVersion) ? !mMajorVersion.equals(that
                .mMajorVersion) : (null != that.mMajorVersion)) {
            return false;
        }

        if ((null != mBuildVersion) ? !mBuildVersion.equals(that
                .mBuildVersion) : (null != that.mBuildVersion)) {
            return false;
        }

        return true;

    }


    /**
     * Accessor method for build_version
     */
    @SerializedName("build_version")
    @Nullable
    public RadioFirmwareVersionBuildVersionVal getBuildVersion() {
        return mBuildVersion;
    }


    /**
     * Accessor method for firmware_identifier
     */
    @SerializedName("firmware_identifier")
    @Nullable
    public RadioFirmwareVersionFirmwareIdentifierVal getFirmwareIdentifier() {
        return mFirmwareIdentifier;
    }


    /**
     * Accessor method for major_version
     */
    @SerializedName("major_version")
    @Nullable
    public RadioFirmwareVersionMajorVersionVal getMajorVersion() {
        return mMajorVersion;
    }


    /**
     * Implementation of {@link StructValue#getMemberValue(String)}.
     *
     * @param memberName Specifies the struct member being queried.
     * @return Current underlying value of the member, or {@code null} if it has not been set.
     */
    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String memberName) {

        // Member names are matched ignoring case, so "majorversion" also works. An unknown name
        // returns null, which looks the same as a known member that is unset.
        SpapiValue value = null;

        if ("FirmwareIdentifier".equalsIgnoreCase(memberName)) {

            value = getFirmwareIdentifier();

        }

        if ("ReleaseVersion".equalsIgnoreCase(memberName)) {

            value = getReleaseVersion();

        }

        if ("MajorVersion".equalsIgnoreCase(memberName)) {

            value = getMajorVersion();

        }

        if ("BuildVersion".equalsIgnoreCase(memberName)) {

            value = getBuildVersion();
        }

        return value;
    }


    /**
     * Getter for release_version
     */
    @SerializedName("release_version")
    @Nullable
    public RadioFirmwareVersionReleaseVersionVal getReleaseVersion() {
        return mReleaseVersion;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {

        // Combines the same members as equals, in wire order, so equal structs hash alike. A null
        // member adds 0, so a struct with no members set hashes to 0.
        int result = 0;

        result = 31 * result + ((null != mFirmwareIdentifier) ? mFirmwareIdentifier.hashCode() : 0);

        result = 31 * result + ((null != mReleaseVersion) ? mReleaseVersion.hashCode() : 0);

        result = 31 * result + ((null != mMajorVersion) ? mMajorVersion.hashCode() : 0);

        result = 31 * result + ((null != mBuildVersion) ? mBuildVersion.hashCode() : 0);

        return result;

    }


    /**
     * Checker method for build_version
     */
    public boolean isBuildVersion(@NonNull RadioFirmwareVersionBuildVersionVal other) {
        // Compares using the argument's equals against the current member, which may be null.
        return other.equals(getBuildVersion());
    }


    /**
     * Checker method for firmware_identifier
     */
    public boolean isFirmwareIdentifier(@NonNull RadioFirmwareVersionFirmwareIdentifierVal other) {
        return other.equals(getFirmwareIdentifier());
    }


    /**
     * Checker method for major_version
     */
    public boolean isMajorVersion(@NonNull RadioFirmwareVersionMajorVersionVal other) {
        return other.equals(getMajorVersion());
    }


    /**
     * Checker method for release_version
     */
    public boolean isReleaseVersion(@NonNull RadioFirmwareVersionReleaseVersionVal other) {
        return other.equals(getReleaseVersion());
    }


    /**
     * Mutator method for build_version
     */
    public boolean setBuildVersion(@Nullable RadioFirmwareVersionBuildVersionVal value) {
        // Always returns true. Null is accepted and clears the member.
        mBuildVersion = value;
        return true;
    }


    /**
     * Mutator method for firmware_identifier
     */
    public boolean setFirmwareIdentifier(@Nullable RadioFirmwareVersionFirmwareIdentifierVal value) {
        mFirmwareIdentifier = value;
        return true;
    }


    /**
     * Mutator method for major_version
     */
    public boolean setMajorVersion(@Nullable RadioFirmwareVersionMajorVersionVal value) {
        mMajorVersion = value;
        return true;
    }


    /**
     * Implementation of {@link StructValue#setMemberValue(String, SpapiValue)}.
     *
     * @param memberName The name of the member.
     * @param value      The value to set the member to.
     * @throws ClassCastException when the specified value does not match the expected type of the
     *                            member.
     */
    @Override
    public void setMemberValue(@NonNull String memberName, @Nullable SpapiValue value) {

        // An unknown name is ignored without error. A value of the wrong type throws
        // ClassCastException from the cast. A null value clears the member.
        if ("FirmwareIdentifier".equalsIgnoreCase(memberName)) {

            setFirmwareIdentifier((RadioFirmwareVersionFirmwareIdentifierVal) value);

        }

        if ("ReleaseVersion".equalsIgnoreCase(memberName)) {

            setReleaseVersion((RadioFirmwareVersionReleaseVersionVal) value);

        }

        if ("MajorVersion".equalsIgnoreCase(memberName)) {

            setMajorVersion((RadioFirmwareVersionMajorVersionVal) value);

        }

        if ("BuildVersion".equalsIgnoreCase(memberName)) {

            setBuildVersion((RadioFirmwareVersionBuildVersionVal) value);

        }
    }


    /**
     * Mutator method for release_version
     */
    public boolean setReleaseVersion(@Nullable RadioFirmwareVersionReleaseVersionVal value) {
        mReleaseVersion = value;
        return true;
    }


    /**
     * Converts any set members of this struct to a byte representation and appends it to the given
     * output stream.
     * <p>
     * If a member's value is null, nothing is written for that member.
     *
     * @param output The output stream to write the byte representation of this struct.
     * @return The output stream to which the given struct has been written.
     * @throws NullPointerException if output is null
     */
    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream output) {

        // Members are written in the same order fromByteArray reads them. Unset members are
        // skipped, so the output can be shorter than BYTES, and later members then sit at earlier
        // offsets.
        Checks.checkNotNull(output);

        if (null != mFirmwareIdentifier) {
            mFirmwareIdentifier.toByteArray(output);
        }

        if (null != mReleaseVersion) {
            mReleaseVersion.toByteArray(output);
        }

        if (null != mMajorVersion) {
            mMajorVersion.toByteArray(output);
        }

        if (null != mBuildVersion) {
            mBuildVersion.toByteArray(output);
        }

        return output;
    }


    /**
     * Accessor method for build_version
     */
    @NonNull
    public RadioFirmwareVersionBuildVersionVal getBuildVersion(
            @NonNull RadioFirmwareVersionBuildVersionVal defaultVal) {
        // The default is null-checked even when the member is set, so passing null throws whether
        // or not it would have been used.
        return Checks.elvis(mBuildVersion, Checks.checkNotNull(defaultVal));
    }


    /**
     * Accessor method for firmware_identifier
     */
    @NonNull
    public RadioFirmwareVersionFirmwareIdentifierVal getFirmwareIdentifier(
            @NonNull RadioFirmwareVersionFirmwareIdentifierVal defaultVal) {
        return Checks.elvis(mFirmwareIdentifier, Checks.checkNotNull(defaultVal));
    }


    /**
     * Accessor method for major_version
     */
    @NonNull
    public RadioFirmwareVersionMajorVersionVal getMajorVersion(
            @NonNull RadioFirmwareVersionMajorVersionVal defaultVal) {
        return Checks.elvis(mMajorVersion, Checks.checkNotNull(defaultVal));
    }


    /**
     * Getter for release_version
     */
    @NonNull
    public RadioFirmwareVersionReleaseVersionVal getReleaseVersion(
            @NonNull RadioFirmwareVersionReleaseVersionVal defaultVal) {
        return Checks.elvis(mReleaseVersion, Checks.checkNotNull(defaultVal));
    }


}
