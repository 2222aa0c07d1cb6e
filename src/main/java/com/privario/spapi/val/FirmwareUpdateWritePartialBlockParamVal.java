/*
 * Describes one partial-block write: a block identifier, a sequence number and a data value,
 * serialized in that order. The identifier has the same type as the partial block prefix in the
 * start-update reply. fromByteArray reads the three members from one shared stream, and
 * toByteArray writes the set ones back to the caller's stream in the same order. Name-based
 * access, equals and hashCode all cover the same three nullable fields.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@SuppressWarnings({"unused", "WeakerAccess"})
public class FirmwareUpdateWritePartialBlockParamVal extends StructValue {

    public static final String BASE_NAME = "FirmwareUpdateWritePartialBlockParamVal";
    public static final int VERSION = 0;

    // SIZE is a fixed constant that does not follow changes to the member types; BYTES is derived
    // from it through Converters.bitsToBytes.
    public static final int SIZE = 16;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    // The fields are declared data first, but the wire order used by both stream methods puts data
    // last.
    @Nullable
    private FirmwareUpdateWritePartialBlockParamDataVal mData;

    @Nullable
    private FirmwareUpdatePartialBlockIdentifierVal mIdentifier;

    @Nullable
    private FirmwareUpdateSequenceNumberVal mSeqNum;


    /**
     * @param buffer the returned OutputStream from {@link FirmwareUpdateWritePartialBlockParamVal#toByteArray(ByteArrayOutputStream)}
     * @return new instance of {@link FirmwareUpdateWritePartialBlockParamVal} as read from the supplied input stream {@code buffer}
     */
    @NonNull
    public static FirmwareUpdateWritePartialBlockParamVal fromByteArray(@NonNull ByteArrayInputStream buffer) {
        Checks.checkNotNull(buffer);

        // All three members start null until the reads below set them.
        FirmwareUpdateWritePartialBlockParamVal value = new FirmwareUpdateWritePartialBlockParamVal();

        // Identifier, then sequence number, then data: each read consumes its own bytes, so this
        // order must match toByteArray or members would receive each other's bytes.
        value.setIdentifier(FirmwareUpdatePartialBlockIdentifierVal.fromByteArray(buffer));
        value.setSeqNum(FirmwareUpdateSequenceNumberVal.fromByteArray(buffer));
        value.setData(FirmwareUpdateWritePartialBlockParamDataVal.fromByteArray(buffer));

        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass equality keeps subclass instances unequal to this class even with the same
        // members.
        if (o == null || getClass() != o.getClass()) return false;

        FirmwareUpdateWritePartialBlockParamVal that = (FirmwareUpdateWritePartialBlockParamVal) o;

        // Members are compared in wire order with nulls treated as equal to each other, and the
        // first difference returns false.
        if (mIdentifier != null ? !mIdentifier.equals(that.mIdentifier) : that.mIdentifier != null)
            return false;
        if (mSeqNum != null ? !mSeqNum.equals(that.mSeqNum) : that.mSeqNum != null)
            return false;
        return mData != null ? mData.equals(that.mData) : that.mData == null;
    }

    @SerializedName("data")
    @Nullable
    public FirmwareUpdateWritePartialBlockParamDataVal getData() {
        return mData;
    }

    @SerializedName("identifier")
    @Nullable
    public FirmwareUpdatePartialBlockIdentifierVal getIdentifier() {
        return mIdentifier;
    }

    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String member) {
        // Names match ignoring case, so "seqnum" returns the sequence number. Unknown names and
        // unset members both give null.
        if ("Identifier".equalsIgnoreCase(member)) {
            return getIdentifier();
        }

        if ("SeqNum".equalsIgnoreCase(member)) {
            return getSeqNum();
        }

        if ("Data".equalsIgnoreCase(member)) {
            return getData();
        }

        return null;
    }

    @SerializedName("seq_num")
    @Nullable
    public FirmwareUpdateSequenceNumberVal getSeqNum() {
        return mSeqNum;
    }

    @Override
    public int hashCode() {
        // The members are hashed in the same order as equals. Example: with identifier and
        // sequence number null and data hashing to d, the steps give 0, then 0, then d.
        int result = 0;
        result = 31 * result + (mIdentifier != null ? mIdentifier.hashCode() : 0);
        result = 31 * result + (mSeqNum != null ? mSeqNum.hashCode() : 0);
        result = 31 * result + (mData != null ? mData.hashCode() : 0);
        return result;
    }

    public boolean isData(@NonNull FirmwareUpdateWritePartialBlockParamDataVal test) {
        return test.equals(getData());
    }

    // The stored member is compared via test's equals, so test must be non-null or a
    // NullPointerException follows.
    public boolean isIdentifier(@NonNull FirmwareUpdatePartialBlockIdentifierVal test) {
        return test.equals(getIdentifier());
    }

    public boolean isSeqNum(@NonNull FirmwareUpdateSequenceNumberVal test) {
        return test.equals(getSeqNum());
    }

    // Each setter accepts null to clear its member and returns true on every call.
    public boolean setData(@Nullable FirmwareUpdateWritePartialBlockParamDataVal data) {
        mData = data;
        return true;
    }

    public boolean setIdentifier(@Nullable FirmwareUpdatePartialBlockIdentifierVal identifier) {
        mIdentifier = identifier;
        return true;
    }

    // The cast raises ClassCastException for a value of the wrong type, null clears the member,
    // and a name matching none of the three changes nothing.
    @Override
    public void setMemberValue(@NonNull String member, @Nullable SpapiValue o) {

        //noinspection ConstantConditions
        if ("Identifier".equalsIgnoreCase(member)) {
            setIdentifier(((FirmwareUpdatePartialBlockIdentifierVal) o));
        }

        //noinspection ConstantConditions
        if ("SeqNum".equalsIgnoreCase(member)) {
            setSeqNum(((FirmwareUpdateSequenceNumberVal) o));
        }

        //noinspection ConstantConditions
        if ("Data".equalsIgnoreCase(member)) {
            setData(((FirmwareUpdateWritePartialBlockParamDataVal) o));
        }
    }

    public boolean setSeqNum(@Nullable FirmwareUpdateSequenceNumberVal seqNum) {
        mSeqNum = seqNum;
        return true;
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream buffer) {
        // The set members are appended to the caller's stream, which is returned for chaining. A
        // null member writes nothing, so fromByteArray reads the bytes back as written only when
        // all three members are set.
        Checks.checkNotNull(buffer);

        if (mIdentifier != null) {
            mIdentifier.toByteArray(buffer);
        }

        if (mSeqNum != null) {
            mSeqNum.toByteArray(buffer);
        }

        if (mData != null) {
            mData.toByteArray(buffer);
        }

        return buffer;
    }

    /**
     * @return {@link FirmwareUpdateWritePartialBlockParamVal#getData()} or default value if internally set value is null
     */
    @NonNull
    public FirmwareUpdateWritePartialBlockParamDataVal getData(@NonNull FirmwareUpdateWritePartialBlockParamDataVal defaultValue) {
        // The default is checked by Checks.checkNotNull on every call, because arguments are
        // evaluated before elvis, even when data is set.
        return Checks.elvis(mData, Checks.checkNotNull(defaultValue));
    }

    /**
     * @return {@link FirmwareUpdateWritePartialBlockParamVal#getIdentifier()} or default value if internally set value is null
     */
    @NonNull
    public FirmwareUpdatePartialBlockIdentifierVal getIdentifier(@NonNull FirmwareUpdatePartialBlockIdentifierVal defaultValue) {
        return Checks.elvis(mIdentifier, Checks.checkNotNull(defaultValue));
    }

    /**
     * @return {@link FirmwareUpdateWritePartialBlockParamVal#getSeqNum()} or default value if internally set value is null
     */
    @NonNull
    public FirmwareUpdateSequenceNumberVal getSeqNum(@NonNull FirmwareUpdateSequenceNumberVal defaultValue) {
        return Checks.elvis(mSeqNum, Checks.checkNotNull(defaultValue));
    }

}
