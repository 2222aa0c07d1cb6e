package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Represents CoreVersion as SPAPI type
 *
 */
public class CoreVersionVal extends StructValue
{


    /** BASE_NAME is the identifier of this SPAPI type */
    public static final String BASE_NAME = "CoreVersionVal";

    /** VERSION is the version of the SPAPI type */
    public static final int VERSION = 0;

    /** SIZE is number of bits in this SPAPI type */
    public static final int SIZE = 24;

    /** BYTES is number of bytes in this SPAPI type */
    public static final int BYTES = Converters.bitsToBytes(SIZE);




    /**
     * Null means unset. toByteArray writes nothing for an unset member, so the output is then
     * shorter than the 24-bit layout.
     */
    @Nullable
    private CoreVersionMajorVal mMajor;

    /** major : Gets the major value for this CoreVersionVal. */
    @SerializedName("major")
    @Nullable
    public CoreVersionMajorVal getMajor()
    {
        return mMajor;
    }

    /** major : Gets the major value for this CoreVersionVal, or the given default if unset. */
    @NonNull
    public CoreVersionMajorVal getMajor(@NonNull CoreVersionMajorVal defaultValue)
    {
        // Returns the stored major if set, otherwise the default. The default is null-checked even
        // when it is not used.
        return Checks.elvis(mMajor, Checks.checkNotNull(defaultValue));
    }

    /** major : Sets the major value for this CoreVersionVal. */
    public boolean setMajor(@Nullable CoreVersionMajorVal value)
    {
        mMajor = value;
        // Always returns true and does no range check. Passing null clears the member.
        return true;
    }

    /** major : Determines the major value for this CoreVersionVal. */
    public boolean isMajor(@NonNull CoreVersionMajorVal value)
    {
        // Returns false while major is unset, because a non-null value never equals null.
        return value.equals( getMajor() );
    }




    @Nullable
    private CoreVersionMinorVal mMinor;

    /** minor : Gets the minor value for this CoreVersionVal. */
    @SerializedName("minor")
    @Nullable
    public CoreVersionMinorVal getMinor()
    {
        return mMinor;
    }

    /** minor : Gets the minor value for this CoreVersionVal, or the given default if unset. */
    @NonNull
    public CoreVersionMinorVal getMinor(@NonNull CoreVersionMinorVal defaultValue)
    {
        return Checks.elvis(mMinor, Checks.checkNotNull(defaultValue));
    }

    /** minor : Sets the minor value for this CoreVersionVal. */
    public boolean setMinor(@Nullable CoreVersionMinorVal value)
    {
        mMinor = value;
        return true;
    }

    /** minor : Determines the minor value for this CoreVersionVal. */
    public boolean isMinor(@NonNull CoreVersionMinorVal value)
    {
        return value.equals( getMinor() );
    }




    public CoreVersionVal() { }


    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String name)
    {
        // Names match case-insensitively. An unknown name returns null.
        if ( "Major".equalsIgnoreCase(name) ) { return getMajor(); }
        if ( "Minor".equalsIgnoreCase(name) ) { return getMinor(); }
        return null;
    }


    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value)
    {
        // The cast throws ClassCastException for any other SpapiValue type. A null value clears
        // the member, and unknown names are ignored.
        if ( "Major".equalsIgnoreCase(name) ) { setMajor( (CoreVersionMajorVal) value ); }
        if ( "Minor".equalsIgnoreCase(name) ) { setMinor( (CoreVersionMinorVal) value ); }
    }


    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream)
    {
        Checks.checkNotNull(stream);
        // Major (8 bits) must come before minor (16 bits), which together make SIZE = 24. For
        // example, version 2.5 encodes as 0x02 0x00 0x05.
        if ( mMajor != null ) { mMajor.toByteArray(stream); }
        if ( mMinor != null ) { mMinor.toByteArray(stream); }
        return stream;
    }


    @NonNull
    public static CoreVersionVal fromByteArray(@NonNull ByteArrayInputStream stream)
    {
        Checks.checkNotNull(stream);

        CoreVersionVal value = new CoreVersionVal();
        // These reads must stay in stream order: one major byte, then two minor bytes.
        value.setMajor( CoreVersionMajorVal.fromByteArray(stream) );
        value.setMinor( CoreVersionMinorVal.fromByteArray(stream) );
        return value;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CoreVersionVal that = (CoreVersionVal) o;

        // Two unset members count as equal. Equality also requires exactly the same class.
        if (mMajor != null ? !mMajor.equals(that.mMajor) : that.mMajor != null) return false;
        if (mMinor != null ? !mMinor.equals(that.mMinor) : that.mMinor != null) return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        int result = 0;
        // The hash is 31 * h(major) + h(minor), with 0 for an unset member, which keeps it
        // consistent with equals.
        result = 31 * result + (mMajor != null ? mMajor.hashCode() : 0);
        result = 31 * result + (mMinor != null ? mMinor.hashCode() : 0);
        return result;
    }
}
