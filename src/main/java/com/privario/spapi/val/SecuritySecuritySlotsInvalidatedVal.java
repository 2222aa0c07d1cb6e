package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Holds an invalidated security slot together with its sequence number.
 *
 * @see #getSeqNum
 * @see #getSlot
 */
public class SecuritySecuritySlotsInvalidatedVal extends StructValue {

    public static final String BASE_NAME = "SecuritySecuritySlotsInvalidatedVal";

    public static final int VERSION = 0;

    /**
     * Total of 16 bits: the 8-bit slot mask followed by the sequence number.
     */
    public static final int SIZE = 16;

    public static final int BYTES = Converters.bitsToBytes(SIZE);

    @Nullable
    private SecuritySecuritySlotsInvalidatedSlotVal mSlot;

    @Nullable
    private SecuritySecuritySlotsInvalidatedSeqNumVal mSeqNum;

    public SecuritySecuritySlotsInvalidatedVal() {
        super();
    }


    /**
     * Gets the slot member, or {@code defaultValue} if it is null.
     */
    @NonNull
    public SecuritySecuritySlotsInvalidatedSlotVal getSlot(@NonNull SecuritySecuritySlotsInvalidatedSlotVal defaultValue) {
        // The default passes through checkNotNull even when the slot is set, because arguments are
        // evaluated before elvis runs.
        return Checks.elvis(getSlot(), Checks.checkNotNull(defaultValue));
    }


    /**
     * Gets the sequence number member, or {@code defaultValue} if it is null.
     */
    @NonNull
    public SecuritySecuritySlotsInvalidatedSeqNumVal getSeqNum(@NonNull SecuritySecuritySlotsInvalidatedSeqNumVal defaultValue) {
        return Checks.elvis(getSeqNum(), Checks.checkNotNull(defaultValue));
    }

    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String memberName) {
        SpapiValue memberValue = null;

        // Case-insensitive match. Unknown member names return null.
        if ("Slot".equalsIgnoreCase(memberName)) {
            memberValue = getSlot();
        } else if ("SeqNum".equalsIgnoreCase(memberName)) {
            memberValue = getSeqNum();
        }

        return memberValue;
    }

    @Override
    public void setMemberValue(@NonNull String memberName, @Nullable SpapiValue value) {
        // A value of the wrong class for the named member throws ClassCastException. Null clears
        // the member.
        if ("Slot".equalsIgnoreCase(memberName)) {
            setSlot((SecuritySecuritySlotsInvalidatedSlotVal) value);
        }

        if ("SeqNum".equalsIgnoreCase(memberName)) {
            setSeqNum((SecuritySecuritySlotsInvalidatedSeqNumVal) value);
        }
    }

    /**
     * Which slot has been invalidated.
     *
     * The slot for each bit is described in the table below.
     *
     * <table>
     * <tr><th>Bit</th><th>Slot Number</th></tr>
     * <tr><td>0</td><td>Slot 0</td></tr>
     * <tr><td>1</td><td>Slot 1</td></tr>
     * <tr><td>2</td><td>Slot 2</td></tr>
     * <tr><td>3</td><td>Slot 3</td></tr>
     * <tr><td>4</td><td>Slot 4</td></tr>
     * <tr><td>5</td><td>Slot 5</td></tr>
     * <tr><td>6</td><td>Slot 6</td></tr>
     * <tr><td>7</td><td>Broadcast Slot</td></tr>
     * </table>
     */
    @SerializedName("slot")
    @Nullable
    public SecuritySecuritySlotsInvalidatedSlotVal getSlot() {
        return mSlot;
    }

    /**
     * Compares the whole mask, so this is true only when exactly the same bits are set. Returns
     * false when no slot is stored.
     */
    public boolean isSlot(@NonNull SecuritySecuritySlotsInvalidatedSlotVal slot) {
        return slot.equals(getSlot());
    }

    /**
     * Which slot has been invalidated.
     *
     * The slot for each bit is described in the table below.
     *
     * <table>
     * <tr><th>Bit</th><th>Slot Number</th></tr>
     * <tr><td>0</td><td>Slot 0</td></tr>
     * <tr><td>1</td><td>Slot 1</td></tr>
     * <tr><td>2</td><td>Slot 2</td></tr>
     * <tr><td>3</td><td>Slot 3</td></tr>
     * <tr><td>4</td><td>Slot 4</td></tr>
     * <tr><td>5</td><td>Slot 5</td></tr>
     * <tr><td>6</td><td>Slot 6</td></tr>
     * <tr><td>7</td><td>Broadcast Slot</td></tr>
     * </table>
     */
    public boolean setSlot(@Nullable SecuritySecuritySlotsInvalidatedSlotVal slot) {
        // Accepts any mask, including one with no bits or several bits set, and always reports
        // success.
        mSlot = slot;

        return true;
    }

    /**
     * Sequence number of the invalidation.
     */
    @SerializedName("seq_num")
    @Nullable
    public SecuritySecuritySlotsInvalidatedSeqNumVal getSeqNum() {
        return mSeqNum;
    }

    /**
     * Returns false when no sequence number is stored, since equals with null is false.
     */
    public boolean isSeqNum(@NonNull SecuritySecuritySlotsInvalidatedSeqNumVal seqNum) {
        return seqNum.equals(getSeqNum());
    }

    /**
     * Sequence number of the invalidation.
     */
    public boolean setSeqNum(@Nullable SecuritySecuritySlotsInvalidatedSeqNumVal seqNum) {
        mSeqNum = seqNum;

        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Null members hash as 0, which matches equals treating two null members as equal.
        result = 31 * result + (mSlot == null ? 0 : mSlot.hashCode());
        result = 31 * result + (mSeqNum == null ? 0 : mSeqNum.hashCode());

        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Uses getClass rather than instanceof, so a subclass instance never equals this class.
        if (o == null || (getClass() != o.getClass())) {
            return false;
        }

        SecuritySecuritySlotsInvalidatedVal obj = (SecuritySecuritySlotsInvalidatedVal) o;

        if (mSlot != null ? !mSlot.equals(obj.mSlot) : obj.mSlot != null) {
            return false;
        }
        if (mSeqNum != null ? !mSeqNum.equals(obj.mSeqNum) : obj.mSeqNum != null) {
            return false;
        }

        return true;
    }

    @NonNull
    public static SecuritySecuritySlotsInvalidatedVal fromByteArray(@NonNull ByteArrayInputStream input) {
        Checks.checkNotNull(input);

        SecuritySecuritySlotsInvalidatedVal obj = new SecuritySecuritySlotsInvalidatedVal();
        // The slot must be read before the sequence number. Reversing the order would take the
        // sequence number as the slot mask.
        obj.setSlot(SecuritySecuritySlotsInvalidatedSlotVal.fromByteArray(input));
        obj.setSeqNum(SecuritySecuritySlotsInvalidatedSeqNumVal.fromByteArray(input));

        return obj;
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream output) {
        Checks.checkNotNull(output);

        // A null member is skipped, which shortens the output. Without a slot, the sequence number
        // is written first and would then be read back as the slot.
        if (null != mSlot) {
            mSlot.toByteArray(output);
        }
        if (null != mSeqNum) {
            mSeqNum.toByteArray(output);
        }

        return output;
    }

}
