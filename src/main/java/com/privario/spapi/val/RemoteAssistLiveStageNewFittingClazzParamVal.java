package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Fixed-layout struct of four members. They are always read and written in the same order: clazz
 * id, index, length, data.
 */
public class RemoteAssistLiveStageNewFittingClazzParamVal extends StructValue {
    public static final String BASE_NAME = "RemoteAssistLiveStageNewFittingClazzParamVal";
    public static final int VERSION = 0;
    /**
     * SIZE counts bits for the whole struct, and BYTES is derived from it. For example, 40 bits
     * gives 5 bytes.
     */
    public static final int SIZE = 40;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    @Nullable private SpapiIdVal mClazzId;
    @Nullable private RemoteAssistLiveStageNewFittingClazzParamIndexVal mIndex;
    @Nullable private RemoteAssistLiveStageNewFittingClazzParamLengthVal mLength;
    @Nullable private RemoteAssistLiveStageNewFittingClazzParamDataVal mData;

    public RemoteAssistLiveStageNewFittingClazzParamVal() {
        super();
    }

    @NonNull
    public static RemoteAssistLiveStageNewFittingClazzParamVal fromByteArray(@NonNull ByteArrayInputStream inputStream) {
        Checks.checkNotNull(inputStream);
        RemoteAssistLiveStageNewFittingClazzParamVal value = new RemoteAssistLiveStageNewFittingClazzParamVal();

        // Each member reads its own bytes from the shared stream. These calls must keep this order
        // and match toByteArray, or every later field is filled from the wrong bytes.
        value.setClazzId(SpapiIdVal.fromByteArray(inputStream));
        value.setIndex(RemoteAssistLiveStageNewFittingClazzParamIndexVal.fromByteArray(inputStream));
        value.setLength(RemoteAssistLiveStageNewFittingClazzParamLengthVal.fromByteArray(inputStream));
        value.setData(RemoteAssistLiveStageNewFittingClazzParamDataVal.fromByteArray(inputStream));

        return value;
    }

    @Override
    public int hashCode() {
        // Members are folded in declaration order with a factor of 31, and a null member adds 0.
        // This keeps the hash consistent with equals, which also treats two nulls as equal.
        int result;
        result = 0;
        result = 31 * result + (mClazzId != null ? mClazzId.hashCode() : 0);
        result = 31 * result + (mIndex != null ? mIndex.hashCode() : 0);
        result = 31 * result + (mLength != null ? mLength.hashCode() : 0);
        result = 31 * result + (mData != null ? mData.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses an exact class comparison, so an instance of a subclass never equals an instance of
        // this class.
        if (o == null || getClass() != o.getClass()) return false;

        RemoteAssistLiveStageNewFittingClazzParamVal that = (RemoteAssistLiveStageNewFittingClazzParamVal) o;

        if (mClazzId != null ? !mClazzId.equals(that.mClazzId) : that.mClazzId != null) return false;
        if (mIndex != null ? !mIndex.equals(that.mIndex) : that.mIndex != null) return false;
        if (mLength != null ? !mLength.equals(that.mLength) : that.mLength != null) return false;
        return mData != null ? mData.equals(that.mData) : that.mData == null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream outputStream) {
        Checks.checkNotNull(outputStream);
        // A null member writes no bytes. The output only has the full BYTES layout when all four
        // members are set. The write order must stay the same as in fromByteArray.
        if (mClazzId != null) {
            mClazzId.toByteArray(outputStream);
        }
        if (mIndex != null) {
            mIndex.toByteArray(outputStream);
        }
        if (mLength != null) {
            mLength.toByteArray(outputStream);
        }
        if (mData != null) {
            mData.toByteArray(outputStream);
        }
        return outputStream;
    }

    /**
     * Get the {@link RemoteAssistLiveStageNewFittingClazzParamVal#mClazzId} value.
     *
     * @return the {@link RemoteAssistLiveStageNewFittingClazzParamVal#mClazzId} value unboxed (if not null) or <code>null</code> otherwise.
     */
    @SerializedName("class_id")
    @Nullable
    public SpapiIdVal getClazzId() {
        return mClazzId;
    }

    /**
     * Get the {@link RemoteAssistLiveStageNewFittingClazzParamVal#mClazzId} value.
     *
     * @param ifNull the default value to return if the value is null.
     * @return the {@link RemoteAssistLiveStageNewFittingClazzParamVal#mClazzId} value unboxed (if not null) or ifNull if the value is null.
     */
    @NonNull
    public SpapiIdVal getClazzId(@NonNull SpapiIdVal ifNull) {
        // ifNull is checked before elvis runs, so a null default throws even when the member is
        // set.
        return Checks.elvis(mClazzId, Checks.checkNotNull(ifNull));
    }

    /**
     * Set the {@link RemoteAssistLiveStageNewFittingClazzParamVal#mClazzId} value.
     *
     * @param value the new value to boxed.
     * @return always <code>true</code>.
     */
    public boolean setClazzId(@Nullable SpapiIdVal value) {
        mClazzId = value;
        // Always returns true, so callers never need to check the result.
        return true;
    }

    /**
     * Determine if the {@link RemoteAssistLiveStageNewFittingClazzParamVal#mClazzId} matches a expected value.
     *
     * @param expected the value to compare
     * @return <code>true</code> if the {@link RemoteAssistLiveStageNewFittingClazzParamVal#mClazzId} matches the expected value; <code>false</code> otherwise.
     */
    public boolean isClazzId(@NonNull SpapiIdVal expected) {
        // Returns false when the member is null. A null expected throws a NullPointerException
        // instead.
        return expected.equals(getClazzId());
    }

    /**
     * Get the {@link RemoteAssistLiveStageNewFittingClazzParamVal#mIndex} value.
     *
     * @return the {@link RemoteAssistLiveStageNewFittingClazzParamVal#mIndex} value unboxed (if not null) or <code>null</code> otherwise.
     */
    @SerializedName("index")
    @Nullable
    public RemoteAssistLiveStageNewFittingClazzParamIndexVal getIndex() {
        return mIndex;
    }

    /**
     * Get the {@link RemoteAssistLiveStageNewFittingClazzParamVal#mIndex} value.
     *
     * @param ifNull the default value to return if the value is null.
     * @return the {@link RemoteAssistLiveStageNewFittingClazzParamVal#mIndex} value unboxed (if not null) or ifNull if the value is null.
     */
    @NonNull
    public RemoteAssistLiveStageNewFittingClazzParamIndexVal getIndex(@NonNull RemoteAssistLiveStageNewFittingClazzParamIndexVal ifNull) {
        return Checks.elvis(mIndex, Checks.checkNotNull(ifNull));
    }

    /**
     * Set the {@link RemoteAssistLiveStageNewFittingClazzParamVal#mIndex} value.
     *
     * @param value the new value to boxed.
     * @return always <code>true</code>.
     */
    public boolean setIndex(@Nullable RemoteAssistLiveStageNewFittingClazzParamIndexVal value) {
        mIndex = value;
        return true;
    }

    /**
     * Determine if the {@link RemoteAssistLiveStageNewFittingClazzParamVal#mIndex} matches a expected value.
     *
     * @param expected the value to compare
     * @return <code>true</code> if the {@link RemoteAssistLiveStageNewFittingClazzParamVal#mIndex} matches the expected value; <code>false</code> otherwise.
     */
    public boolean isIndex(@NonNull RemoteAssistLiveStageNewFittingClazzParamIndexVal expected) {
        return expected.equals(getIndex());
    }

    /**
     * Get the {@link RemoteAssistLiveStageNewFittingClazzParamVal#mLength} value.
     *
     * @return the {@link RemoteAssistLiveStageNewFittingClazzParamVal#mLength} value unboxed (if not null) or <code>null</code> otherwise.
     */
    @SerializedName("length")
    @Nullable
    public RemoteAssistLiveStageNewFittingClazzParamLengthVal getLength() {
        return mLength;
    }

    /**
     * Get the {@link RemoteAssistLiveStageNewFittingClazzParamVal#mLength} value.
     *
     * @param ifNull the default value to return if the value is null.
     * @return the {@link RemoteAssistLiveStageNewFittingClazzParamVal#mLength} value unboxed (if not null) or ifNull if the value is null.
     */
    @NonNull
    public RemoteAssistLiveStageNewFittingClazzParamLengthVal getLength(@NonNull RemoteAssistLiveStageNewFittingClazzParamLengthVal ifNull) {
        return Checks.elvis(mLength, Checks.checkNotNull(ifNull));
    }

    /**
     * Set the {@link RemoteAssistLiveStageNewFittingClazzParamVal#mLength} value.
     *
     * @param value the new value to boxed.
     * @return always <code>true</code>.
     */
    public boolean setLength(@Nullable RemoteAssistLiveStageNewFittingClazzParamLengthVal value) {
        mLength = value;
        return true;
    }

    /**
     * Determine if the {@link RemoteAssistLiveStageNewFittingClazzParamVal#mLength} matches a expected value.
     *
     * @param expected the value to compare
     * @return <code>true</code> if the {@link RemoteAssistLiveStageNewFittingClazzParamVal#mLength} matches the expected value; <code>false</code> otherwise.
     */
    public boolean isLength(@NonNull RemoteAssistLiveStageNewFittingClazzParamLengthVal expected) {
        return expected.equals(getLength());
    }

    /**
     * Get the {@link RemoteAssistLiveStageNewFittingClazzParamVal#mData} value.
     *
     * @return the {@link RemoteAssistLiveStageNewFittingClazzParamVal#mData} value unboxed (if not null) or <code>null</code> otherwise.
     */
    @SerializedName("data")
    @Nullable
    public RemoteAssistLiveStageNewFittingClazzParamDataVal getData() {
        return mData;
    }

    /**
     * Get the {@link RemoteAssistLiveStageNewFittingClazzParamVal#mData} value.
     *
     * @param ifNull the default value to return if the value is null.
     * @return the {@link RemoteAssistLiveStageNewFittingClazzParamVal#mData} value unboxed (if not null) or ifNull if the value is null.
     */
    @NonNull
    public RemoteAssistLiveStageNewFittingClazzParamDataVal getData(@NonNull RemoteAssistLiveStageNewFittingClazzParamDataVal ifNull) {
        return Checks.elvis(mData, Checks.checkNotNull(ifNull));
    }

    /**
     * Set the {@link RemoteAssistLiveStageNewFittingClazzParamVal#mData} value.
     *
     * @param value the new value to boxed.
     * @return always <code>true</code>.
     */
    public boolean setData(@Nullable RemoteAssistLiveStageNewFittingClazzParamDataVal value) {
        mData = value;
        return true;
    }

    /**
     * Determine if the {@link RemoteAssistLiveStageNewFittingClazzParamVal#mData} matches a expected value.
     *
     * @param expected the value to compare
     * @return <code>true</code> if the {@link RemoteAssistLiveStageNewFittingClazzParamVal#mData} matches the expected value; <code>false</code> otherwise.
     */
    public boolean isData(@NonNull RemoteAssistLiveStageNewFittingClazzParamDataVal expected) {
        return expected.equals(getData());
    }

    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String id) {
        // Ids match the member names, ignoring case, not the serialized keys such as "class_id".
        // An unknown id returns null, the same as an unset member.
        if ("ClazzId".equalsIgnoreCase(id)) {
            return getClazzId();
        }

        if ("Index".equalsIgnoreCase(id)) {
            return getIndex();
        }

        if ("Length".equalsIgnoreCase(id)) {
            return getLength();
        }

        if ("Data".equalsIgnoreCase(id)) {
            return getData();
        }

        return null;
    }

    @Override
    public void setMemberValue(@NonNull String id, @Nullable SpapiValue value) {
        if ("ClazzId".equalsIgnoreCase(id)) {
            // The cast throws a ClassCastException if value is of another type, and null clears
            // the member. An unknown id matches no branch and changes nothing.
            setClazzId((SpapiIdVal) value);
        }

        if ("Index".equalsIgnoreCase(id)) {
            setIndex((RemoteAssistLiveStageNewFittingClazzParamIndexVal) value);
        }

        if ("Length".equalsIgnoreCase(id)) {
            setLength((RemoteAssistLiveStageNewFittingClazzParamLengthVal) value);
        }

        if ("Data".equalsIgnoreCase(id)) {
            setData((RemoteAssistLiveStageNewFittingClazzParamDataVal) value);
        }
    }
}
