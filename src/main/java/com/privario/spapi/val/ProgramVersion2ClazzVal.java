package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 *  v2 Program class value.
 */
public class ProgramVersion2ClazzVal extends ClassValue {

    /** The BASE_NAME. */
    public static final String BASE_NAME = "ProgramVersion2ClazzVal";
    /** The SIZE. */
    public static final int SIZE = 79;
    /** The BYTES. */
    public static final int BYTES = Converters.bitsToBytes(SIZE);
    /** The VERSION. */
    public static final int VERSION = 0;
                        
    /**
     * Every field may be null, meaning undefined. Declaration order is alphabetical and is not the
     * wire order; fromByteArray and toByteArray fix that order.
     */
    @Nullable private AutomaticClassifierConfigurationVal mAutomaticClassifier;
    @Nullable private ProgramDesiredOutputStateVal mDesiredOutputState;
    @Nullable private Icon2Val mIcon;
    @Nullable private MapUuidVal mMapId;
    @Nullable private SensitivityVal mSensitivity;
    @Nullable private ProgramUuidVal mUniqueIdentifier;
    @Nullable private VolumeVal mVolume;

    /**
     * Constructs a {@link ProgramVersion2ClazzVal} value using values from a
     * binary {@link ByteArrayInputStream}. Each byte will be consumed from the stream to parse
     * all the required field values.
     *
     * @param stream      the stream to be used to parse the value from.
     *
     * @return  the newly initialized {@link ProgramVersion2ClazzVal}.
     */
    @NonNull
    public static ProgramVersion2ClazzVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        // The stream is checked before any instance exists, so a null stream never yields a
        // half-built value.
        Checks.checkNotNull(stream);
        ProgramVersion2ClazzVal instance = new ProgramVersion2ClazzVal();

        // Fields are read in wire order: UniqueIdentifier, AutomaticClassifier,
        // DesiredOutputState, Sensitivity, Volume, Icon, MapId. Each read consumes its own bits,
        // so reordering these lines shifts every later field. toByteArray must keep the same
        // sequence.
        instance.setUniqueIdentifier(ProgramUuidVal.fromByteArray(stream));
        instance.setAutomaticClassifier(AutomaticClassifierConfigurationVal.fromByteArray(stream));
        instance.setDesiredOutputState(ProgramDesiredOutputStateVal.fromByteArray(stream));
        instance.setSensitivity(SensitivityVal.fromByteArray(stream));
        instance.setVolume(VolumeVal.fromByteArray(stream));
        instance.setIcon(Icon2Val.fromByteArray(stream));
        instance.setMapId(MapUuidVal.fromByteArray(stream));

        return instance;
    }

    /**
     * getClass() rather than instanceof means a subclass instance never equals a
     * ProgramVersion2ClazzVal, even with identical fields.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if ((other == null) || (getClass() != other.getClass())) return false;

        ProgramVersion2ClazzVal that = (ProgramVersion2ClazzVal) other;

        // Each field comparison is null-safe. Two undefined fields count as equal, and a defined
        // field never equals an undefined one.
        if (mUniqueIdentifier != null ? !mUniqueIdentifier.equals(that.mUniqueIdentifier) : that.mUniqueIdentifier != null) return false;
        if (mAutomaticClassifier != null ? !mAutomaticClassifier.equals(that.mAutomaticClassifier) : that.mAutomaticClassifier != null) return false;
        if (mDesiredOutputState != null ? !mDesiredOutputState.equals(that.mDesiredOutputState) : that.mDesiredOutputState != null) return false;
        if (mSensitivity != null ? !mSensitivity.equals(that.mSensitivity) : that.mSensitivity != null) return false;
        if (mVolume != null ? !mVolume.equals(that.mVolume) : that.mVolume != null) return false;
        if (mIcon != null ? !mIcon.equals(that.mIcon) : that.mIcon != null) return false;
        if (mMapId != null ? !mMapId.equals(that.mMapId) : that.mMapId != null) return false;

        return true;
    }

    /**
     * @return the {@link AutomaticClassifierConfigurationVal} (or null if undefined).
     */
    @SerializedName("automatic_classifier")
    @Nullable
    public AutomaticClassifierConfigurationVal getAutomaticClassifier() {
        return mAutomaticClassifier;
    }

    /**
     * @return the {@link ProgramDesiredOutputStateVal} (or null if undefined).
     */
    @SerializedName("desired_output_state")
    @Nullable
    public ProgramDesiredOutputStateVal getDesiredOutputState() {
        return mDesiredOutputState;
    }

    /**
     * @return the {@link Icon2Val} (or null if undefined).
     */
    @SerializedName("icon")
    @Nullable
    public Icon2Val getIcon() {
        return mIcon;
    }

    /**
     * @return the {@link MapUuidVal} (or null if undefined).
     */
    @SerializedName("map_id")
    @Nullable
    public MapUuidVal getMapId() {
        return mMapId;
    }

    /**
     * Names match case-insensitively, so "volume" and "VOLUME" both reach getVolume(). An unknown
     * name returns null, the same result as a known but undefined field.
     */
    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String name) {

        if ("UniqueIdentifier".equalsIgnoreCase(name)) return getUniqueIdentifier();
        if ("AutomaticClassifier".equalsIgnoreCase(name)) return getAutomaticClassifier();
        if ("DesiredOutputState".equalsIgnoreCase(name)) return getDesiredOutputState();
        if ("Sensitivity".equalsIgnoreCase(name)) return getSensitivity();
        if ("Volume".equalsIgnoreCase(name)) return getVolume();
        if ("Icon".equalsIgnoreCase(name)) return getIcon();
        if ("MapId".equalsIgnoreCase(name)) return getMapId();

        return null;
    }

    /**
     * @return the {@link SensitivityVal} (or null if undefined).
     */
    @SerializedName("sensitivity")
    @Nullable
    public SensitivityVal getSensitivity() {
        return mSensitivity;
    }

    /**
     * @return the {@link ProgramUuidVal} (or null if undefined).
     */
    @SerializedName("unique_identifier")
    @Nullable
    public ProgramUuidVal getUniqueIdentifier() {
        return mUniqueIdentifier;
    }

    /**
     * @return the {@link VolumeVal} (or null if undefined).
     */
    @SerializedName("volume")
    @Nullable
    public VolumeVal getVolume() {
        return mVolume;
    }

    /**
     * Folds the same seven fields as equals, in the same order, so equal values hash equally. An
     * undefined field adds 0, and an all-undefined value hashes to 0.
     */
    @Override
    public int hashCode() {
        int result = 0;

        result = 31 * result + (mUniqueIdentifier != null ? mUniqueIdentifier.hashCode() : 0);
        result = 31 * result + (mAutomaticClassifier != null ? mAutomaticClassifier.hashCode() : 0);
        result = 31 * result + (mDesiredOutputState != null ? mDesiredOutputState.hashCode() : 0);
        result = 31 * result + (mSensitivity != null ? mSensitivity.hashCode() : 0);
        result = 31 * result + (mVolume != null ? mVolume.hashCode() : 0);
        result = 31 * result + (mIcon != null ? mIcon.hashCode() : 0);
        result = 31 * result + (mMapId != null ? mMapId.hashCode() : 0);

        return result;
    }

    /**
     * Checks equality to a target {@link AutomaticClassifierConfigurationVal}.
     *
     * @param   automaticClassifier  the target {@link AutomaticClassifierConfigurationVal} to compare against.
     * @return  true, if the target {@link AutomaticClassifierConfigurationVal} is the same as the one found, otherwise false.
     */
    public boolean isAutomaticClassifier(@NonNull AutomaticClassifierConfigurationVal automaticClassifier) {
        // The call runs on the argument, not the field. When the field is undefined, the
        // argument's equals receives null.
        return automaticClassifier.equals(getAutomaticClassifier());
    }

    /**
     * Checks equality to a target {@link ProgramDesiredOutputStateVal}.
     *
     * @param   desiredOutputState  the target {@link ProgramDesiredOutputStateVal} to compare against.
     * @return  true, if the target {@link ProgramDesiredOutputStateVal} is the same as the one found, otherwise false.
     */
    public boolean isDesiredOutputState(@NonNull ProgramDesiredOutputStateVal desiredOutputState) {
        return desiredOutputState.equals(getDesiredOutputState());
    }

    /**
     * Checks equality to a target {@link Icon2Val}.
     *
     * @param   icon  the target {@link Icon2Val} to compare against.
     * @return  true, if the target {@link Icon2Val} is the same as the one found, otherwise false.
     */
    public boolean isIcon(@NonNull Icon2Val icon) {
        return icon.equals(getIcon());
    }

    /**
     * Checks equality to a target {@link MapUuidVal}.
     *
     * @param   mapId  the target {@link MapUuidVal} to compare against.
     * @return  true, if the target {@link MapUuidVal} is the same as the one found, otherwise false.
     */
    public boolean isMapId(@NonNull MapUuidVal mapId) {
        return mapId.equals(getMapId());
    }

    /**
     * Checks equality to a target {@link SensitivityVal}.
     *
     * @param   sensitivity  the target {@link SensitivityVal} to compare against.
     * @return  true, if the target {@link SensitivityVal} is the same as the one found, otherwise false.
     */
    public boolean isSensitivity(@NonNull SensitivityVal sensitivity) {
        return sensitivity.equals(getSensitivity());
    }

    /**
     * Checks equality to a target {@link ProgramUuidVal}.
     *
     * @param   uniqueIdentifier  the target {@link ProgramUuidVal} to compare against.
     * @return  true, if the target {@link ProgramUuidVal} is the same as the one found, otherwise false.
     */
    public boolean isUniqueIdentifier(@NonNull ProgramUuidVal uniqueIdentifier) {
        return uniqueIdentifier.equals(getUniqueIdentifier());
    }

    /**
     * Checks equality to a target {@link VolumeVal}.
     *
     * @param   volume  the target {@link VolumeVal} to compare against.
     * @return  true, if the target {@link VolumeVal} is the same as the one found, otherwise false.
     */
    public boolean isVolume(@NonNull VolumeVal volume) {
        return volume.equals(getVolume());
    }

    /**
     * Updates the {@link AutomaticClassifierConfigurationVal} value to the one provided.
     *
     * @param   automaticClassifier  the {@link AutomaticClassifierConfigurationVal} to be set.
     * @return  true, if the {@link AutomaticClassifierConfigurationVal} was set as expected.
     */
    public boolean setAutomaticClassifier(@Nullable AutomaticClassifierConfigurationVal automaticClassifier) {
        // Always returns true, with no range or content check. Passing null marks the field
        // undefined.
        mAutomaticClassifier = automaticClassifier;

        return true;
    }

    /**
     * Updates the {@link ProgramDesiredOutputStateVal} value to the one provided.
     *
     * @param   desiredOutputState  the {@link ProgramDesiredOutputStateVal} to be set.
     * @return  true, if the {@link ProgramDesiredOutputStateVal} was set as expected.
     */
    public boolean setDesiredOutputState(@Nullable ProgramDesiredOutputStateVal desiredOutputState) {
        mDesiredOutputState = desiredOutputState;

        return true;
    }

    /**
     * Updates the {@link Icon2Val} value to the one provided.
     *
     * @param   icon  the {@link Icon2Val} to be set.
     * @return  true, if the {@link Icon2Val} was set as expected.
     */
    public boolean setIcon(@Nullable Icon2Val icon) {
        mIcon = icon;

        return true;
    }

    /**
     * Updates the {@link MapUuidVal} value to the one provided.
     *
     * @param   mapId  the {@link MapUuidVal} to be set.
     * @return  true, if the {@link MapUuidVal} was set as expected.
     */
    public boolean setMapId(@Nullable MapUuidVal mapId) {
        mMapId = mapId;

        return true;
    }

    /**
     * The checks are not chained with else, but the names are distinct, so at most one setter
     * runs. An unknown name changes nothing. A value of the wrong type throws ClassCastException
     * at the cast. A null value passes the cast and clears the field.
     */
    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value) {

        if ("UniqueIdentifier".equalsIgnoreCase(name)) setUniqueIdentifier((ProgramUuidVal) value);
        if ("AutomaticClassifier".equalsIgnoreCase(name)) setAutomaticClassifier((AutomaticClassifierConfigurationVal) value);
        if ("DesiredOutputState".equalsIgnoreCase(name)) setDesiredOutputState((ProgramDesiredOutputStateVal) value);
        if ("Sensitivity".equalsIgnoreCase(name)) setSensitivity((SensitivityVal) value);
        if ("Volume".equalsIgnoreCase(name)) setVolume((VolumeVal) value);
        if ("Icon".equalsIgnoreCase(name)) setIcon((Icon2Val) value);
        if ("MapId".equalsIgnoreCase(name)) setMapId((MapUuidVal) value);

    }

    /**
     * Updates the {@link SensitivityVal} value to the one provided.
     *
     * @param   sensitivity  the {@link SensitivityVal} to be set.
     * @return  true, if the {@link SensitivityVal} was set as expected.
     */
    public boolean setSensitivity(@Nullable SensitivityVal sensitivity) {
        mSensitivity = sensitivity;

        return true;
    }

    /**
     * Updates the {@link ProgramUuidVal} value to the one provided.
     *
     * @param   uniqueIdentifier  the {@link ProgramUuidVal} to be set.
     * @return  true, if the {@link ProgramUuidVal} was set as expected.
     */
    public boolean setUniqueIdentifier(@Nullable ProgramUuidVal uniqueIdentifier) {
        mUniqueIdentifier = uniqueIdentifier;

        return true;
    }

    /**
     * Updates the {@link VolumeVal} value to the one provided.
     *
     * @param   volume  the {@link VolumeVal} to be set.
     * @return  true, if the {@link VolumeVal} was set as expected.
     */
    public boolean setVolume(@Nullable VolumeVal volume) {
        mVolume = volume;

        return true;
    }

    /**
     * Writes the value into a souce (or target) binary stream. This will
     * include all the fields required for this value. Each field will be
     * compactly bit-packed into the binary stream appropriately.
     *
     * @param stream the stream to be used to write the value into.
     * @return the stream passed in (null not supported).
     */
    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream) {
        // Writes in the same order fromByteArray reads. An undefined field writes nothing, so the
        // stream holds all SIZE (79) bits only when every field is set.
        Checks.checkNotNull(stream);

        if (mUniqueIdentifier != null) mUniqueIdentifier.toByteArray(stream);
        if (mAutomaticClassifier != null) mAutomaticClassifier.toByteArray(stream);
        if (mDesiredOutputState != null) mDesiredOutputState.toByteArray(stream);
        if (mSensitivity != null) mSensitivity.toByteArray(stream);
        if (mVolume != null) mVolume.toByteArray(stream);
        if (mIcon != null) mIcon.toByteArray(stream);
        if (mMapId != null) mMapId.toByteArray(stream);

        return stream;
    }

    /**
     * Gets the {@link AutomaticClassifierConfigurationVal} value, using the specified default value
     * if it is undefined.
     *
     * @param   defaultValue  the default value to use if the field is undefined.
     * @return  The valud retrieved, or the default value if it is undefined.
     */
    @NonNull
    public AutomaticClassifierConfigurationVal getAutomaticClassifier(@NonNull AutomaticClassifierConfigurationVal defaultValue) {
        // The default goes through checkNotNull before elvis chooses, so the default is checked
        // even when the field is set.
        return Checks.elvis(mAutomaticClassifier, Checks.checkNotNull(defaultValue));
    }

    /**
     * Gets the {@link ProgramDesiredOutputStateVal} value, using the specified default value
     * if it is undefined.
     *
     * @param   defaultValue  the default value to use if the field is undefined.
     * @return  The valud retrieved, or the default value if it is undefined.
     */
    @NonNull
    public ProgramDesiredOutputStateVal getDesiredOutputState(@NonNull ProgramDesiredOutputStateVal defaultValue) {
        // The default is checked before elvis runs, whether or not the field is set.
        return Checks.elvis(mDesiredOutputState, Checks.checkNotNull(defaultValue));
    }

    /**
     * Gets the {@link Icon2Val} value, using the specified default value
     * if it is undefined.
     *
     * @param   defaultValue  the default value to use if the field is undefined.
     * @return  The valud retrieved, or the default value if it is undefined.
     */
    @NonNull
    public Icon2Val getIcon(@NonNull Icon2Val defaultValue) {
        // The default is checked before elvis runs, whether or not the field is set.
        return Checks.elvis(mIcon, Checks.checkNotNull(defaultValue));
    }

    /**
     * Gets the {@link MapUuidVal} value, using the specified default value
     * if it is undefined.
     *
     * @param   defaultValue  the default value to use if the field is undefined.
     * @return  The valud retrieved, or the default value if it is undefined.
     */
    @NonNull
    public MapUuidVal getMapId(@NonNull MapUuidVal defaultValue) {
        // The default is checked before elvis runs, whether or not the field is set.
        return Checks.elvis(mMapId, Checks.checkNotNull(defaultValue));
    }

    /**
     * Gets the {@link SensitivityVal} value, using the specified default value
     * if it is undefined.
     *
     * @param   defaultValue  the default value to use if the field is undefined.
     * @return  The valud retrieved, or the default value if it is undefined.
     */
    @NonNull
    public SensitivityVal getSensitivity(@NonNull SensitivityVal defaultValue) {
        // The default is checked before elvis runs, whether or not the field is set.
        return Checks.elvis(mSensitivity, Checks.checkNotNull(defaultValue));
    }

    /**
     * Gets the {@link ProgramUuidVal} value, using the specified default value
     * if it is undefined.
     *
     * @param   defaultValue  the default value to use if the field is undefined.
     * @return  The valud retrieved, or the default value if it is undefined.
     */
    @NonNull
    public ProgramUuidVal getUniqueIdentifier(@NonNull ProgramUuidVal defaultValue) {
        // The default is checked before elvis runs, whether or not the field is set.
        return Checks.elvis(mUniqueIdentifier, Checks.checkNotNull(defaultValue));
    }

    /**
     * Gets the {@link VolumeVal} value, using the specified default value
     * if it is undefined.
     *
     * @param   defaultValue  the default value to use if the field is undefined.
     * @return  The valud retrieved, or the default value if it is undefined.
     */
    @NonNull
    public VolumeVal getVolume(@NonNull VolumeVal defaultValue) {
        // The default is checked before elvis runs, whether or not the field is set.
        return Checks.elvis(mVolume, Checks.checkNotNull(defaultValue));
    }
}
