/*
 * Groups seven optional program settings into one composite value and moves it between a byte
 * stream, name-based member access and per-member getters and setters. fromByteArray reads the
 * members in a fixed sequence: unique identifier, automatic classifier, desired output state,
 * sensitivity, volume, icon and map id. toByteArray writes them in that same sequence, and the two
 * orders must stay in step for a value to read back as written. getMemberValue and setMemberValue
 * expose the same seven members by case-insensitive name. equals and hashCode both walk all seven
 * members and treat a null member as a value of its own.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * ProgramVersion1ClazzVal value class.
 */
@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class ProgramVersion1ClazzVal
        extends ClassValue {

    public static final String BASE_NAME = "ProgramVersion1ClazzVal";

    public static final int VERSION = 0;

    // Size of the encoded value in bits; BYTES converts it to a byte count through
    // Converters.bitsToBytes.
    public static final int SIZE = 79;

    public static final int BYTES = Converters.bitsToBytes(SIZE);

    @Nullable
    private AutomaticClassifierModeVal mAutomaticClassifier;

    @Nullable
    private ProgramDesiredOutputStateVal mDesiredOutputState;

    @Nullable
    private Icon1Val mIcon;

    @Nullable
    private MapUuidVal mMapId;

    @Nullable
    private SensitivityVal mSensitivity;

    @Nullable
    private ProgramUuidVal mUniqueIdentifier;

    @Nullable
    private VolumeVal mVolume;

    @NonNull
    public static ProgramVersion1ClazzVal fromByteArray(@NonNull ByteArrayInputStream input) {

        Checks.checkNotNull(input);

        // Starts with every member null; each setter below fills one member from the stream.
        ProgramVersion1ClazzVal val = new ProgramVersion1ClazzVal();

        // Each member's reader consumes its own bytes from the shared stream, so reordering these
        // calls would hand every later reader the wrong bytes.
        val.setUniqueIdentifier(ProgramUuidVal.fromByteArray(input));
        val.setAutomaticClassifier(AutomaticClassifierModeVal.fromByteArray(input));
        val.setDesiredOutputState(ProgramDesiredOutputStateVal.fromByteArray(input));
        val.setSensitivity(SensitivityVal.fromByteArray(input));
        val.setVolume(VolumeVal.fromByteArray(input));
        val.setIcon(Icon1Val.fromByteArray(input));
        val.setMapId(MapUuidVal.fromByteArray(input));

        return val;
    }

    @Override
    public boolean equals(@Nullable Object other) {

        if (this == other) {
            return true;
        }

        // Comparing exact runtime classes means an instance of a subclass is never equal to an
        // instance of this class.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        ProgramVersion1ClazzVal that = (ProgramVersion1ClazzVal) other;

        // Null-aware comparison: two null members match, while a null member never matches a set
        // one.
        if (this.mUniqueIdentifier != null ? !this.mUniqueIdentifier
                .equals(that.mUniqueIdentifier) : that.mUniqueIdentifier != null) {
            return false;
        }

        if (this.mAutomaticClassifier != null ? !this.mAutomaticClassifier
                .equals(that.mAutomaticClassifier) : that.mAutomaticClassifier != null) {
            return false;
        }

        if (this.mDesiredOutputState != null ? !this.mDesiredOutputState
                .equals(that.mDesiredOutputState) : that.mDesiredOutputState != null) {
            return false;
        }

        if (this.mSensitivity != null ? !this.mSensitivity
                .equals(that.mSensitivity) : that.mSensitivity != null) {
            return false;
        }

        if (this.mVolume != null ? !this.mVolume.equals(that.mVolume) : that.mVolume != null) {
            return false;
        }

        if (this.mIcon != null ? !this.mIcon.equals(that.mIcon) : that.mIcon != null) {
            return false;
        }

        return !(this.mMapId != null ? !this.mMapId.equals(that.mMapId) : that.mMapId != null);

    }

    @SerializedName("automatic_classifier")
    @Nullable
    public AutomaticClassifierModeVal getAutomaticClassifier() {
        return mAutomaticClassifier;
    }

    @SerializedName("desired_output_state")
    @Nullable
    public ProgramDesiredOutputStateVal getDesiredOutputState() {
        return mDesiredOutputState;
    }

    @SerializedName("icon")
    @Nullable
    public Icon1Val getIcon() {
        return mIcon;
    }

    @SerializedName("map_id")
    @Nullable
    public MapUuidVal getMapId() {
        return mMapId;
    }

    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String name) {

        // Names match without regard to case, so "mapid" and "MapId" both reach the map id; an
        // unknown name returns null.
        if ("UniqueIdentifier".equalsIgnoreCase(name)) {
            return getUniqueIdentifier();

        } else if ("AutomaticClassifier".equalsIgnoreCase(name)) {
            return getAutomaticClassifier();

        } else if ("DesiredOutputState".equalsIgnoreCase(name)) {
            return getDesiredOutputState();

        } else if ("Sensitivity".equalsIgnoreCase(name)) {
            return getSensitivity();

        } else if ("Volume".equalsIgnoreCase(name)) {
            return getVolume();

        } else if ("Icon".equalsIgnoreCase(name)) {
            return getIcon();

        } else if ("MapId".equalsIgnoreCase(name)) {

            return getMapId();
        }

        return null;
    }

    @SerializedName("sensitivity")
    @Nullable
    public SensitivityVal getSensitivity() {
        return mSensitivity;
    }

    @SerializedName("unique_identifier")
    @Nullable
    public ProgramUuidVal getUniqueIdentifier() {
        return mUniqueIdentifier;
    }

    @SerializedName("volume")
    @Nullable
    public VolumeVal getVolume() {
        return mVolume;
    }

    @Override
    public int hashCode() {

        int result = 0;

        // Folds the members in the same order equals checks them, with 31 as the multiplier and 0
        // for a null member; a value with all members null hashes to 0.
        result = 31 * result + (this.mUniqueIdentifier != null ? this.mUniqueIdentifier.hashCode()
                : 0);
        result = 31 * result + (this.mAutomaticClassifier != null ? this.mAutomaticClassifier
                .hashCode() : 0);
        result = 31 * result + (this.mDesiredOutputState != null ? this.mDesiredOutputState
                .hashCode() : 0);
        result = 31 * result + (this.mSensitivity != null ? this.mSensitivity.hashCode() : 0);
        result = 31 * result + (this.mVolume != null ? this.mVolume.hashCode() : 0);
        result = 31 * result + (this.mIcon != null ? this.mIcon.hashCode() : 0);
        result = 31 * result + (this.mMapId != null ? this.mMapId.hashCode() : 0);

        return result;
    }

    public boolean isAutomaticClassifier(@NonNull AutomaticClassifierModeVal value) {
        // Calls equals on the argument rather than the member, so a null member simply gives
        // false.
        return value.equals(getAutomaticClassifier());
    }

    public boolean isDesiredOutputState(@NonNull ProgramDesiredOutputStateVal value) {
        return value.equals(getDesiredOutputState());
    }

    public boolean isIcon(@NonNull Icon1Val value) {
        return value.equals(getIcon());
    }

    public boolean isMapId(@NonNull MapUuidVal value) {
        return value.equals(getMapId());
    }

    public boolean isSensitivity(@NonNull SensitivityVal value) {
        return value.equals(getSensitivity());
    }

    public boolean isUniqueIdentifier(@NonNull ProgramUuidVal value) {
        return value.equals(getUniqueIdentifier());
    }

    public boolean isVolume(@NonNull VolumeVal value) {
        return value.equals(getVolume());
    }

    public boolean setAutomaticClassifier(@Nullable AutomaticClassifierModeVal value) {

        mAutomaticClassifier = value;

        // The setters return true in every case; the result carries no information.
        return true;
    }

    public boolean setDesiredOutputState(@Nullable ProgramDesiredOutputStateVal value) {

        mDesiredOutputState = value;

        return true;
    }

    public boolean setIcon(@Nullable Icon1Val value) {

        mIcon = value;

        return true;
    }

    public boolean setMapId(@Nullable MapUuidVal value) {

        mMapId = value;

        return true;
    }

    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value) {

        // The branches are independent ifs, but at most one name can match. Each cast throws
        // ClassCastException when the value has another member's type. A null value clears the
        // member, and an unknown name changes nothing.
        if ("UniqueIdentifier".equalsIgnoreCase(name)) {
            this.setUniqueIdentifier((ProgramUuidVal) value);

        }

        if ("AutomaticClassifier".equalsIgnoreCase(name)) {
            this.setAutomaticClassifier((AutomaticClassifierModeVal) value);

        }

        if ("DesiredOutputState".equalsIgnoreCase(name)) {
            this.setDesiredOutputState((ProgramDesiredOutputStateVal) value);

        }

        if ("Sensitivity".equalsIgnoreCase(name)) {
            this.setSensitivity((SensitivityVal) value);

        }

        if ("Volume".equalsIgnoreCase(name)) {
            this.setVolume((VolumeVal) value);

        }

        if ("Icon".equalsIgnoreCase(name)) {
            this.setIcon((Icon1Val) value);

        }

        if ("MapId".equalsIgnoreCase(name)) {
            this.setMapId((MapUuidVal) value);

        }
    }

    public boolean setSensitivity(@Nullable SensitivityVal value) {

        mSensitivity = value;

        return true;
    }

    public boolean setUniqueIdentifier(@Nullable ProgramUuidVal value) {

        mUniqueIdentifier = value;

        return true;
    }

    public boolean setVolume(@Nullable VolumeVal value) {

        mVolume = value;

        return true;
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream output) {

        Checks.checkNotNull(output);

        // A null member contributes no bytes, so a value with unset members encodes shorter than
        // one with all seven set.
        if (mUniqueIdentifier != null) {
            mUniqueIdentifier.toByteArray(output);
        }

        if (mAutomaticClassifier != null) {
            mAutomaticClassifier.toByteArray(output);
        }

        if (mDesiredOutputState != null) {
            mDesiredOutputState.toByteArray(output);
        }

        if (mSensitivity != null) {
            mSensitivity.toByteArray(output);
        }

        if (mVolume != null) {
            mVolume.toByteArray(output);
        }

        if (mIcon != null) {
            mIcon.toByteArray(output);
        }

        if (mMapId != null) {
            mMapId.toByteArray(output);
        }

        return output;
    }

    @NonNull
    public AutomaticClassifierModeVal getAutomaticClassifier(
            @NonNull AutomaticClassifierModeVal alternates) {
        // Returns the member when it is set and otherwise the fallback. The fallback is checked
        // for null even when the member is set, so passing null fails every time.
        return Checks.elvis(mAutomaticClassifier, Checks.checkNotNull(alternates));
    }

    @NonNull
    public ProgramDesiredOutputStateVal getDesiredOutputState(
            @NonNull ProgramDesiredOutputStateVal alternates) {
        return Checks.elvis(mDesiredOutputState, Checks.checkNotNull(alternates));
    }

    @NonNull
    public Icon1Val getIcon(@NonNull Icon1Val alternates) {
        return Checks.elvis(mIcon, Checks.checkNotNull(alternates));
    }

    @NonNull
    public MapUuidVal getMapId(@NonNull MapUuidVal alternates) {
        return Checks.elvis(mMapId, Checks.checkNotNull(alternates));
    }

    @NonNull
    public SensitivityVal getSensitivity(@NonNull SensitivityVal alternates) {
        return Checks.elvis(mSensitivity, Checks.checkNotNull(alternates));
    }

    @NonNull
    public ProgramUuidVal getUniqueIdentifier(@NonNull ProgramUuidVal alternates) {
        return Checks.elvis(mUniqueIdentifier, Checks.checkNotNull(alternates));
    }

    @NonNull
    public VolumeVal getVolume(@NonNull VolumeVal alternates) {
        return Checks.elvis(mVolume, Checks.checkNotNull(alternates));
    }

}
