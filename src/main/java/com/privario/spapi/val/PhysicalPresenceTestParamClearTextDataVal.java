package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Struct of four members in wire order: RequestType, Flags, OperationTimeout, Reserved. Of the 96
 * bits, the first three take 8 + 8 + 16 = 32. Any member may be null.
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public class PhysicalPresenceTestParamClearTextDataVal extends StructValue
{
    public static final String BASE_NAME = "PhysicalPresenceTestParamClearTextDataVal";

    /**
     * The expected version of this parameter type.
     *
     * <p>Expected version returned through {@link #getVersion()}.
     */
    public static final int VERSION = 0;

    /**
     * The total size in bits of this value.
     */
    public static final int SIZE = 96;

    /**
     * Static constant to get the maximum size of this parameter in bytes
     *
     * @see #SIZE
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    @Nullable
    private PhysicalPresenceTestParamClearTextDataRequestTypeVal mRequestType;
    @Nullable
    private PhysicalPresenceTestParamClearTextDataFlagsVal mFlags;
    @Nullable
    private PhysicalPresenceTestParamClearTextDataOperationTimeoutVal mOperationTimeout;
    @Nullable
    private PhysicalPresenceTestParamClearTextDataReservedVal mReserved;

    /* ************************************************ Public Methods ********************************************** */

    @NonNull
    public static PhysicalPresenceTestParamClearTextDataVal fromByteArray(@NonNull ByteArrayInputStream stream)
    {
        Checks.checkNotNull(stream);

        PhysicalPresenceTestParamClearTextDataVal val = new PhysicalPresenceTestParamClearTextDataVal();

        // Members are read in wire order from one shared stream, and each call consumes its own
        // bytes. Reordering these lines shifts every field that follows.
        val.setRequestType(PhysicalPresenceTestParamClearTextDataRequestTypeVal.fromByteArray(stream));
        val.setFlags(PhysicalPresenceTestParamClearTextDataFlagsVal.fromByteArray(stream));
        val.setOperationTimeout(PhysicalPresenceTestParamClearTextDataOperationTimeoutVal.fromByteArray(stream));
        val.setReserved(PhysicalPresenceTestParamClearTextDataReservedVal.fromByteArray(stream));

        return val;
    }

    /**
     * Determines if the two objects hold equal member values
     *
     * @param o object to compare to
     */
    @Override
    public boolean equals(Object o)
    {
        // Identity returns true at once. Otherwise the exact class must match, so a subclass
        // instance never equals this one.
        if (this != o)
        {
            if (o == null ||
                getClass() != o.getClass())
            {
                return false;
            }

            PhysicalPresenceTestParamClearTextDataVal other =
                    (PhysicalPresenceTestParamClearTextDataVal) o;

            // Each member is compared null-safely, and two nulls count as equal.
            if (mRequestType != null ? !mRequestType.equals(other.mRequestType) : other.mRequestType != null)
            {
                return false;
            }
            if (mFlags != null ? !mFlags.equals(other.mFlags) : other.mFlags != null)
            {
                return false;
            }
            if (mOperationTimeout != null ? !mOperationTimeout.equals(other.mOperationTimeout)
                                          : other.mOperationTimeout != null)
            {
                return false;
            }
            if (mReserved != null ? !mReserved.equals(other.mReserved) : other.mReserved != null)
            {
                return false;
            }
        }

        return true;
    }

    /**
     * This is the Flags of each clear-text data packet.
     *
     * @return the clear-text data's Flags value; may be {@code null}
     */
    @SerializedName("flags")
    @Nullable
    public PhysicalPresenceTestParamClearTextDataFlagsVal getFlags()
    {
        return mFlags;
    }

    /**
     * Returns a {@link SpapiValue} containing the value of member denoted by {@code name}.
     *
     * @param name
     *         member name
     *
     * @return a pointer to the java object reference that contains the Val representing this member; <code>null</code>
     * if {@code name} is unrecognized.
     */
    @SuppressWarnings("Duplicates")
    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String name)
    {
        // Names match case-insensitively. An unknown name returns null, the same as a known member
        // that is unset.
        if ("RequestType".equalsIgnoreCase(name))
        {
            return getRequestType();
        }
        else if ("Flags".equalsIgnoreCase(name))
        {
            return getFlags();
        }

        else if ("OperationTimeout".equalsIgnoreCase(name))
        {
            return getOperationTimeout();
        }

        else if ("Reserved".equalsIgnoreCase(name))
        {
            return getReserved();
        }

        else
        {
            return null;
        }
    }

    /**
     * This is the Operation Timeout of each clear-text data packet.
     *
     * @return the clear-text data's Operation Timeout value; may be {@code null}
     */
    @SerializedName("operation_timeout")
    @Nullable
    public PhysicalPresenceTestParamClearTextDataOperationTimeoutVal getOperationTimeout()
    {
        return mOperationTimeout;
    }

    /**
     * This is the Request Type of each clear-text data packet.
     *
     * @return the clear-text data's Request Type value; may be {@code null}
     */
    @SerializedName("request_type")
    @Nullable
    public PhysicalPresenceTestParamClearTextDataRequestTypeVal getRequestType()
    {
        return mRequestType;
    }

    /**
     * Reserved field of each clear-text data packet.
     *
     * @return the clear-text data's Reserved value; may be {@code null}
     */
    @SerializedName("reserved")
    @Nullable
    public PhysicalPresenceTestParamClearTextDataReservedVal getReserved()
    {
        return mReserved;
    }

    /**
     * Generates a hash code for this object based on member values
     */
    @Override
    public int hashCode()
    {
        // Uses the same four members as equals, in the same order, so equal objects hash equally;
        // a null member adds 0.
        int result = 0;
        result = 31 * result + (mRequestType != null ? mRequestType.hashCode() : 0);
        result = 31 * result + (mFlags != null ? mFlags.hashCode() : 0);
        result = 31 * result + (mOperationTimeout != null ? mOperationTimeout.hashCode() : 0);
        result = 31 * result + (mReserved != null ? mReserved.hashCode() : 0);

        return result;
    }

    public boolean isFlags(@NonNull PhysicalPresenceTestParamClearTextDataFlagsVal Flags)
    {
        // Delegates to the argument's equals, so the result when the member is null depends on
        // that class.
        return Flags.equals(getFlags());
    }

    public boolean isOperationTimeout(@NonNull PhysicalPresenceTestParamClearTextDataOperationTimeoutVal operationTimeout)
    {
        return operationTimeout.equals(getOperationTimeout());
    }

    public boolean isRequestType(@NonNull PhysicalPresenceTestParamClearTextDataRequestTypeVal RequestType)
    {
        return RequestType.equals(getRequestType());
    }

    public boolean isReserved(@NonNull PhysicalPresenceTestParamClearTextDataReservedVal reserved)
    {
        return reserved.equals(getReserved());
    }

    /**
     * Sets the Flags of each clear-text data packet value to {@code Flags}.
     *
     * <p>Always returns {@code true}.
     */
    public boolean setFlags(@Nullable
    PhysicalPresenceTestParamClearTextDataFlagsVal Flags)
    {
        mFlags = Flags;
        // Assignment cannot fail, so the result is always true.
        return true;
    }

    /**
     * Sets the value of a class member.
     *
     * @param name
     *         the name of the type that will be set
     * @param val
     *         the value that will be assigned to the field denoted by {@code name}
     */
    @SuppressWarnings("Duplicates")
    @Override
    public void setMemberValue(@NonNull String name,
                               @Nullable SpapiValue val)
    {
        if ("RequestType".equalsIgnoreCase(name))
        {
            // The cast throws ClassCastException if val is a different Val type, and null clears
            // the member. Unknown names are ignored.
            setRequestType((PhysicalPresenceTestParamClearTextDataRequestTypeVal)val);
        }

        // The names differ, so at most one of these unchained checks matches.
        if ("Flags".equalsIgnoreCase(name))
        {
            setFlags((PhysicalPresenceTestParamClearTextDataFlagsVal)val);
        }

        if ("OperationTimeout".equalsIgnoreCase(name))
        {
            setOperationTimeout((PhysicalPresenceTestParamClearTextDataOperationTimeoutVal)val);
        }

        if ("Reserved".equalsIgnoreCase(name))
        {
            setReserved((PhysicalPresenceTestParamClearTextDataReservedVal)val);
        }
    }

    /**
     * Sets the Operation Timeout of each clear-text data packet value to {@code OperationTimeout}.
     *
     * <p>Always returns {@code true}.
     */
    public boolean setOperationTimeout(@Nullable
    PhysicalPresenceTestParamClearTextDataOperationTimeoutVal OperationTimeout)
    {
        mOperationTimeout = OperationTimeout;
        return true;
    }

    /**
     * Sets the Request Type of each clear-text data packet value to {@code RequestType}.
     *
     * <p>Always returns {@code true}.
     */
    public boolean setRequestType(@Nullable
    PhysicalPresenceTestParamClearTextDataRequestTypeVal RequestType)
    {
        mRequestType = RequestType;
        return true;
    }

    /**
     * Sets the Reserved value of each clear-text data packet to {@code reserved}.
     *
     * <p>Always returns {@code true}.
     */
    public boolean setReserved(@Nullable
    PhysicalPresenceTestParamClearTextDataReservedVal reserved)
    {
        mReserved = reserved;
        return true;
    }

    /**
     * @inheritDoc
     */
    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream)
    {
        Checks.checkNotNull(stream);

        // Null members are skipped rather than zero-filled. Only a struct with all four set
        // produces BYTES (12) bytes and reads back in step with fromByteArray.
        if (mRequestType != null)
        {
            mRequestType.toByteArray(stream);
        }
        if (mFlags != null)
        {
            mFlags.toByteArray(stream);
        }
        if (mOperationTimeout != null)
        {
            mOperationTimeout.toByteArray(stream);
        }
        if (mReserved != null)
        {
            mReserved.toByteArray(stream);
        }

        return stream;
    }

    /**
     * This is the Flags of each clear-text data packet.
     *
     * @return the clear-text data's Flags value; may be {@code def} (i.e. non-{@code null})
     *
     * @see #getFlags()
     */
    @NonNull
    public PhysicalPresenceTestParamClearTextDataFlagsVal getFlags(@NonNull
    PhysicalPresenceTestParamClearTextDataFlagsVal def)
    {
        // def goes through checkNotNull before elvis runs, whether or not mFlags is set.
        return Checks.elvis(mFlags, Checks.checkNotNull(def));
    }

    /**
     * This is the Operation Timeout of each clear-text data packet.
     *
     * @return the clear-text data's Operation Timeout value; may be {@code def} (i.e. non-{@code null})
     *
     * @see #getOperationTimeout()
     */
    @NonNull
    public PhysicalPresenceTestParamClearTextDataOperationTimeoutVal getOperationTimeout(@NonNull
    PhysicalPresenceTestParamClearTextDataOperationTimeoutVal def)
    {
        return Checks.elvis(mOperationTimeout, Checks.checkNotNull(def));
    }

    /**
     * This is the Request Type of each clear-text data packet.
     *
     * @return the clear-text data's Request Type value; may be {@code def} (i.e. non-{@code null})
     *
     * @see #getRequestType()
     */
    @NonNull
    public PhysicalPresenceTestParamClearTextDataRequestTypeVal getRequestType(@NonNull
    PhysicalPresenceTestParamClearTextDataRequestTypeVal def)
    {
        return Checks.elvis(mRequestType, Checks.checkNotNull(def));
    }

    /**
     * Reserved field of each clear-text data packet.
     *
     * @return the clear-text data's Reserved value; may be {@code def} (i.e. non-{@code null})
     *
     * @see #getReserved()
     */
    @NonNull
    public PhysicalPresenceTestParamClearTextDataReservedVal getReserved(@NonNull
    PhysicalPresenceTestParamClearTextDataReservedVal def)
    {
        return Checks.elvis(mReserved, Checks.checkNotNull(def));
    }

    // class PhysicalPresenceTestParamClearTextDataVal
}
