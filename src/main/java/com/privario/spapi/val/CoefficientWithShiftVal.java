/*
 * Holds a two-member struct, a coefficient and an exponent, and moves it to and from a byte
 * stream. fromByteArray reads the coefficient and then the exponent from one shared stream, and
 * toByteArray writes them back in the same order, so that order is the wire layout. Either member
 * may be null. getMemberValue and setMemberValue reach the members by name, and equals and
 * hashCode compare both members, with null counting as a value of its own.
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
 * Value object for reading CoefficientWithShift from an SPAPI data stream.
 * <p>
 * The stream holds the Coefficient followed by the Exponent.
 * </p>
 */
public class CoefficientWithShiftVal extends StructValue
{

    public static final String BASE_NAME = "CoefficientWithShiftVal";

    /** VERSION is the version of the SPAPI type */
    public static final int VERSION = 0;

    /** SIZE is number of bits in this SPAPI type */
    public static final int SIZE = 24;

    /** BYTES is number of bytes in this SPAPI type */
    public static final int BYTES = Converters.bitsToBytes(SIZE);



    /**
     * Stays null until set or read from a stream. A null member is skipped when writing.
     */
    @Nullable
    private CoefficientWithShiftCoefficientVal mCoefficient;

    @SerializedName("coefficient")
    @Nullable
    public CoefficientWithShiftCoefficientVal getCoefficient()
    {
        return mCoefficient;
    }

    @NonNull
    public CoefficientWithShiftCoefficientVal getCoefficient(@NonNull CoefficientWithShiftCoefficientVal defaultValue)
    {
        // The default is checked before the stored member is used, so a null default is rejected
        // even when the coefficient is set.
        return Checks.elvis(mCoefficient, Checks.checkNotNull(defaultValue));
    }

    /**
     * Always returns true. Null is accepted and clears the member.
     */
    public boolean setCoefficient(@Nullable CoefficientWithShiftCoefficientVal value)
    {
        mCoefficient = value;
        return true;
    }

    public boolean isCoefficient(@NonNull CoefficientWithShiftCoefficientVal value)
    {
        // Returns false when the coefficient is unset, because the argument, not the field, is the
        // receiver of equals.
        return value.equals( getCoefficient() );
    }




    @Nullable
    private CoefficientWithShiftExponentVal mExponent;

    @SerializedName("exponent")
    @Nullable
    public CoefficientWithShiftExponentVal getExponent()
    {
        return mExponent;
    }

    @NonNull
    public CoefficientWithShiftExponentVal getExponent(@NonNull CoefficientWithShiftExponentVal defaultValue)
    {
        return Checks.elvis(mExponent, Checks.checkNotNull(defaultValue));
    }

    public boolean setExponent(@Nullable CoefficientWithShiftExponentVal value)
    {
        mExponent = value;
        return true;
    }

    public boolean isExponent(@NonNull CoefficientWithShiftExponentVal value)
    {
        return value.equals( getExponent() );
    }




    public CoefficientWithShiftVal() { }

    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String name)
    {
        // Names match case-insensitively, so "coefficient" and "COEFFICIENT" both work. An unknown
        // name returns null, the same result as an unset member.
        if ("Coefficient".equalsIgnoreCase(name)) { return getCoefficient(); }
        if ("Exponent".equalsIgnoreCase(name)) { return getExponent(); }
        return null;
    }


    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value)
    {
        // A value of the wrong type throws ClassCastException from the cast. An unknown name is
        // silently ignored.
        if ("Coefficient".equalsIgnoreCase(name)) { setCoefficient( (CoefficientWithShiftCoefficientVal) value ); }
        if ("Exponent".equalsIgnoreCase(name)) { setExponent( (CoefficientWithShiftExponentVal) value ); }
    }


    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream)
    {
        Checks.checkNotNull(stream);
        // Null members write nothing, so a partly set struct produces fewer bytes than BYTES, and
        // reading it back would misalign the stream.
        if ( mCoefficient != null ) { mCoefficient.toByteArray(stream); }
        if ( mExponent != null ) { mExponent.toByteArray(stream); }
        return stream;
    }


    @NonNull
    public static CoefficientWithShiftVal fromByteArray(@NonNull ByteArrayInputStream stream)
    {
        Checks.checkNotNull(stream);

        CoefficientWithShiftVal value = new CoefficientWithShiftVal();
        // Must run before the exponent read, since both consume the same stream in sequence.
        value.setCoefficient( CoefficientWithShiftCoefficientVal.fromByteArray(stream) );
        value.setExponent( CoefficientWithShiftExponentVal.fromByteArray(stream) );
        return value;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // Requires the exact class, so a subclass instance never equals this one.
        if (o == null || getClass() != o.getClass()) return false;
        CoefficientWithShiftVal that = (CoefficientWithShiftVal) o;

        if (mCoefficient != null ? !mCoefficient.equals(that.mCoefficient) : that.mCoefficient != null) return false;
        if (mExponent != null ? !mExponent.equals(that.mExponent) : that.mExponent != null) return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        int result = 0;
        // Example: coefficient hash 2 and exponent hash 5 give 31*(31*0+2)+5 = 67. Two null
        // members give 0.
        result = 31 * result + (mCoefficient != null ? mCoefficient.hashCode() : 0);
        result = 31 * result + (mExponent != null ? mExponent.hashCode() : 0);
        return result;
    }
}
