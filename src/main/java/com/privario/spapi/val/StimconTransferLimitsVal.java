package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * <PRE>
 * <b>brief</b>     Message containing read/write transfer limits known by the external device.
 * </PRE>
 */
@SuppressWarnings("unused")
public class StimconTransferLimitsVal extends StructValue {
    /** The base name of this value */
    public static final String BASE_NAME = "StimconTransferLimitsVal";

    /** The size of this STRUCT */
    public static final int SIZE = 32;

    /** The size in bytes of this value */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    /** The version of this value */
    public static final int VERSION = 0;

    // ----------------------------------------------------------------------------------------

    private @Nullable StimconTransferLimitsMaxReadSizeVal mMaxReadSize;
    /**
     * Either member may be null. toByteArray skips a null member, so the encoded output can be
     * shorter than BYTES, which is 4 here (32 bits).
     */
    private @Nullable StimconTransferLimitsMaxWriteSizeVal mMaxWriteSize;

    // ----------------------------------------------------------------------------------------

    /**
     * Gets the maximum number of bytes that can be requested during a stimcon read operation.
     *
     * <p>This is an optional composite member.
     *
     * @return the maximum number of bytes that can be requested during a stimcon read operation.
     * @see StimconTransferLimitsMaxReadSizeVal
     */
    @SerializedName("max_read_size")
    @Nullable
    public StimconTransferLimitsMaxReadSizeVal getMaxReadSize() {
        return mMaxReadSize;
    }

    /**
     * <p>
     * Returns the value of the {@link #getMaxReadSize()} property or the given {@code defaultValue} if the property is
     * {@code null}.
     *
     * <p>This is an optional composite member.
     *
     * @param defaultValue the value to return if the property is {@code null}
     * @return the value of the {@link #getMaxReadSize()} property or the given {@code defaultValue} if the property is
     * {@code null}
     */
    @SuppressWarnings("ConstantConditions")
    public
    @NonNull
    StimconTransferLimitsMaxReadSizeVal getMaxReadSize(@NonNull StimconTransferLimitsMaxReadSizeVal defaultValue) {
        // The default goes through checkNotNull before the member is looked at. A null default is
        // therefore rejected even when mMaxReadSize is set.
        return Checks.elvis(mMaxReadSize, Checks.checkNotNull(defaultValue));
    }

    /**
     * A convenience function for evaluating if the {@link #getMaxReadSize()} property equals the specified
     * {@code target}.
     *
     * <p>This is an optional composite member.
     *
     * @param target the value to test for equality
     * @return true if both values are equal
     */
    public boolean isMaxReadSize(@NonNull StimconTransferLimitsMaxReadSizeVal target) {
        // equals is called on the target rather than the member, so an unset member simply
        // compares unequal. A null target throws.
        return target.equals(getMaxReadSize());
    }

    /**
     * Sets the maximum number of bytes that can be requested during a stimcon read operation.
     *
     * <p>This is an optional composite member.
     *
     * @param maxReadSize Maximum number of bytes that can be requested during a stimcon read operation.
     *
     * @return always true
     * @see StimconTransferLimitsMaxReadSizeVal
     */
    public boolean setMaxReadSize(@Nullable StimconTransferLimitsMaxReadSizeVal maxReadSize) {
        mMaxReadSize = maxReadSize;
        // Neither null nor range is checked here. Passing null clears the member.
        return true;
    }

    /**
     * Gets the maximum number of bytes that can be used in a stimcon write operation.
     *
     * <p>This is an optional composite member.
     *
     * @return the maximum number of bytes that can be used in a stimcon write operation.
     * @see StimconTransferLimitsMaxWriteSizeVal
     */
    @SerializedName("max_write_size")
    @Nullable
    public StimconTransferLimitsMaxWriteSizeVal getMaxWriteSize() {
        return mMaxWriteSize;
    }

    /**
     * <p>
     * Returns the value of the {@link #getMaxWriteSize()} property or the given {@code defaultValue} if the property is
     * {@code null}.
     *
     * <p>This is an optional composite member.
     *
     * @param defaultValue the value to return if the property is {@code null}
     * @return the value of the {@link #getMaxWriteSize()} property or the given {@code defaultValue} if the property is
     * {@code null}
     */
    @SuppressWarnings("ConstantConditions")
    public
    @NonNull
    StimconTransferLimitsMaxWriteSizeVal getMaxWriteSize(@NonNull StimconTransferLimitsMaxWriteSizeVal defaultValue) {
        // The default goes through checkNotNull before the member is looked at. A null default is
        // therefore rejected even when mMaxWriteSize is set.
        return Checks.elvis(mMaxWriteSize, Checks.checkNotNull(defaultValue));
    }

    /**
     * A convenience function for evaluating if the {@link #getMaxWriteSize()} property equals the specified
     * {@code target}.
     *
     * <p>This is an optional composite member.
     *
     * @param target the value to test for equality
     * @return true if both values are equal
     */
    public boolean isMaxWriteSize(@NonNull StimconTransferLimitsMaxWriteSizeVal target) {
        // equals is called on the target rather than the member, so an unset member simply
        // compares unequal. A null target throws.
        return target.equals(getMaxWriteSize());
    }

    /**
     * Sets the maximum number of bytes that can be used in a stimcon write operation.
     *
     * <p>This is an optional composite member.
     *
     * @param maxWriteSize Maximum number of bytes that can be used in a stimcon write operation.
     *
     * @return always true
     * @see StimconTransferLimitsMaxWriteSizeVal
     */
    public boolean setMaxWriteSize(@Nullable StimconTransferLimitsMaxWriteSizeVal maxWriteSize) {
        mMaxWriteSize = maxWriteSize;
        return true;
    }

    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String name) {
        // Names are matched ignoring case. An unknown name returns null, which cannot be told
        // apart from an unset member.
        if ("MaxReadSize".equalsIgnoreCase(name)) return getMaxReadSize();
        if ("MaxWriteSize".equalsIgnoreCase(name)) return getMaxWriteSize();
        return null;
    }

    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value) {
        // These are independent ifs, so an unknown name is ignored without error. A value of the
        // wrong type throws ClassCastException, while null passes the cast and clears the member.
        if ("MaxReadSize".equalsIgnoreCase(name)) setMaxReadSize((StimconTransferLimitsMaxReadSizeVal) value);
        if ("MaxWriteSize".equalsIgnoreCase(name)) setMaxWriteSize((StimconTransferLimitsMaxWriteSizeVal) value);
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream) {
        Checks.checkNotNull(stream);

        // The write order, read size then write size, must match the read order in fromByteArray.
        // Reordering these lines breaks round-tripping.
        if (mMaxReadSize != null) mMaxReadSize.toByteArray(stream);
        if (mMaxWriteSize != null) mMaxWriteSize.toByteArray(stream);

        return stream;
    }

    // ----------------------------------------------------------------------------------------

    /**
     * Deserializes a new {@link StimconTransferLimitsVal} value from the given {@link ByteArrayInputStream}.
     *
     * @param stream the input stream from which to read
     * @return a new {@link StimconTransferLimitsVal} instance
     */
    @NonNull
    public static StimconTransferLimitsVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        Checks.checkNotNull(stream);

        StimconTransferLimitsVal value = new StimconTransferLimitsVal();

        // Both members are always read in this order, so a parsed value never has a null member.
        value.setMaxReadSize(StimconTransferLimitsMaxReadSizeVal.fromByteArray(stream));
        value.setMaxWriteSize(StimconTransferLimitsMaxWriteSizeVal.fromByteArray(stream));
        return value;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) return true;
        if (that == null || getClass() != that.getClass()) return false;

        StimconTransferLimitsVal thatValue = (StimconTransferLimitsVal) that;

        // A null member is equal only to a null member on the other side.
        if (!(mMaxReadSize != null ? mMaxReadSize.equals(thatValue.mMaxReadSize) : thatValue.mMaxReadSize == null)) {
            return false;
        }
        if (!(mMaxWriteSize != null ? mMaxWriteSize.equals(thatValue.mMaxWriteSize) : thatValue.mMaxWriteSize == null)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;

        // With member hashes r and w the result is 31*r + w. Null members count as 0, which keeps
        // the hash consistent with equals.
        result = 31 * result + (mMaxReadSize != null ? mMaxReadSize.hashCode() : 0);
        result = 31 * result + (mMaxWriteSize != null ? mMaxWriteSize.hashCode() : 0);

        return result;
    }
}
