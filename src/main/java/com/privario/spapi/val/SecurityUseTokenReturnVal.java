/*
 * Holds a five-member structured value (slot, sequence number, padding, second half of an IV and
 * signature), each of its own value type, and moves it to and from a byte stream. fromByteArray
 * hands one shared input stream to each member reader in turn, and toByteArray writes the members
 * in the same order, so that order defines the byte layout. Members can also be read and written
 * by name through getMemberValue and setMemberValue, and equals and hashCode compare all five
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

public class SecurityUseTokenReturnVal extends StructValue
{
    //region Constants
    public static final String BASE_NAME = "SecurityUseTokenReturnVal";
    public static final int VERSION = 0;
    /**
     * Declared size of the whole struct; BYTES is derived from it through Converters.bitsToBytes.
     * Neither the reader nor the writer below refers to these constants; both rely only on the
     * member types.
     */
    public static final int SIZE = 160;
    public static final int BYTES = Converters.bitsToBytes(SIZE);
    //endregion

    //region Fields
    @Nullable
    private SecurityUseTokenReturnSlotVal mSlot;

    @Nullable
    private SecurityUseTokenReturnSeqNumVal mSeqNum;

    @Nullable
    private SecurityUseTokenReturnPaddingVal mPadding;

    @Nullable
    private SecurityUseTokenReturnSecondHalfIvVal mSecondHalfIv;

    @Nullable
    private SecurityUseTokenReturnSignatureVal mSignature;
    //endregion

    //region Public methods
    @NonNull
    public SecurityUseTokenReturnSlotVal getSlot(@NonNull SecurityUseTokenReturnSlotVal replacement)
    {
        // Java evaluates both arguments before Checks.elvis runs, so the replacement goes through
        // Checks.checkNotNull even when a slot is stored.
        return Checks.elvis(mSlot, Checks.checkNotNull(replacement));
    }

    @SerializedName("slot")
    @Nullable
    public SecurityUseTokenReturnSlotVal getSlot()
    {
        return mSlot;
    }

    public boolean setSlot(@Nullable SecurityUseTokenReturnSlotVal value)
    {
        mSlot = value;
        // Always returns true. Any value, including null, is stored without validation; null
        // leaves the member unset, so toByteArray skips it.
        return true;
    }

    @NonNull
    public SecurityUseTokenReturnSeqNumVal getSeqNum(@NonNull SecurityUseTokenReturnSeqNumVal replacement)
    {
        // Same pattern as the slot variant: the replacement is checked eagerly whether or not a
        // sequence number is set.
        return Checks.elvis(mSeqNum, Checks.checkNotNull(replacement));
    }

    @SerializedName("seq_num")
    @Nullable
    public SecurityUseTokenReturnSeqNumVal getSeqNum()
    {
        return mSeqNum;
    }

    public boolean setSeqNum(@Nullable SecurityUseTokenReturnSeqNumVal value)
    {
        mSeqNum = value;
        return true;
    }

    @NonNull
    public SecurityUseTokenReturnPaddingVal getPadding(@NonNull SecurityUseTokenReturnPaddingVal replacement)
    {
        return Checks.elvis(mPadding, Checks.checkNotNull(replacement));
    }

    @SerializedName("padding")
    @Nullable
    public SecurityUseTokenReturnPaddingVal getPadding()
    {
        return mPadding;
    }

    public boolean setPadding(@Nullable SecurityUseTokenReturnPaddingVal value)
    {
        mPadding = value;
        return true;
    }

    @NonNull
    public SecurityUseTokenReturnSecondHalfIvVal getSecondHalfIv(@NonNull SecurityUseTokenReturnSecondHalfIvVal replacement)
    {
        return Checks.elvis(mSecondHalfIv, Checks.checkNotNull(replacement));
    }

    @SerializedName("second_half_iv")
    @Nullable
    public SecurityUseTokenReturnSecondHalfIvVal getSecondHalfIv()
    {
        return mSecondHalfIv;
    }

    public boolean setSecondHalfIv(@Nullable SecurityUseTokenReturnSecondHalfIvVal value)
    {
        mSecondHalfIv = value;
        return true;
    }

    @NonNull
    public SecurityUseTokenReturnSignatureVal getSignature(@NonNull SecurityUseTokenReturnSignatureVal replacement)
    {
        return Checks.elvis(mSignature, Checks.checkNotNull(replacement));
    }

    @SerializedName("signature")
    @Nullable
    public SecurityUseTokenReturnSignatureVal getSignature()
    {
        return mSignature;
    }

    public boolean setSignature(@Nullable SecurityUseTokenReturnSignatureVal value)
    {
        mSignature = value;
        return true;
    }

    public boolean isSlot(@NonNull SecurityUseTokenReturnSlotVal other)
    {
        // The comparison runs from the argument's side, so an unset slot gives other.equals(null),
        // which is false under the equals contract; a null other throws NullPointerException.
        return other.equals(getSlot());
    }

    public boolean isSeqNum(@NonNull SecurityUseTokenReturnSeqNumVal other)
    {
        return other.equals(getSeqNum());
    }

    public boolean isPadding(@NonNull SecurityUseTokenReturnPaddingVal other)
    {
        return other.equals(getPadding());
    }

    public boolean isSecondHalfIv(@NonNull SecurityUseTokenReturnSecondHalfIvVal other)
    {
        return other.equals(getSecondHalfIv());
    }

    public boolean isSignature(@NonNull SecurityUseTokenReturnSignatureVal other)
    {
        return other.equals(getSignature());
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // The classes must match exactly, so a subclass instance never equals an instance of this
        // class, even when every member is identical.
        if (o == null || getClass() != o.getClass()) return false;

        SecurityUseTokenReturnVal value = (SecurityUseTokenReturnVal) o;

        // Each member comparison is null-safe: two unset members count as equal, and one set with
        // one unset counts as unequal.
        if (mSlot != null ? !mSlot.equals(value.mSlot) : value.mSlot != null) return false;
        if (mSeqNum != null ? !mSeqNum.equals(value.mSeqNum) : value.mSeqNum != null)
            return false;
        if (mPadding != null ? !mPadding.equals(value.mPadding) : value.mPadding != null)
            return false;
        if (mSecondHalfIv != null ? !mSecondHalfIv.equals(value.mSecondHalfIv) : value.mSecondHalfIv != null)
            return false;
        return mSignature != null ? mSignature.equals(value.mSignature) : value.mSignature == null;
    }

    @Override
    public int hashCode()
    {
        // Folds in the same five members as equals, each with factor 31 and null counted as 0, so
        // equal structs hash equally. For example, a struct with every member unset hashes to 0.
        int result = 0;
        result = 31 * result + (mSlot != null ? mSlot.hashCode() : 0);
        result = 31 * result + (mSeqNum != null ? mSeqNum.hashCode() : 0);
        result = 31 * result + (mPadding != null ? mPadding.hashCode() : 0);
        result = 31 * result + (mSecondHalfIv != null ? mSecondHalfIv.hashCode() : 0);
        result = 31 * result + (mSignature != null ? mSignature.hashCode() : 0);
        return result;
    }

    @NonNull
    public static SecurityUseTokenReturnVal fromByteArray(@NonNull ByteArrayInputStream stream)
    {
        Checks.checkNotNull(stream);
        SecurityUseTokenReturnVal value = new SecurityUseTokenReturnVal();
        // The read order is the wire layout: slot, then sequence number, padding, second half IV
        // and signature, each reader taking the same stream after the previous one. Reordering
        // these lines changes how every later member is parsed.
        value.setSlot(SecurityUseTokenReturnSlotVal.fromByteArray(stream));
        value.setSeqNum(SecurityUseTokenReturnSeqNumVal.fromByteArray(stream));
        value.setPadding(SecurityUseTokenReturnPaddingVal.fromByteArray(stream));
        value.setSecondHalfIv(SecurityUseTokenReturnSecondHalfIvVal.fromByteArray(stream));
        value.setSignature(SecurityUseTokenReturnSignatureVal.fromByteArray(stream));
        return value;
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream)
    {
        Checks.checkNotNull(stream);
        // Members are written in the order fromByteArray reads them. An unset member writes
        // nothing, so the output holds only the members that are set.
        if (null != mSlot)
        {
            mSlot.toByteArray(stream);
        }
        if (null != mSeqNum)
        {
            mSeqNum.toByteArray(stream);
        }
        if (null != mPadding)
        {
            mPadding.toByteArray(stream);
        }
        if (null != mSecondHalfIv)
        {
            mSecondHalfIv.toByteArray(stream);
        }
        if (null != mSignature)
        {
            mSignature.toByteArray(stream);
        }
        // Returns the stream it was given, so calls can be chained.
        return stream;
    }

    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String memberName)
    {
        // Names match case-insensitively, so "seqnum" or "SEQNUM" selects the sequence number. An
        // unknown name returns null, the same result as a known member that is unset.
        if ("Slot".equalsIgnoreCase(memberName))
        {
            return getSlot();
        }
        if ("SeqNum".equalsIgnoreCase(memberName))
        {
            return getSeqNum();
        }
        if ("Padding".equalsIgnoreCase(memberName))
        {
            return getPadding();
        }
        if ("SecondHalfIv".equalsIgnoreCase(memberName))
        {
            return getSecondHalfIv();
        }
        if ("Signature".equalsIgnoreCase(memberName))
        {
            return getSignature();
        }
        return null;
    }

    @Override
    public void setMemberValue(@NonNull String memberName, @Nullable SpapiValue value)
    {
        // The ifs are not chained with else, but the five names differ, so at most one branch runs
        // and an unknown name changes nothing. The cast throws ClassCastException for a different
        // SpapiValue type, while null passes the cast and clears the member.
        if ("Slot".equalsIgnoreCase(memberName))
        {
            setSlot((SecurityUseTokenReturnSlotVal) value);
        }
        if ("SeqNum".equalsIgnoreCase(memberName))
        {
            setSeqNum((SecurityUseTokenReturnSeqNumVal) value);
        }
        if ("Padding".equalsIgnoreCase(memberName))
        {
            setPadding((SecurityUseTokenReturnPaddingVal) value);
        }
        if ("SecondHalfIv".equalsIgnoreCase(memberName))
        {
            setSecondHalfIv((SecurityUseTokenReturnSecondHalfIvVal) value);
        }
        if ("Signature".equalsIgnoreCase(memberName))
        {
            setSignature((SecurityUseTokenReturnSignatureVal) value);
        }
    }
    //endregion
}
