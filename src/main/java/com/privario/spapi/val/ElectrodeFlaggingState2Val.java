/*
 * Holds one two-byte record: an electrode number byte followed by a status byte, decoded and
 * encoded in that fixed order. fromByteArray fills both fields from the stream, and toByteArray
 * writes whichever fields are set. getMemberValue and setMemberValue give access to the same two
 * fields by name. equals and hashCode compare both fields and treat null as a value of its own.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@SuppressWarnings("unused")
public class ElectrodeFlaggingState2Val extends StructValue {
    public static final String BASE_NAME = "ElectrodeFlaggingStateVal";

    public static final int VERSION = 2;

    /**
     * 16 bits, one byte for the electrode number and one for the status.
     */
    public static final int SIZE  = 16;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    private @Nullable ElectrodeNumberVal mElectrodeNumber;
    private @Nullable ElectrodeFlaggingState2StatusVal mStatus;

    public static @NonNull ElectrodeFlaggingState2Val fromByteArray(@NonNull ByteArrayInputStream stream) {
        Checks.checkNotNull(stream);
        ElectrodeFlaggingState2Val val = new ElectrodeFlaggingState2Val();
        // The electrode number is read before the status, which is the same order toByteArray
        // writes them.
        val.setElectrodeNumber(ElectrodeNumberVal.fromByteArray(stream));
        val.setStatus(ElectrodeFlaggingState2StatusVal.fromByteArray(stream));

        return val;
    }

    @Override
    public @NonNull ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream) {
        Checks.checkNotNull(stream);

        // A null field writes nothing, so the output is shorter than BYTES when either member is
        // unset.
        if (mElectrodeNumber != null) { mElectrodeNumber.toByteArray(stream); }
        if (mStatus != null) { mStatus.toByteArray(stream); }

        return stream;
    }

    @Override
    public @Nullable SpapiValue getMemberValue(@NonNull String memberName) {
        // Names match case-insensitively, so "status" and "STATUS" both work; any other name
        // yields null.
        if ("ElectrodeNumber".equalsIgnoreCase(memberName)) { return getElectrodeNumber(); }
        if ("Status".equalsIgnoreCase(memberName)) { return getStatus(); }
        return null;
    }

    @Override
    public void setMemberValue(@NonNull String memberName, @Nullable SpapiValue subVal) {
        // The value is cast to the field's type, so another SpapiValue subtype throws
        // ClassCastException; a null value clears the field and an unmatched name is ignored.
        if ("ElectrodeNumber".equalsIgnoreCase(memberName)) { this.setElectrodeNumber((ElectrodeNumberVal)subVal); }
        if ("Status".equalsIgnoreCase(memberName)) { this.setStatus((ElectrodeFlaggingState2StatusVal)subVal); }
    }

    @SerializedName("electrode_number")
    public @Nullable ElectrodeNumberVal getElectrodeNumber() { return mElectrodeNumber; }

    @SerializedName("status")
    public @Nullable ElectrodeFlaggingState2StatusVal getStatus() { return mStatus; }

    /**
     * The setters accept null and always report success.
     */
    public boolean setElectrodeNumber(@Nullable ElectrodeNumberVal val) {
        mElectrodeNumber = val;
        return true;
    }

    public boolean setStatus(@Nullable ElectrodeFlaggingState2StatusVal val) {
        mStatus = val;
        return true;
    }

    /**
     * The default is passed through Checks.checkNotNull before use, so a null default is not
     * accepted.
     */
    public @NonNull ElectrodeNumberVal getElectrodeNumber(@NonNull ElectrodeNumberVal def) { return Checks.elvis(mElectrodeNumber, Checks.checkNotNull(def)); }
    public @NonNull ElectrodeFlaggingState2StatusVal getStatus(@NonNull ElectrodeFlaggingState2StatusVal def) { return Checks.elvis(mStatus, Checks.checkNotNull(def)); }

    /**
     * Calls equals on the argument, so the stored field may be null but the argument may not.
     */
    public boolean isElectrodeNumber(@NonNull ElectrodeNumberVal val) { return val.equals(getElectrodeNumber()); }
    public boolean isStatus(@NonNull ElectrodeFlaggingState2StatusVal val) { return val.equals(getStatus()); }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ElectrodeFlaggingState2Val that = (ElectrodeFlaggingState2Val) o;
        // A field counts as equal when both sides are null or both hold equal values.
        if (mElectrodeNumber != null ? !mElectrodeNumber.equals(that.mElectrodeNumber) : that.mElectrodeNumber != null)
            return false;
        if (mStatus != null ? !mStatus.equals(that.mStatus) : that.mStatus != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal records hash alike.
        int result = 0;
        result = 31 * result + (mElectrodeNumber != null ? mElectrodeNumber.hashCode() : 0);
        result = 31 * result + (mStatus != null ? mStatus.hashCode() : 0);
        return result;
    }
}
