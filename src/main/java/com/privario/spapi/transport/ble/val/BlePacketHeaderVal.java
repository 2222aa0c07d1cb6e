package com.privario.spapi.transport.ble.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.privario.spapi.val.PackedStructValue;
import com.privario.spapi.val.SpapiValue;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * The header in a BLE packet.
 */
public class BlePacketHeaderVal extends PackedStructValue {
    /**
     * Base name for the <code>Vals</code> defined in the block where this one is defined. Used for de/serialization purposes.
     */
    public static final String BASE_NAME = "BlePacketHeaderVal";

    /**
     * The size in bits of the <code>encrypted</code> member.
     */
    public static final int ENCRYPTED_SIZE = 1;

    /**
     * The size in bits of the <code>error</code> member.
     */
    public static final int ERROR_SIZE = 1;

    /**
     * The size in bits of the <code>firstPacket</code> member.
     */
    public static final int FIRST_PACKET_SIZE = 1;

    /**
     * The size in bits of the <code>lastPacket</code> member.
     */
    public static final int LAST_PACKET_SIZE = 1;

    /**
     * The size in bits of the <code>paddingCount</code> member.
     */
    public static final int PADDING_COUNT_SIZE = 2;

    /**
     * The size in bits of the <code>reserved</code> member.
     */
    public static final int RESERVED_SIZE = 3;

    /**
     * The size in bits of the <code>seqNum</code> member.
     */
    public static final int SEQ_NUM_SIZE = 4;

    /**
     * The size in bits of the <code>slot</code> member.
     */
    public static final int SLOT_SIZE = 3;

    /**
     * The size in bits of the <code>BlePacketHeaderVal</code>.
     */
    public static final int SIZE = 16;

    /**
     * The size in bytes of the <code>BlePacketHeaderVal</code>.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    /**
     * The version of this <code>BlePacketHeaderVal</code> definition.
     */
    public static final int VERSION = 0;

    /**
     * Sequence definition to locate/convert the <code>encrypted</code> member.
     */
    private static final byte[] ENCRYPTED_SEQ = { 0, ENCRYPTED_SIZE, 8 };

    /**
     * Sequence definition to locate/convert the <code>firstPacket</code> member.
     */
    private static final byte[] FIRST_PACKET_SEQ = { 1, FIRST_PACKET_SIZE, 8 };

    /**
     * Sequence definition to locate/convert the <code>lastPacket</code> member.
     */
    private static final byte[] LAST_PACKET_SEQ = { 2, LAST_PACKET_SIZE, 8 };

    /**
     * Sequence definition to locate/convert the <code>error</code> member.
     */
    private static final byte[] ERROR_SEQ = { 3, ERROR_SIZE, 8 };

    /**
     * Sequence definition to locate/convert the <code>seqNum</code> member.
     */
    private static final byte[] SEQ_NUM_SEQ = { 4, SEQ_NUM_SIZE, 8 };

    /**
     * Sequence definition to locate/convert the <code>slot</code> member.
     */
    private static final byte[] SLOT_SEQ = { 8, SLOT_SIZE, 8 };

    /**
     * Sequence definition to locate/convert the <code>paddingCount</code> member.
     */
    private static final byte[] PADDING_COUNT_SEQ = { 11,PADDING_COUNT_SIZE, 8 };

    /**
     * Sequence definition to locate/convert the <code>reserved</code> member.
     */
    private static final byte[] RESERVED_SEQ = { 13, RESERVED_SIZE, 8 };

    /**
     * Internal storage for the <code>encrypted</code> member.
     */
    @Nullable
    private BlePacketHeaderEncryptedVal mEncrypted;

    /**
     * Internal storage for the <code>firstPacket</code> member.
     */
    @Nullable
    private BlePacketHeaderFirstPacketVal mFirstPacket;

    /**
     * Internal storage for the <code>lastPacket</code> member.
     */
    @Nullable
    private BlePacketHeaderLastPacketVal mLastPacket;

    /**
     * Internal storage for the <code>error</code> member.
     */
    @Nullable
    private BlePacketHeaderErrorVal mError;

    /**
     * Internal storage for the <code>seqNum</code> member.
     */
    @Nullable
    private BlePacketHeaderSeqNumVal mSeqNum;

    /**
     * Internal storage for the <code>slot</code> member.
     */
    @Nullable
    private BlePacketHeaderSlotVal mSlot;

    /**
     * Internal storage for the <code>paddingCount</code> member.
     */
    @Nullable
    private BlePacketHeaderPaddingCountVal mPaddingCount;

    /**
     * Internal storage for the <code>reserved</code> member.
     */
    @Nullable
    private BlePacketHeaderReservedVal mReserved;

    /**
     * Create a <code>BlePacketHeaderVal</code> with no members set.
     */
    public BlePacketHeaderVal() {}


    /**
     * De-serializes an <code>BlePacketHeaderVal</code> from a <code>ByteArrayInputStream</code>.
     * @param byteArrayInputStream to read the value from.
     * @return a <code>BlePacketHeaderVal</code> based on the content read.
     */
    @NonNull
    public static BlePacketHeaderVal fromByteArray(@NonNull ByteArrayInputStream byteArrayInputStream) {
        Checks.checkNotNull(byteArrayInputStream);

        // The whole SIZE-bit header (16 bits, BYTES = 2) is read into a local array first. Every
        // field below is then taken from this array by bit offset, never from the stream, so the
        // order of the field reads does not change what the stream yields.
        byte[] byteArray = readStruct(byteArrayInputStream, SIZE);

        // Each setter below is called exactly once, so every member of a decoded header is
        // assigned, unlike a header built with the no-argument constructor.
        BlePacketHeaderVal val = new BlePacketHeaderVal();

        // Bit 0, one bit wide. This is the only field read with a final argument of false;
        // toByteArray also passes false for it. The flags must stay the same between reading and
        // writing for each field, or a round trip will not reproduce the header.
        val.setEncrypted(BlePacketHeaderEncryptedVal.fromByteArray(readStream(byteArray, ENCRYPTED_SEQ[0], ENCRYPTED_SEQ[1], ENCRYPTED_SEQ[2],
                false)));

        val.setFirstPacket(BlePacketHeaderFirstPacketVal.fromByteArray(readStream(byteArray, FIRST_PACKET_SEQ[0], FIRST_PACKET_SEQ[1],
                FIRST_PACKET_SEQ[2], true)));

        val.setLastPacket(BlePacketHeaderLastPacketVal.fromByteArray(readStream(byteArray, LAST_PACKET_SEQ[0], LAST_PACKET_SEQ[1],
                LAST_PACKET_SEQ[2], true)));

        val.setError(BlePacketHeaderErrorVal.fromByteArray(readStream(byteArray, ERROR_SEQ[0], ERROR_SEQ[1],
                ERROR_SEQ[2], true)));

        // Bits 4 to 7. The four fields before it take bits 0 to 3, so the first byte is fully used
        // once this is read.
        val.setSeqNum(BlePacketHeaderSeqNumVal.fromByteArray(readStream(byteArray, SEQ_NUM_SEQ[0], SEQ_NUM_SEQ[1],
                SEQ_NUM_SEQ[2], true)));

        // Bits 8 to 10. The offsets of all eight fields add up to exactly 16 bits, with no gaps,
        // so changing one width means shifting every later offset.
        val.setSlot(BlePacketHeaderSlotVal.fromByteArray(readStream(byteArray, SLOT_SEQ[0], SLOT_SEQ[1],
                SLOT_SEQ[2], true)));

        // Bits 11 and 12, two bits wide, so values 0 to 3.
        val.setPaddingCount(BlePacketHeaderPaddingCountVal.fromByteArray(readStream(byteArray, PADDING_COUNT_SEQ[0], PADDING_COUNT_SEQ[1],
                PADDING_COUNT_SEQ[2], true)));

        // Bits 13 to 15. This ends at the last bit of SIZE; a wider reserved field would run past
        // the header.
        val.setReserved(BlePacketHeaderReservedVal.fromByteArray(readStream(byteArray, RESERVED_SEQ[0], RESERVED_SEQ[1],
                RESERVED_SEQ[2], true)));


        return val;
    }

    /**
     * Compares the specified object with this <code>BlePacketHeaderVal</code> for equality.
     *
     * @param object the object to be compared for equality with this <code>BlePacketHeaderVal</code>
     * @return <code>true</code> iff the specified object is equal to this <code>BlePacketHeaderVal</code>
     */
    @Override
    public boolean equals(Object object) {
        // Compares members only. The getClass test means an instance of a subclass is never equal
        // to a plain BlePacketHeaderVal.
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        BlePacketHeaderVal that = (BlePacketHeaderVal) object;
        // A null member matches only a null member, so an unset field never equals a field set to
        // any value, zero included.
        return ((mEncrypted != null) ? mEncrypted.equals(that.mEncrypted) : (that.mEncrypted == null))
            && ((mFirstPacket != null) ? mFirstPacket.equals(that.mFirstPacket) : (that.mFirstPacket == null))
            && ((mLastPacket != null) ? mLastPacket.equals(that.mLastPacket) : (that.mLastPacket == null))
            && ((mError != null) ? mError.equals(that.mError) : (that.mError == null))
            && ((mSeqNum != null) ? mSeqNum.equals(that.mSeqNum) : (that.mSeqNum == null))
            && ((mSlot != null) ? mSlot.equals(that.mSlot) : (that.mSlot == null))
            && ((mPaddingCount != null) ? mPaddingCount.equals(that.mPaddingCount) : (that.mPaddingCount == null))
            && ((mReserved != null) ? mReserved.equals(that.mReserved) : (that.mReserved == null));
    }


    /**
     * Gets the value of <code>mEncrypted</code>.
     *
     * @return the value.
     */
    @Nullable
    @SerializedName("encrypted")
    public BlePacketHeaderEncryptedVal getEncrypted() {
        return mEncrypted;
    }

    /**
     * Gets the value of <code>mError</code>.
     *
     * @return the value.
     */
    @Nullable
    @SerializedName("error")
    public BlePacketHeaderErrorVal getError() {
        return mError;
    }

    /**
     * Gets the value of <code>mFirstPacket</code>.
     *
     * @return the value.
     */
    @Nullable
    @SerializedName("first_packet")
    public BlePacketHeaderFirstPacketVal getFirstPacket() {
        return mFirstPacket;
    }

    /**
     * Gets the value of <code>mLastPacket</code>.
     *
     * @return the value.
     */
    @Nullable
    @SerializedName("last_packet")
    public BlePacketHeaderLastPacketVal getLastPacket() {
        return mLastPacket;
    }

    /**
     * Gets a member.
     *
     * @param member the member to get.
     * @return the member's value.
     */
    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String member) {
        // Names are matched ignoring case, so "seqnum" and "SEQNUM" both select the sequence
        // number.
        if ("Encrypted".equalsIgnoreCase(member)) {
            return getEncrypted();
        }

        if ("FirstPacket".equalsIgnoreCase(member)) {
            return getFirstPacket();
        }

        if ("LastPacket".equalsIgnoreCase(member)) {
            return getLastPacket();
        }

        if ("Error".equalsIgnoreCase(member)) {
            return getError();
        }

        if ("SeqNum".equalsIgnoreCase(member)) {
            return getSeqNum();
        }

        if ("Slot".equalsIgnoreCase(member)) {
            return getSlot();
        }

        if ("PaddingCount".equalsIgnoreCase(member)) {
            return getPaddingCount();
        }

        if ("Reserved".equalsIgnoreCase(member)) {
            return getReserved();
        }

        // The same null is returned for an unknown name and for a known member that is unset, so
        // callers cannot tell the two apart from the result.
        return null;
    }

    /**
     * Gets the value of <code>mPaddingCount</code>.
     *
     * @return the value.
     */
    @Nullable
    @SerializedName("padding_count")
    public BlePacketHeaderPaddingCountVal getPaddingCount() {
        return mPaddingCount;
    }

    /**
     * Gets the value of <code>mReserved</code>.
     *
     * @return the value.
     */
    @Nullable
    @SerializedName("reserved")
    public BlePacketHeaderReservedVal getReserved() {
        return mReserved;
    }

    /**
     * Gets the value of <code>mSeqNum</code>.
     *
     * @return the value.
     */
    @Nullable
    @SerializedName("seq_num")
    public BlePacketHeaderSeqNumVal getSeqNum() {
        return mSeqNum;
    }

    /**
     * Gets the value of <code>mSlot</code>.
     *
     * @return the value.
     */
    @Nullable
    @SerializedName("slot")
    public BlePacketHeaderSlotVal getSlot() {
        return mSlot;
    }

    /**
     * Returns a hash code value for this <code>BlePacketHeaderVal</code>.
     *
     * @return the hash code for this <code>BlePacketHeaderVal</code>
     */
    @Override
    public int hashCode() {
        // Uses the same members in the same order as equals, so equal headers always hash alike.
        // Each null member adds 0, so a header with nothing set hashes to 0.
        int result = 0;

        result = 31 * result + ((mEncrypted != null) ? mEncrypted.hashCode() : 0);
        result = 31 * result + ((mFirstPacket != null) ? mFirstPacket.hashCode() : 0);
        result = 31 * result + ((mLastPacket != null) ? mLastPacket.hashCode() : 0);
        result = 31 * result + ((mError != null) ? mError.hashCode() : 0);
        result = 31 * result + ((mSeqNum != null) ? mSeqNum.hashCode() : 0);
        result = 31 * result + ((mSlot != null) ? mSlot.hashCode() : 0);
        result = 31 * result + ((mPaddingCount != null) ? mPaddingCount.hashCode() : 0);
        result = 31 * result + ((mReserved != null) ? mReserved.hashCode() : 0);

        return result;
    }

    /**
     * Tests if the member is the current value for <code>mEncrypted</code>.
     * @param value the <code>BlePacketHeaderEncryptedVal</code> to test.
     * @return <code>true</code> if the values is the current value for this member,
     *         <code>false</code> otherwise.
     */
    public boolean isEncrypted(@NonNull BlePacketHeaderEncryptedVal value) {
        // When the member is unset, this compares value against null, so it returns false rather
        // than throwing.
        return value.equals(getEncrypted());
    }

    /**
     * Tests if the member is the current value for <code>mError</code>.
     * @param value the <code>BlePacketHeaderErrorVal</code> to test.
     * @return <code>true</code> if the values is the current value for this member,
     *         <code>false</code> otherwise.
     */
    public boolean isError(@NonNull BlePacketHeaderErrorVal value) {
        return value.equals(getError());
    }

    /**
     * Tests if the member is the current value for <code>mFirstPacket</code>.
     * @param value the <code>BlePacketHeaderFirstPacketVal</code> to test.
     * @return <code>true</code> if the values is the current value for this member,
     *         <code>false</code> otherwise.
     */
    public boolean isFirstPacket(@NonNull BlePacketHeaderFirstPacketVal value) {
        return value.equals(getFirstPacket());
    }

    /**
     * Tests if the member is the current value for <code>mLastPacket</code>.
     * @param value the <code>BlePacketHeaderLastPacketVal</code> to test.
     * @return <code>true</code> if the values is the current value for this member,
     *         <code>false</code> otherwise.
     */
    public boolean isLastPacket(@NonNull BlePacketHeaderLastPacketVal value) {
        return value.equals(getLastPacket());
    }

    /**
     * Tests if the member is the current value for <code>mPaddingCount</code>.
     * @param value the <code>BlePacketHeaderPaddingCountVal</code> to test.
     * @return <code>true</code> if the values is the current value for this member,
     *         <code>false</code> otherwise.
     */
    public boolean isPaddingCount(@NonNull BlePacketHeaderPaddingCountVal value) {
        return value.equals(getPaddingCount());
    }

    /**
     * Tests if the member is the current value for <code>mReserved</code>.
     * @param value the <code>BlePacketHeaderReservedVal</code> to test.
     * @return <code>true</code> if the values is the current value for this member,
     *         <code>false</code> otherwise.
     */
    public boolean isReserved(@NonNull BlePacketHeaderReservedVal value) {
        return value.equals(getReserved());
    }

    /**
     * Tests if the member is the current value for <code>mSeqNum</code>.
     * @param value the <code>BlePacketHeaderSeqNumVal</code> to test.
     * @return <code>true</code> if the values is the current value for this member,
     *         <code>false</code> otherwise.
     */
    public boolean isSeqNum(@NonNull BlePacketHeaderSeqNumVal value) {
        return value.equals(getSeqNum());
    }

    /**
     * Tests if the member is the current value for <code>mSlot</code>.
     * @param value the <code>BlePacketHeaderSlotVal</code> to test.
     * @return <code>true</code> if the values is the current value for this member,
     *         <code>false</code> otherwise.
     */
    public boolean isSlot(@NonNull BlePacketHeaderSlotVal value) {
        return value.equals(getSlot());
    }

    /**
     * Sets the value of encrypted.
     *
     * @param encrypted the value.
     * @return <code>true</code> if the field stored the new value, <code>false</code> if not.
     */
    public boolean setEncrypted(@Nullable BlePacketHeaderEncryptedVal encrypted) {
        // Always returns true. Every setter stores its argument unchecked, including null, which
        // clears the member.
        mEncrypted = encrypted;
        return true;
    }

    /**
     * Sets the value of error.
     *
     * @param error the value.
     * @return <code>true</code> if the field stored the new value, <code>false</code> if not.
     */
    public boolean setError(@Nullable BlePacketHeaderErrorVal error) {
        mError = error;
        return true;
    }

    /**
     * Sets the value of firstPacket.
     *
     * @param firstPacket the value.
     * @return <code>true</code> if the field stored the new value, <code>false</code> if not.
     */
    public boolean setFirstPacket(@Nullable BlePacketHeaderFirstPacketVal firstPacket) {
        mFirstPacket = firstPacket;
        return true;
    }

    /**
     * Sets the value of lastPacket.
     *
     * @param lastPacket the value.
     * @return <code>true</code> if the field stored the new value, <code>false</code> if not.
     */
    public boolean setLastPacket(@Nullable BlePacketHeaderLastPacketVal lastPacket) {
        mLastPacket = lastPacket;
        return true;
    }

    /**
     * Sets a member to a new value.
     *
     * @param member the member to set
     * @param value  the member's new value
     */
    @Override
    public void setMemberValue(@NonNull String member, @Nullable SpapiValue value) {
        // A name that matches none of these is silently ignored. A non-null value of the wrong
        // type fails at the cast with ClassCastException, while null passes every cast and clears
        // the named member.
        if ("Encrypted".equalsIgnoreCase(member)) {
            setEncrypted((BlePacketHeaderEncryptedVal) value);
        }

        if ("FirstPacket".equalsIgnoreCase(member)) {
            setFirstPacket((BlePacketHeaderFirstPacketVal) value);
        }

        if ("LastPacket".equalsIgnoreCase(member)) {
            setLastPacket((BlePacketHeaderLastPacketVal) value);
        }

        if ("Error".equalsIgnoreCase(member)) {
            setError((BlePacketHeaderErrorVal) value);
        }

        if ("SeqNum".equalsIgnoreCase(member)) {
            setSeqNum((BlePacketHeaderSeqNumVal) value);
        }

        if ("Slot".equalsIgnoreCase(member)) {
            setSlot((BlePacketHeaderSlotVal) value);
        }

        if ("PaddingCount".equalsIgnoreCase(member)) {
            setPaddingCount((BlePacketHeaderPaddingCountVal) value);
        }

        if ("Reserved".equalsIgnoreCase(member)) {
            setReserved((BlePacketHeaderReservedVal) value);
        }
    }

    /**
     * Sets the value of paddingCount.
     *
     * @param paddingCount the value.
     * @return <code>true</code> if the field stored the new value, <code>false</code> if not.
     */
    public boolean setPaddingCount(@Nullable BlePacketHeaderPaddingCountVal paddingCount) {
        mPaddingCount = paddingCount;
        return true;
    }

    /**
     * Sets the value of reserved.
     *
     * @param reserved the value.
     * @return <code>true</code> if the field stored the new value, <code>false</code> if not.
     */
    public boolean setReserved(@Nullable BlePacketHeaderReservedVal reserved) {
        mReserved = reserved;
        return true;
    }

    /**
     * Sets the value of seqNum.
     *
     * @param seqNum the value.
     * @return <code>true</code> if the field stored the new value, <code>false</code> if not.
     */
    public boolean setSeqNum(@Nullable BlePacketHeaderSeqNumVal seqNum) {
        mSeqNum = seqNum;
        return true;
    }

    /**
     * Sets the value of slot.
     *
     * @param slot the value.
     * @return <code>true</code> if the field stored the new value, <code>false</code> if not.
     */
    public boolean setSlot(@Nullable BlePacketHeaderSlotVal slot) {
        mSlot = slot;
        return true;
    }

    /**
     * Writes the value to the supplied <code>ByteArrayOutputStream</code>.
     *
     * @param byteArrayOutputStream to write to.
     * @return The <code>ByteArrayOutputStream</code> containing the <code>byte[]</code> representation of this object.
     */
    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream byteArrayOutputStream) {
        Checks.checkNotNull(byteArrayOutputStream);

        // The header is always built as a full SIZE-bit array. A null member is skipped, so its
        // bits keep whatever createByteArrayByBits starts them with, and the output length stays
        // BYTES either way.
        byte[] byteArray = createByteArrayByBits(SIZE);

        if (mEncrypted != null) {
            // A fresh stream for each field keeps one member's bytes out of the next before they
            // are packed into that member's bit range.
            ByteArrayOutputStream tempByteArrayOutputStream = new ByteArrayOutputStream();
            mEncrypted.toByteArray(tempByteArrayOutputStream);
            // Passes false, as fromByteArray does when reading this field; the other fields pass
            // true on both sides.
            writeStream(byteArray, ENCRYPTED_SEQ[0], ENCRYPTED_SEQ[1], false, tempByteArrayOutputStream);
        }

        if (mFirstPacket != null) {
            ByteArrayOutputStream tempByteArrayOutputStream = new ByteArrayOutputStream();
            mFirstPacket.toByteArray(tempByteArrayOutputStream);
            writeStream(byteArray, FIRST_PACKET_SEQ[0], FIRST_PACKET_SEQ[1], true, tempByteArrayOutputStream);
        }

        if (mLastPacket != null) {
            ByteArrayOutputStream tempByteArrayOutputStream = new ByteArrayOutputStream();
            mLastPacket.toByteArray(tempByteArrayOutputStream);
            writeStream(byteArray, LAST_PACKET_SEQ[0], LAST_PACKET_SEQ[1], true, tempByteArrayOutputStream);
        }

        if (mError != null) {
            ByteArrayOutputStream tempByteArrayOutputStream = new ByteArrayOutputStream();
            mError.toByteArray(tempByteArrayOutputStream);
            writeStream(byteArray, ERROR_SEQ[0], ERROR_SEQ[1], true, tempByteArrayOutputStream);
        }

        if (mSeqNum != null) {
            ByteArrayOutputStream tempByteArrayOutputStream = new ByteArrayOutputStream();
            mSeqNum.toByteArray(tempByteArrayOutputStream);
            writeStream(byteArray, SEQ_NUM_SEQ[0], SEQ_NUM_SEQ[1], true, tempByteArrayOutputStream);
        }

        if (mSlot != null) {
            ByteArrayOutputStream tempByteArrayOutputStream = new ByteArrayOutputStream();
            mSlot.toByteArray(tempByteArrayOutputStream);
            writeStream(byteArray, SLOT_SEQ[0], SLOT_SEQ[1], true, tempByteArrayOutputStream);
        }

        if (mPaddingCount != null) {
            ByteArrayOutputStream tempByteArrayOutputStream = new ByteArrayOutputStream();
            mPaddingCount.toByteArray(tempByteArrayOutputStream);
            writeStream(byteArray, PADDING_COUNT_SEQ[0], PADDING_COUNT_SEQ[1], true, tempByteArrayOutputStream);
        }

        if (mReserved != null) {
            ByteArrayOutputStream tempByteArrayOutputStream = new ByteArrayOutputStream();
            mReserved.toByteArray(tempByteArrayOutputStream);
            writeStream(byteArray, RESERVED_SEQ[0], RESERVED_SEQ[1], true, tempByteArrayOutputStream);
        }

        // The two packed bytes are written to the caller's stream, and that same stream is
        // returned so calls can be chained.
        writeStruct(byteArrayOutputStream, byteArray);

        return byteArrayOutputStream;
    }

    /**
     * Returns the <code>BlePacketHeaderEncryptedVal</code> value of <code>encrypted</code> or
     * the supplied <code>default</code> if no value is set.
     * @param defaultValue to be used if value is not set.
     * @return value if set, <code>default</code> if not.
     */
    @NonNull
    public BlePacketHeaderEncryptedVal getEncrypted(@NonNull BlePacketHeaderEncryptedVal defaultValue) {
        // checkNotNull runs on the default before elvis is called, so the default is checked even
        // when the member is set. The same applies to every getter with a default below.
        return Checks.elvis(mEncrypted, Checks.checkNotNull(defaultValue));
    }

    /**
     * Returns the <code>BlePacketHeaderErrorVal</code> value of <code>error</code> or
     * the supplied <code>default</code> if no value is set.
     * @param defaultValue to be used if value is not set.
     * @return value if set, <code>default</code> if not.
     */
    @NonNull
    public BlePacketHeaderErrorVal getError(@NonNull BlePacketHeaderErrorVal defaultValue) {
        return Checks.elvis(mError, Checks.checkNotNull(defaultValue));
    }

    /**
     * Returns the <code>BlePacketHeaderFirstPacketVal</code> value of <code>firstPacket</code> or
     * the supplied <code>default</code> if no value is set.
     * @param defaultValue to be used if value is not set.
     * @return value if set, <code>default</code> if not.
     */
    @NonNull
    public BlePacketHeaderFirstPacketVal getFirstPacket(@NonNull BlePacketHeaderFirstPacketVal defaultValue) {
        return Checks.elvis(mFirstPacket, Checks.checkNotNull(defaultValue));
    }

    /**
     * Returns the <code>BlePacketHeaderLastPacketVal</code> value of <code>lastPacket</code> or
     * the supplied <code>default</code> if no value is set.
     * @param defaultValue to be used if value is not set.
     * @return value if set, <code>default</code> if not.
     */
    @NonNull
    public BlePacketHeaderLastPacketVal getLastPacket(@NonNull BlePacketHeaderLastPacketVal defaultValue) {
        return Checks.elvis(mLastPacket, Checks.checkNotNull(defaultValue));
    }

    /**
     * Returns the <code>BlePacketHeaderPaddingCountVal</code> value of <code>paddingCount</code> or
     * the supplied <code>default</code> if no value is set.
     * @param defaultValue to be used if value is not set.
     * @return value if set, <code>default</code> if not.
     */
    @NonNull
    public BlePacketHeaderPaddingCountVal getPaddingCount(@NonNull BlePacketHeaderPaddingCountVal defaultValue) {
        return Checks.elvis(mPaddingCount, Checks.checkNotNull(defaultValue));
    }

    /**
     * Returns the <code>BlePacketHeaderReservedVal</code> value of <code>reserved</code> or
     * the supplied <code>default</code> if no value is set.
     * @param defaultValue to be used if value is not set.
     * @return value if set, <code>default</code> if not.
     */
    @NonNull
    public BlePacketHeaderReservedVal getReserved(@NonNull BlePacketHeaderReservedVal defaultValue) {
        return Checks.elvis(mReserved, Checks.checkNotNull(defaultValue));
    }

    /**
     * Returns the <code>BlePacketHeaderSeqNumVal</code> value of <code>seqNum</code> or
     * the supplied <code>default</code> if no value is set.
     * @param defaultValue to be used if value is not set.
     * @return value if set, <code>default</code> if not.
     */
    @NonNull
    public BlePacketHeaderSeqNumVal getSeqNum(@NonNull BlePacketHeaderSeqNumVal defaultValue) {
        return Checks.elvis(mSeqNum, Checks.checkNotNull(defaultValue));
    }

    /**
     * Returns the <code>BlePacketHeaderSlotVal</code> value of <code>slot</code> or
     * the supplied <code>default</code> if no value is set.
     * @param defaultValue to be used if value is not set.
     * @return value if set, <code>default</code> if not.
     */
    @NonNull
    public BlePacketHeaderSlotVal getSlot(@NonNull BlePacketHeaderSlotVal defaultValue) {
        return Checks.elvis(mSlot, Checks.checkNotNull(defaultValue));
    }
}
