/*
 * Holds one composite value made of seven optional sub-values and moves it between a byte stream
 * and object form. fromByteArray builds an instance by letting each sub-value read from one shared
 * input stream in a fixed sequence, and toByteArray writes the set sub-values back in that same
 * sequence, so the two methods together define one byte layout. setMemberValue and getMemberValue
 * give name-based access to the same fields the typed accessors use. equals and hashCode cover all
 * seven fields, with two nulls counting as equal.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ImplantVersion4ClazzVal extends ClassValue {

    public static final int VERSION = 0;
    /**
     * Width in bits declared for this class; BYTES is derived from it through
     * Converters.bitsToBytes, so changing SIZE changes BYTES as well.
     */
    public static final int SIZE = 552;
    public static final int BYTES = Converters.bitsToBytes(SIZE);
    public static final String BASE_NAME = "ImplantVersion4ClazzVal";

    /**
     * Each of the seven fields starts null and stays null until a setter, setMemberValue or
     * fromByteArray assigns it; a null field is skipped by toByteArray and matches only another
     * null in equals.
     */
    @Nullable
    private ImplantUuidVal mUniqueIdentifier;
    @Nullable
    private LocusVal mLocus;
    @Nullable
    private ImplantIdCheckEnabledVal mIdCheckEnabled;
    @Nullable
    private ImplantResistorId3Val mResistorId;
    @Nullable
    private ElectrodeFlaggingState2ValArray mFlaggingState;
    @Nullable
    private DeviceNumberVal mDeviceNumber;
    @Nullable
    private ImplantModelVal mModel;

    public ImplantVersion4ClazzVal() {
        super();
    }

    @NonNull
    public static ImplantVersion4ClazzVal fromByteArray(@NonNull ByteArrayInputStream bytes) {
        Checks.checkNotNull(bytes);
        ImplantVersion4ClazzVal val = new ImplantVersion4ClazzVal();
        // All readers share one stream and consume it in turn, so this order fixes the byte layout
        // and must stay identical to the write order in toByteArray, or later fields are read from
        // the wrong offsets.
        val.setUniqueIdentifier(ImplantUuidVal.fromByteArray(bytes));
        val.setLocus(LocusVal.fromByteArray(bytes));
        val.setIdCheckEnabled(ImplantIdCheckEnabledVal.fromByteArray(bytes));
        val.setResistorId(ImplantResistorId3Val.fromByteArray(bytes));
        val.setFlaggingState(ElectrodeFlaggingState2ValArray.fromByteArray(bytes));
        val.setDeviceNumber(DeviceNumberVal.fromByteArray(bytes));
        val.setModel(ImplantModelVal.fromByteArray(bytes));
        return val;
    }

    @SerializedName("unique_identifier")
    @Nullable
    public ImplantUuidVal getUniqueIdentifier() {
        return mUniqueIdentifier;
    }
    /**
     * Always returns true; passing null clears the field, which toByteArray then skips.
     */
    public boolean setUniqueIdentifier(@Nullable ImplantUuidVal value) {
        mUniqueIdentifier = value;
        return true;
    }
    /**
     * equals is invoked on the argument, not on the field, so the argument must be non-null while
     * the field may be unset.
     */
    public boolean isUniqueIdentifier(@NonNull ImplantUuidVal value) {
        return value.equals(getUniqueIdentifier());
    }
    @NonNull
    public ImplantUuidVal getUniqueIdentifier(@NonNull ImplantUuidVal defaultValue) {
        // checkNotNull(defaultValue) is evaluated as an argument before elvis runs, so a null
        // default is rejected even when the field is set; the other defaulting getters follow the
        // same pattern.
        return Checks.elvis(mUniqueIdentifier, Checks.checkNotNull(defaultValue));
    }

    @SerializedName("locus")
    @Nullable
    public LocusVal getLocus() {
        return mLocus;
    }
    public boolean setLocus(@Nullable LocusVal value) {
        mLocus = value;
        return true;
    }
    public boolean isLocus(@NonNull LocusVal value) {
        return value.equals(getLocus());
    }
    @NonNull
    public LocusVal getLocus(@NonNull LocusVal defaultValue) {
        return Checks.elvis(mLocus, Checks.checkNotNull(defaultValue));
    }

    @SerializedName("id_check_enabled")
    @Nullable
    public ImplantIdCheckEnabledVal getIdCheckEnabled() {
        return mIdCheckEnabled;
    }
    public boolean setIdCheckEnabled(@Nullable ImplantIdCheckEnabledVal value) {
        mIdCheckEnabled = value;
        return true;
    }
    public boolean isIdCheckEnabled(@NonNull ImplantIdCheckEnabledVal value) {
        return value.equals(getIdCheckEnabled());
    }
    @NonNull
    public ImplantIdCheckEnabledVal getIdCheckEnabled(@NonNull ImplantIdCheckEnabledVal defaultValue) {
        return Checks.elvis(mIdCheckEnabled, Checks.checkNotNull(defaultValue));
    }

    @SerializedName("resistor_id")
    @Nullable
    public ImplantResistorId3Val getResistorId() {
        return mResistorId;
    }
    public boolean setResistorId(@Nullable ImplantResistorId3Val value) {
        mResistorId = value;
        return true;
    }
    public boolean isResistorId(@NonNull ImplantResistorId3Val value) {
        return value.equals(getResistorId());
    }
    @NonNull
    public ImplantResistorId3Val getResistorId(@NonNull ImplantResistorId3Val defaultValue) {
        return Checks.elvis(mResistorId, Checks.checkNotNull(defaultValue));
    }

    @SerializedName("flagging_state")
    @Nullable
    public ElectrodeFlaggingState2ValArray getFlaggingState() {
        return mFlaggingState;
    }
    public boolean setFlaggingState(@Nullable ElectrodeFlaggingState2ValArray value) {
        mFlaggingState = value;
        return true;
    }
    public boolean isFlaggingState(@NonNull ElectrodeFlaggingState2ValArray value) {
        return value.equals(getFlaggingState());
    }
    @NonNull
    public ElectrodeFlaggingState2ValArray getFlaggingState(@NonNull ElectrodeFlaggingState2ValArray defaultValue) {
        return Checks.elvis(mFlaggingState, Checks.checkNotNull(defaultValue));
    }

    @SerializedName("device_number")
    @Nullable
    public DeviceNumberVal getDeviceNumber() {
        return mDeviceNumber;
    }
    public boolean setDeviceNumber(@Nullable DeviceNumberVal value) {
        mDeviceNumber = value;
        return true;
    }
    public boolean isDeviceNumber(@NonNull DeviceNumberVal value) {
        return value.equals(getDeviceNumber());
    }
    @NonNull
    public DeviceNumberVal getDeviceNumber(@NonNull DeviceNumberVal defaultValue) {
        return Checks.elvis(mDeviceNumber, Checks.checkNotNull(defaultValue));
    }

    @SerializedName("model")
    @Nullable
    public ImplantModelVal getModel() {
        return mModel;
    }
    public boolean setModel(@Nullable ImplantModelVal value) {
        mModel = value;
        return true;
    }
    public boolean isModel(@NonNull ImplantModelVal value) {
        return value.equals(getModel());
    }
    @NonNull
    public ImplantModelVal getModel(@NonNull ImplantModelVal defaultValue) {
        return Checks.elvis(mModel, Checks.checkNotNull(defaultValue));
    }

    @Override
    public void setMemberValue(@NonNull String property, @Nullable SpapiValue value) {
        // Names match ignoring case, so "locus" and "LOCUS" both reach setLocus. An unknown name
        // is ignored without error, a null value clears the matched field, and a value of another
        // type fails the cast with ClassCastException. The checks are not chained with else, but
        // the seven names differ, so at most one branch runs.
        if ("UniqueIdentifier".equalsIgnoreCase(property)) {
            setUniqueIdentifier((ImplantUuidVal) value);
        }
        if ("Locus".equalsIgnoreCase(property)) {
            setLocus((LocusVal) value);
        }
        if ("IdCheckEnabled".equalsIgnoreCase(property)) {
            setIdCheckEnabled((ImplantIdCheckEnabledVal) value);
        }
        if ("ResistorId".equalsIgnoreCase(property)) {
            setResistorId((ImplantResistorId3Val) value);
        }
        if ("FlaggingState".equalsIgnoreCase(property)) {
            setFlaggingState((ElectrodeFlaggingState2ValArray) value);
        }
        if ("DeviceNumber".equalsIgnoreCase(property)) {
            setDeviceNumber((DeviceNumberVal) value);
        }
        if ("Model".equalsIgnoreCase(property)) {
            setModel((ImplantModelVal) value);
        }
    }

    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String property) {
        // Returns null both for an unknown name and for a known but unset field, so the result
        // alone cannot tell the two apart.
        if ("UniqueIdentifier".equalsIgnoreCase(property)) {
            return getUniqueIdentifier();
        }
        if ("Locus".equalsIgnoreCase(property)) {
            return getLocus();
        }
        if ("IdCheckEnabled".equalsIgnoreCase(property)) {
            return getIdCheckEnabled();
        }
        if ("ResistorId".equalsIgnoreCase(property)) {
            return getResistorId();
        }
        if ("FlaggingState".equalsIgnoreCase(property)) {
            return getFlaggingState();
        }
        if ("DeviceNumber".equalsIgnoreCase(property)) {
            return getDeviceNumber();
        }
        if ("Model".equalsIgnoreCase(property)) {
            return getModel();
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof means an instance of a subclass never equals an instance
        // of this class, even with identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ImplantVersion4ClazzVal that = (ImplantVersion4ClazzVal) o;

        // Each check is null-safe: two nulls match, a null and a non-null do not, and otherwise
        // the field type's equals decides.
        if (mUniqueIdentifier != null ? !mUniqueIdentifier.equals(that.mUniqueIdentifier)
                : that.mUniqueIdentifier != null) {
            return false;
        }
        if (mLocus != null ? !mLocus.equals(that.mLocus) : that.mLocus != null) {
            return false;
        }
        if (mIdCheckEnabled != null ? !mIdCheckEnabled.equals(that.mIdCheckEnabled)
                : that.mIdCheckEnabled != null) {
            return false;
        }
        if (mResistorId != null ? !mResistorId.equals(that.mResistorId) : that.mResistorId != null) {
            return false;
        }
        if (mFlaggingState != null ? !mFlaggingState.equals(that.mFlaggingState)
                : that.mFlaggingState != null) {
            return false;
        }
        if (mDeviceNumber != null ? !mDeviceNumber.equals(that.mDeviceNumber) : that.mDeviceNumber != null) {
            return false;
        }
        if (mModel != null ? !mModel.equals(that.mModel) : that.mModel != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the seven hashes with multiplier 31, null counting as 0, over the same fields
        // equals compares, so equal objects hash equally; e.g. with only mLocus set and hashing to
        // 5, the result is 5 * 31^5.
        int result = mUniqueIdentifier != null ? mUniqueIdentifier.hashCode() : 0;
        result = 31 * result + (mLocus != null ? mLocus.hashCode() : 0);
        result = 31 * result + (mIdCheckEnabled != null ? mIdCheckEnabled.hashCode() : 0);
        result = 31 * result + (mResistorId != null ? mResistorId.hashCode() : 0);
        result = 31 * result + (mFlaggingState != null ? mFlaggingState.hashCode() : 0);
        result = 31 * result + (mDeviceNumber != null ? mDeviceNumber.hashCode() : 0);
        result = 31 * result + (mModel != null ? mModel.hashCode() : 0);
        return result;
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream bytes) {
        Checks.checkNotNull(bytes);
        // fromByteArray always reads all seven fields in turn, so only output written with every
        // field set matches the layout it expects; each null field here shortens the output
        // instead of leaving a placeholder.
        if (getUniqueIdentifier() != null) {
            getUniqueIdentifier().toByteArray(bytes);
        }
        if (getLocus() != null) {
            getLocus().toByteArray(bytes);
        }
        if (getIdCheckEnabled() != null) {
            getIdCheckEnabled().toByteArray(bytes);
        }
        if (getResistorId() != null) {
            getResistorId().toByteArray(bytes);
        }
        if (getFlaggingState() != null) {
            getFlaggingState().toByteArray(bytes);
        }
        if (getDeviceNumber() != null) {
            getDeviceNumber().toByteArray(bytes);
        }
        if (getModel() != null) {
            getModel().toByteArray(bytes);
        }
        return bytes;
    }
}
