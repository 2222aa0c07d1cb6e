package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Model for the implant information
 */
public class ImplantVersion1ClazzVal extends ClassValue {

    public static final String BASE_NAME = "ImplantVersion1ClazzVal";
    public static final int VERSION = 0;
    /**
     * SIZE counts bits, so BYTES is the encoded length in whole bytes, e.g. 536 bits gives 67
     * bytes.
     */
    public static final int SIZE = 536;

    public static final int BYTES = Converters.bitsToBytes(SIZE);

    @Nullable
    private ImplantUuidVal mUniqueIdentifier;
    @Nullable
    private LocusVal mLocus;
    /**
     * This field is typed to version 1 of the resistor struct, so a version 2 or 3 value cannot be
     * stored here.
     */
    @Nullable
    private ImplantResistorId1Val mResistorId;
    @Nullable
    private ElectrodeFlaggingState1ValArray mFlaggingState;
    @Nullable
    private DeviceNumberVal mDeviceNumber;

    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String name) {
        // Member names match case-insensitively. An unknown name and an unset member both return
        // null, so callers cannot tell the two apart.
        if ("UniqueIdentifier".equalsIgnoreCase(name)) {
            return getUniqueIdentifier();
        } else if ("Locus".equalsIgnoreCase(name)) {
            return getLocus();
        } else if ("ResistorId".equalsIgnoreCase(name)) {
            return getResistorId();
        } else if ("FlaggingState".equalsIgnoreCase(name)) {
            return getFlaggingState();
        } else if ("DeviceNumber".equalsIgnoreCase(name)) {
            return getDeviceNumber();
        }
        return null;
    }

    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value) {
        // An unknown name is ignored, and null clears the member. A value of the wrong class
        // throws ClassCastException. The checks are separate ifs, but the names all differ, so at
        // most one member changes per call.
        if ("UniqueIdentifier".equalsIgnoreCase(name)) {
            setUniqueIdentifier((ImplantUuidVal) value);
        }
        if ("Locus".equalsIgnoreCase(name)) {
            setLocus((LocusVal) value);
        }
        if ("ResistorId".equalsIgnoreCase(name)) {
            setResistorId((ImplantResistorId1Val) value);
        }
        if ("FlaggingState".equalsIgnoreCase(name)) {
            setFlaggingState((ElectrodeFlaggingState1ValArray) value);
        }
        if ("DeviceNumber".equalsIgnoreCase(name)) {
            setDeviceNumber((DeviceNumberVal) value);
        }

    }

    /**
     * Gets the implant UUID
     *
     * @return The implant UUID
     */
    @SerializedName("unique_identifier")
    @Nullable
    public ImplantUuidVal getUniqueIdentifier() {
        return mUniqueIdentifier;
    }

    /**
     * Gets the implant UUID
     *
     * @param defValue A default value, must not be null
     * @return The implant UUID
     */
    @NonNull
    public ImplantUuidVal getUniqueIdentifier(@NonNull ImplantUuidVal defValue) {
        // Each defaulting getter checks defValue before choosing the fallback, so a null default
        // fails even when the member is set.
        return Checks.elvis(mUniqueIdentifier, Checks.checkNotNull(defValue));
    }

    /**
     * Sets the implant UUID
     *
     * @param uniqueIdentifier The implant UUID, may be null
     * @return {@code true}
     */
    public boolean setUniqueIdentifier(@Nullable ImplantUuidVal uniqueIdentifier) {
        // Every setter stores any value, null included, and always returns true.
        mUniqueIdentifier = uniqueIdentifier;
        return true;
    }

    /**
     * Gets the implant locus
     *
     * @return The implant locus
     */
    @SerializedName("locus")
    @Nullable
    public LocusVal getLocus() {
        return mLocus;
    }

    /**
     * Gets the implant locus
     *
     * @param defValue A default value, must not be null
     * @return The implant locus
     */
    @NonNull
    public LocusVal getLocus(@NonNull LocusVal defValue) {
        return Checks.elvis(mLocus, Checks.checkNotNull(defValue));
    }

    /**
     * Sets the implant locus
     *
     * @param locus The implant locus, may be null
     * @return {@code true}
     */
    public boolean setLocus(@Nullable LocusVal locus) {
        mLocus = locus;
        return true;
    }

    /**
     * Gets the implant resistor ID
     *
     * @return The implant resistor ID or null if not specified
     */
    @SerializedName("resistor_id")
    @Nullable
    public ImplantResistorId1Val getResistorId() {
        return mResistorId;
    }

    /**
     * Gets the implant resistor ID
     *
     * @param defValue A default value, must not be null
     * @return The implant resistor ID
     */
    @NonNull
    public ImplantResistorId1Val getResistorId(@NonNull ImplantResistorId1Val defValue) {
        return Checks.elvis(mResistorId, Checks.checkNotNull(defValue));
    }

    /**
     * Sets the implant resistor ID
     *
     * @param resistorId The implant resistor ID, may be null
     * @return {@code true}
     */
    public boolean setResistorId(@Nullable ImplantResistorId1Val resistorId) {
        mResistorId = resistorId;
        return true;
    }

    /**
     * Gets the electrode flagging state
     *
     * @return The electrode flagging state
     */
    @SerializedName("flagging_state")
    @Nullable
    public ElectrodeFlaggingState1ValArray getFlaggingState() {
        return mFlaggingState;
    }

    /**
     * Gets the electrode flagging state
     *
     * @param defValue A default value, must not be null
     * @return The electrode flagging state
     */
    @NonNull
    public ElectrodeFlaggingState1ValArray getFlaggingState(@NonNull ElectrodeFlaggingState1ValArray defValue) {
        return Checks.elvis(mFlaggingState, Checks.checkNotNull(defValue));
    }

    /**
     * Sets the electrode flagging state
     *
     * @param flaggingState The electrode flagging state, may be null
     * @return {@code true}
     */
    public boolean setFlaggingState(@Nullable ElectrodeFlaggingState1ValArray flaggingState) {
        mFlaggingState = flaggingState;
        return true;
    }

    @SerializedName("device_number")
    @Nullable
    public DeviceNumberVal getDeviceNumber() {
        return mDeviceNumber;
    }

    @NonNull
    public DeviceNumberVal getDeviceNumber(@NonNull DeviceNumberVal defValue) {
        return Checks.elvis(mDeviceNumber, Checks.checkNotNull(defValue));
    }

    public boolean setDeviceNumber(@Nullable DeviceNumberVal deviceNumber) {
        mDeviceNumber = deviceNumber;
        return true;
    }

    /**
     * Convert a byte array to a ImplantVersion1ClazzVal.
     *
     * @param stream The byte array
     * @return A new ImplantVersion1ClazzVal instance
     */
    @NonNull
    public static ImplantVersion1ClazzVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        Checks.checkNotNull(stream);

        ImplantVersion1ClazzVal val = new ImplantVersion1ClazzVal();

        // Members are read in this fixed order, each taking its bytes from the shared stream.
        // toByteArray writes the same order, and the two must stay in step or every later member
        // decodes from the wrong bytes.
        val.setUniqueIdentifier(ImplantUuidVal.fromByteArray(stream));
        val.setLocus(LocusVal.fromByteArray(stream));
        // This reads the version 1 resistor struct, Type then Id.
        val.setResistorId(ImplantResistorId1Val.fromByteArray(stream));
        val.setFlaggingState(ElectrodeFlaggingState1ValArray.fromByteArray(stream));
        val.setDeviceNumber(DeviceNumberVal.fromByteArray(stream));

        return val;
    }

    /**
     * Convert a ImplantVersion1ClazzVal instance to a byte array
     *
     * @param stream An existing stream to use for the operation
     * @return The given stream containing the byte array
     */
    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream) {
        Checks.checkNotNull(stream);

        // A null member writes nothing, so the output is shorter than BYTES and every later member
        // starts earlier in the stream.
        if (mUniqueIdentifier != null) {
            mUniqueIdentifier.toByteArray(stream);
        }

        if (mLocus != null) {
            mLocus.toByteArray(stream);
        }

        if (mResistorId != null) {
            mResistorId.toByteArray(stream);
        }

        if (mFlaggingState != null) {
            mFlaggingState.toByteArray(stream);
        }

        if (mDeviceNumber != null) {
            mDeviceNumber.toByteArray(stream);
        }

        return stream;
    }

    /**
     * Each is-method calls equals on the argument, so it returns false when the member is unset.
     */
    public boolean isUniqueIdentifier(@NonNull ImplantUuidVal uniqueIdentifier) {
        return uniqueIdentifier.equals(getUniqueIdentifier());
    }

    public boolean isLocus(@NonNull LocusVal locus) {
        return locus.equals(getLocus());
    }

    public boolean isResistorId(@NonNull ImplantResistorId1Val resistorId) {
        return resistorId.equals(getResistorId());
    }

    public boolean isFlaggingState(@NonNull ElectrodeFlaggingState1ValArray flaggingState) {
        return flaggingState.equals(getFlaggingState());
    }

    public boolean isDeviceNumber(@NonNull DeviceNumberVal deviceNumber) {
        return deviceNumber.equals(getDeviceNumber());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Classes must match exactly, so a subclass instance with the same members is never equal.
        if (other == null || getClass() != other.getClass()) return false;

        ImplantVersion1ClazzVal thisVal = this;
        ImplantVersion1ClazzVal otherVal = (ImplantVersion1ClazzVal) other;

        if (thisVal.mUniqueIdentifier != null ? !thisVal.mUniqueIdentifier.equals(otherVal.mUniqueIdentifier)
                : otherVal.mUniqueIdentifier != null) return false;
        if (thisVal.mLocus != null ? !thisVal.mLocus.equals(otherVal.mLocus)
                : otherVal.mLocus != null) return false;
        if (thisVal.mResistorId != null ? !thisVal.mResistorId.equals(otherVal.mResistorId)
                : otherVal.mResistorId != null) return false;
        if (thisVal.mFlaggingState != null ? !thisVal.mFlaggingState.equals(otherVal.mFlaggingState)
                : otherVal.mFlaggingState != null) return false;
        if (thisVal.mDeviceNumber != null ? !thisVal.mDeviceNumber.equals(otherVal.mDeviceNumber)
                : otherVal.mDeviceNumber != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // This hash agrees with equals, and null members count as 0. For example, only
        // DeviceNumber set with hash d gives d. Only UniqueIdentifier set with hash u gives 923521
        // * u (31 to the 4th), wrapping on int overflow.
        result = 31 * result + (mUniqueIdentifier != null ? mUniqueIdentifier.hashCode() : 0);
        result = 31 * result + (mLocus != null ? mLocus.hashCode() : 0);
        result = 31 * result + (mResistorId != null ? mResistorId.hashCode() : 0);
        result = 31 * result + (mFlaggingState != null ? mFlaggingState.hashCode() : 0);
        result = 31 * result + (mDeviceNumber != null ? mDeviceNumber.hashCode() : 0);
        return result;
    }
}
