package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Query for reading a data chunk, given by its offset and length.
 */
public class ReadDataChunkQueryVal extends StructValue {

    public static final String BASE_NAME = "ReadDataChunkQueryVal";

    public static final int VERSION = 0;

    /**
     * Encoded size in bits; BYTES gives the same size in bytes.
     */
    public static final int SIZE = 40;

    public static final int BYTES = Converters.bitsToBytes(SIZE);

    /**
     * Both members start null. A null member is skipped on write and is equal only to another
     * null.
     */
    @Nullable
    private ReadDataChunkQueryLengthVal mLength;

    @Nullable
    private ReadDataChunkQueryOffsetVal mOffset;


    /**
     * Reads a struct from the given byte array input stream.
     *
     * @param input The stream to read from.
     * @return The struct value deserialized
     */
    @NonNull
    public static ReadDataChunkQueryVal fromByteArray(@NonNull ByteArrayInputStream input) {

        // Fails right away on a null stream, before any member is read.
        Checks.checkNotNull(input);

        ReadDataChunkQueryVal ret = new ReadDataChunkQueryVal();

        // Offset comes first on the wire and length second, the reverse of the field declarations.
        // This must stay in step with toByteArray.
        ret.setOffset(ReadDataChunkQueryOffsetVal.fromByteArray(input));

        ret.setLength(ReadDataChunkQueryLengthVal.fromByteArray(input));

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

        // getClass comparison: a subclass instance is never equal to an instance of this class.
        if ((null == obj) || (getClass() != obj.getClass())) {
            return false;
        }

        ReadDataChunkQueryVal that = (ReadDataChunkQueryVal) obj;

        if ((null != mOffset) ? !mOffset.equals(that
                .mOffset) : (null != that.mOffset)) {
            return false;
        }

        if ((null != mLength) ? !mLength.equals(that
                .mLength) : (null != that.mLength)) {
            return false;
        }

        return true;

    }


    /**
     * Getter for length
     */
    @SerializedName("length")
    @Nullable
    public ReadDataChunkQueryLengthVal getLength() {
        return mLength;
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

        // Names are matched ignoring case. An unknown name gives null, the same as an unset
        // member.
        SpapiValue value = null;

        if ("Offset".equalsIgnoreCase(memberName)) {

            value = getOffset();

        }

        if ("Length".equalsIgnoreCase(memberName)) {

            value = getLength();
        }

        return value;
    }


    /**
     * Accessor method for offset
     */
    @SerializedName("offset")
    @Nullable
    public ReadDataChunkQueryOffsetVal getOffset() {
        return mOffset;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {

        // Hashes the same members as equals, in wire order, with 0 for null. No members set gives
        // 0.
        int result = 0;

        result = 31 * result + ((null != mOffset) ? mOffset.hashCode() : 0);

        result = 31 * result + ((null != mLength) ? mLength.hashCode() : 0);

        return result;

    }


    /**
     * Checker method for length
     */
    public boolean isLength(@NonNull ReadDataChunkQueryLengthVal other) {
        return other.equals(getLength());
    }


    /**
     * Checker method for offset
     */
    public boolean isOffset(@NonNull ReadDataChunkQueryOffsetVal other) {
        return other.equals(getOffset());
    }


    /**
     * Mutator method for length
     */
    public boolean setLength(@Nullable ReadDataChunkQueryLengthVal value) {
        // Always returns true. Null clears the member.
        mLength = value;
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

        // An unknown name is silently ignored. A wrong value type throws ClassCastException. Null
        // clears the member.
        if ("Offset".equalsIgnoreCase(memberName)) {

            setOffset((ReadDataChunkQueryOffsetVal) value);

        }

        if ("Length".equalsIgnoreCase(memberName)) {

            setLength((ReadDataChunkQueryLengthVal) value);
        }
    }


    /**
     * Mutator method for offset
     */
    public boolean setOffset(@Nullable ReadDataChunkQueryOffsetVal value) {
        mOffset = value;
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

        Checks.checkNotNull(output);

        // Unset members write nothing, so a query with only length set writes just the length
        // bytes, and fromByteArray would read them as the start of the offset.
        if (null != mOffset) {
            mOffset.toByteArray(output);
        }

        if (null != mLength) {
            mLength.toByteArray(output);
        }

        return output;
    }


    /**
     * Getter for length
     */
    @NonNull
    public ReadDataChunkQueryLengthVal getLength(@NonNull ReadDataChunkQueryLengthVal defaultVal) {
        // The default is null-checked even when length is set.
        return Checks.elvis(mLength, Checks.checkNotNull(defaultVal));
    }


    /**
     * Accessor method for offset
     */
    @NonNull
    public ReadDataChunkQueryOffsetVal getOffset(@NonNull ReadDataChunkQueryOffsetVal defaultVal) {
        return Checks.elvis(mOffset, Checks.checkNotNull(defaultVal));
    }


}
