package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Two-field struct: the electrode number followed by the flagging status. Either field may be null
 * until it is set.
 */
public class ElectrodeFlaggingState1Val extends StructValue {

    public static final String BASE_NAME = "ElectrodeFlaggingStateVal";
    public static final int VERSION = 1;
    /**
     * SIZE counts the bits of both fields together; 16 bits gives BYTES of 2, and the status takes
     * one UInt8 of that.
     */
    public static final int SIZE = 16;

    public static final int BYTES = Converters.bitsToBytes(SIZE);

    @Nullable private ElectrodeNumberVal mElectrodeNumber;
    @Nullable private ElectrodeFlaggingState1StatusVal mStatus;

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings({ "NullableProblems" })
    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream target) {
        Checks.checkNotNull(target);

        // Fields are written in the order fromByteArray reads them. A null field is skipped rather
        // than padded, so the output is then shorter than BYTES.
        if (mElectrodeNumber != null) {
            mElectrodeNumber.toByteArray(target);
        }
        if (mStatus != null) {
            mStatus.toByteArray(target);
        }

        return target;
    }

    /**
     * Creates a new {@link ElectrodeFlaggingState1Val} object initialized with a byte array.
     *
     * @param source        byte array to initialize with
     * @return the new {@link ElectrodeFlaggingState1Val} object
     * @throws NullPointerException if any argument is {@code null}
     */
    @SuppressWarnings({ "NullableProblems" })
    @NonNull
    public static ElectrodeFlaggingState1Val fromByteArray(@NonNull ByteArrayInputStream source) {
        // The electrode number is read before the status. If the status id is not defined,
        // EnumValueInvalidException is thrown after the electrode number bytes have already been
        // consumed from source.
        Checks.checkNotNull(source);

        // Create value object
        ElectrodeFlaggingState1Val value = new ElectrodeFlaggingState1Val();

        // Read values from byte array
        value.setElectrodeNumber(ElectrodeNumberVal.fromByteArray(source));
        value.setStatus(ElectrodeFlaggingState1StatusVal.fromByteArray(source));

        return value;
    }

    /**
     * Returns this spapi value's electrode_number field.
     */
    @SerializedName("electrode_number")
    @Nullable
    public ElectrodeNumberVal getElectrodeNumber() {
        return mElectrodeNumber;
    }

    /**
     * Returns this spapi value's electrode_number field, or default value if {@code null}.
     *
     * @param defaultValue default value if field is {@code null}
     * @return this spapi value's electrode_number field, or default value if {@code null}
     */
    @NonNull
    public ElectrodeNumberVal getElectrodeNumber(@NonNull ElectrodeNumberVal defaultValue) {
        // The default is null-checked even when the field is set, since it is evaluated as an
        // argument first.
        return Checks.elvis(mElectrodeNumber , Checks.checkNotNull(defaultValue));
    }

    /**
     * Returns true if this spapi value's electrode_number field equals the specified value.
     *
     * @param value value to compare to
     * @return true if equal, otherwise false
     * @throws NullPointerException if any argument is {@code null}
     */
    public boolean isElectrodeNumber(@NonNull ElectrodeNumberVal value) {
        // A null field gives false, as equals(null) is false under the Object contract.
        return value.equals(getElectrodeNumber());
    }

    public boolean setElectrodeNumber(@Nullable ElectrodeNumberVal value) {
        mElectrodeNumber = value;
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings({ "NullableProblems" })
    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String name) {
        // Case-insensitive match on the camel-case member names. "electrode_number" and unknown
        // names return null, as an unset field does.
        if ("ElectrodeNumber".equalsIgnoreCase(name)) {
            return getElectrodeNumber();
        }

        if ("Status".equalsIgnoreCase(name)) {
            return getStatus();
        }

        return null;
    }

    /**
     * Returns this spapi value's status field.
     */
    @SerializedName("status")
    @Nullable
    public ElectrodeFlaggingState1StatusVal getStatus() {
        return mStatus;
    }

    /**
     * Returns this spapi value's status field, or default value if {@code null}.
     *
     * @param defaultValue default value if field is {@code null}
     * @return this spapi value's status field, or default value if {@code null}
     */
    @NonNull
    public ElectrodeFlaggingState1StatusVal getStatus(@NonNull ElectrodeFlaggingState1StatusVal defaultValue) {
        return Checks.elvis(mStatus , Checks.checkNotNull(defaultValue));
    }

    /**
     * Returns true if this spapi value's status field equals the specified value.
     *
     * @param value value to compare to
     * @return true if equal, otherwise false
     * @throws NullPointerException if any argument is {@code null}
     */
    public boolean isStatus(@NonNull ElectrodeFlaggingState1StatusVal value) {
        return value.equals(getStatus());
    }

    public boolean setStatus(@Nullable ElectrodeFlaggingState1StatusVal value) {
        mStatus = value;
        return true;
        }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings({ "NullableProblems" })
    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value) {
        // An unknown name is ignored, a value of the wrong type throws ClassCastException, and
        // null clears the field.
        if ("ElectrodeNumber".equalsIgnoreCase(name)) {
            setElectrodeNumber((ElectrodeNumberVal)value);
        }

        if ("Status".equalsIgnoreCase(name)) {
            setStatus((ElectrodeFlaggingState1StatusVal)value);
        }

    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings({ "RedundantIfStatement" })
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        // Exact class match, so an instance of a subclass is never equal to an instance of this
        // class.
        if ((object == null) || (getClass() != object.getClass())) return false;

        ElectrodeFlaggingState1Val that = (ElectrodeFlaggingState1Val)object;

        if (mElectrodeNumber != null ? !mElectrodeNumber.equals(that.mElectrodeNumber) : that.mElectrodeNumber != null) return false;
        if (mStatus != null ? !mStatus.equals(that.mStatus) : that.mStatus != null) return false;

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings({ "ControlFlowStatementWithoutBraces" })
    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, with nulls contributing 0, so equal values get
        // equal hashes.
        int result = mElectrodeNumber != null ? mElectrodeNumber.hashCode() : 0;
        result = 31 * result + (mStatus != null ? mStatus.hashCode() : 0);
        return result;
    }
}



// EOF
