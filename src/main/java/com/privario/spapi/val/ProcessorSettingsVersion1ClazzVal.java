/*
 * Holds one processor-settings record as fourteen optional typed members and converts it to and
 * from a byte stream. fromByteArray builds an instance by letting each member type read its share
 * of one shared ByteArrayInputStream in a fixed order. toByteArray writes the non-null members
 * back to an output stream in that same order. Between the two, callers reach members through
 * typed getters and setters, or by name through getMemberValue and setMemberValue, which map
 * case-insensitive member names onto those same accessors. equals and hashCode cover all fourteen
 * members, so instances with equal members compare equal and hash alike.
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
 * Represents the SPAPI type ProcessorSettingsVersion1ClazzVal.
 */
public class ProcessorSettingsVersion1ClazzVal extends ClassValue {
    /**
     * Record size passed to Converters.bitsToBytes to derive BYTES.
     */
    public static final int SIZE = 1166;

    /**
     * Computed once during class initialization from SIZE, so it follows SIZE without a separate
     * edit.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    public static final int VERSION = 0;

    public static final String BASE_NAME = "ProcessorSettingsVersion1ClazzVal";

    /**
     * Each member below stays null until fromByteArray, a setter or setMemberValue assigns it.
     * Null means the member is absent, and equals, hashCode and toByteArray each handle that case
     * explicitly.
     */
    @Nullable
    private ProcessorSettingsUuidVal mUniqueIdentifier;

    @Nullable
    private BluetoothDeviceNameVal mBluetoothDeviceName;

    @Nullable
    private AutoOffVal mAutoOff;

    @Nullable
    private ClinicallyAllowedFeaturesVal mClinicallyAllowedFeatures;

    @Nullable
    private AccessoryMixingRatioVal mAccessoryMixingRatio;

    @Nullable
    private TelecoilMixingRatioVal mTelecoilMixingRatio;

    @Nullable
    private ProcessorBeepsVal mProcessorBeeps;

    @Nullable
    private ProcessorLightsVal mProcessorLights;

    @Nullable
    private ProcessorButtonsVal mProcessorButtons;

    @Nullable
    private LoudnessPriorityVal mLoudnessPriority;

    @Nullable
    private MasterVolumeLimitVal mMasterVolumeLimit;

    /**
     * OwnId and OtherId share the type MfiPairingIdElementValArray, so the compiler cannot catch a
     * mix-up between them. Only their read and write positions and their accessor names keep them
     * apart.
     */
    @Nullable
    private MfiPairingIdElementValArray mOwnId;

    @Nullable
    private MfiPairingIdElementValArray mOtherId;

    @Nullable
    private SubstantiallyDifferentVal mSubstantiallyDifferent;

    /**
     * Leaves every member null. Such an instance writes nothing in toByteArray, equals any other
     * all-null instance, and has hash code 0.
     */
    public ProcessorSettingsVersion1ClazzVal() { }

    /**
     * Reads the members from the stream in their fixed wire order.
     */
    @NonNull
    public static ProcessorSettingsVersion1ClazzVal fromByteArray(@NonNull ByteArrayInputStream byteArrayInputStream) {
        // The stream is checked before any member object is created or read.
        Checks.checkNotNull(byteArrayInputStream);

        ProcessorSettingsVersion1ClazzVal val = new ProcessorSettingsVersion1ClazzVal();
        // Each member type consumes its own bytes from the shared stream, so every reader starts
        // where the previous one stopped. Reordering these calls would hand bytes to the wrong
        // member, and this order must match the write order in toByteArray.
        val.setUniqueIdentifier(ProcessorSettingsUuidVal.fromByteArray(byteArrayInputStream));
        val.setBluetoothDeviceName(BluetoothDeviceNameVal.fromByteArray(byteArrayInputStream));
        val.setAutoOff(AutoOffVal.fromByteArray(byteArrayInputStream));
        val.setClinicallyAllowedFeatures(ClinicallyAllowedFeaturesVal.fromByteArray(byteArrayInputStream));
        val.setAccessoryMixingRatio(AccessoryMixingRatioVal.fromByteArray(byteArrayInputStream));
        val.setTelecoilMixingRatio(TelecoilMixingRatioVal.fromByteArray(byteArrayInputStream));
        val.setProcessorBeeps(ProcessorBeepsVal.fromByteArray(byteArrayInputStream));
        val.setProcessorLights(ProcessorLightsVal.fromByteArray(byteArrayInputStream));
        val.setProcessorButtons(ProcessorButtonsVal.fromByteArray(byteArrayInputStream));
        val.setLoudnessPriority(LoudnessPriorityVal.fromByteArray(byteArrayInputStream));
        val.setMasterVolumeLimit(MasterVolumeLimitVal.fromByteArray(byteArrayInputStream));
        // OwnId is read before OtherId. Swapping these two lines would still compile and would
        // silently exchange the two identifiers.
        val.setOwnId(MfiPairingIdElementValArray.fromByteArray(byteArrayInputStream));
        val.setOtherId(MfiPairingIdElementValArray.fromByteArray(byteArrayInputStream));
        // SubstantiallyDifferent is read last, and this method does not read beyond it, so any
        // bytes left in the stream stay there for the caller.
        val.setSubstantiallyDifferent(SubstantiallyDifferentVal.fromByteArray(byteArrayInputStream));

        return val;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals an
        // instance of this class, even with identical members.
        if (other == null || getClass() != other.getClass()) return false;

        ProcessorSettingsVersion1ClazzVal that = (ProcessorSettingsVersion1ClazzVal) other;

        // Each member comparison treats two nulls as equal and a null against a non-null as
        // unequal. The first differing member ends the comparison with false.
        if (mUniqueIdentifier != null ? !mUniqueIdentifier.equals(that.mUniqueIdentifier) : that.mUniqueIdentifier != null)
            return false;
        if (mBluetoothDeviceName != null ? !mBluetoothDeviceName.equals(that.mBluetoothDeviceName) : that.mBluetoothDeviceName != null)
            return false;
        if (mAutoOff != null ? !mAutoOff.equals(that.mAutoOff) : that.mAutoOff != null)
            return false;
        if (mClinicallyAllowedFeatures != null ? !mClinicallyAllowedFeatures.equals(that.mClinicallyAllowedFeatures) : that.mClinicallyAllowedFeatures != null)
            return false;
        if (mAccessoryMixingRatio != null ? !mAccessoryMixingRatio.equals(that.mAccessoryMixingRatio) : that.mAccessoryMixingRatio != null)
            return false;
        if (mTelecoilMixingRatio != null ? !mTelecoilMixingRatio.equals(that.mTelecoilMixingRatio) : that.mTelecoilMixingRatio != null)
            return false;
        if (mProcessorBeeps != null ? !mProcessorBeeps.equals(that.mProcessorBeeps) : that.mProcessorBeeps != null)
            return false;
        if (mProcessorLights != null ? !mProcessorLights.equals(that.mProcessorLights) : that.mProcessorLights != null)
            return false;
        if (mProcessorButtons != null ? !mProcessorButtons.equals(that.mProcessorButtons) : that.mProcessorButtons != null)
            return false;
        if (mLoudnessPriority != null ? !mLoudnessPriority.equals(that.mLoudnessPriority) : that.mLoudnessPriority != null)
            return false;
        if (mMasterVolumeLimit != null ? !mMasterVolumeLimit.equals(that.mMasterVolumeLimit) : that.mMasterVolumeLimit != null)
            return false;
        if (mOwnId != null ? !mOwnId.equals(that.mOwnId) : that.mOwnId != null)
            return false;
        if (mOtherId != null ? !mOtherId.equals(that.mOtherId) : that.mOtherId != null)
            return false;
        // The last member returns its comparison result directly instead of using another
        // early-return check.
        return mSubstantiallyDifferent != null ? mSubstantiallyDifferent.equals(that.mSubstantiallyDifferent) : that.mSubstantiallyDifferent == null;

    }

    /**
     * Plain getters return the stored reference, or null when unset. The one-argument overloads
     * further down supply a fallback instead.
     */
    @SerializedName("accessory_mixing_ratio")
    @Nullable
    public AccessoryMixingRatioVal getAccessoryMixingRatio() {
        return mAccessoryMixingRatio;
    }

    @SerializedName("auto_off")
    @Nullable
    public AutoOffVal getAutoOff() {
        return mAutoOff;
    }

    @SerializedName("bluetooth_device_name")
    @Nullable
    public BluetoothDeviceNameVal getBluetoothDeviceName() {
        return mBluetoothDeviceName;
    }

    @SerializedName("clinically_allowed_features")
    @Nullable
    public ClinicallyAllowedFeaturesVal getClinicallyAllowedFeatures() {
        return mClinicallyAllowedFeatures;
    }

    @SerializedName("loudness_priority")
    @Nullable
    public LoudnessPriorityVal getLoudnessPriority() {
        return mLoudnessPriority;
    }

    @SerializedName("master_volume_limit")
    @Nullable
    public MasterVolumeLimitVal getMasterVolumeLimit() {
        return mMasterVolumeLimit;
    }

    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String name) {
        // Names match case-insensitively, so "autooff" and "AUTOOFF" both select AutoOff. The
        // accepted strings are the field names without the m prefix, not the snake_case names in
        // the annotations.
        if ("UniqueIdentifier".equalsIgnoreCase(name)) {
            return getUniqueIdentifier();
        } else if ("BluetoothDeviceName".equalsIgnoreCase(name)) {
            return getBluetoothDeviceName();
        } else if ("AutoOff".equalsIgnoreCase(name)) {
            return getAutoOff();
        } else if ("ClinicallyAllowedFeatures".equalsIgnoreCase(name)) {
            return getClinicallyAllowedFeatures();
        } else if ("AccessoryMixingRatio".equalsIgnoreCase(name)) {
            return getAccessoryMixingRatio();
        } else if ("TelecoilMixingRatio".equalsIgnoreCase(name)) {
            return getTelecoilMixingRatio();
        } else if ("ProcessorBeeps".equalsIgnoreCase(name)) {
            return getProcessorBeeps();
        } else if ("ProcessorLights".equalsIgnoreCase(name)) {
            return getProcessorLights();
        } else if ("ProcessorButtons".equalsIgnoreCase(name)) {
            return getProcessorButtons();
        } else if ("LoudnessPriority".equalsIgnoreCase(name)) {
            return getLoudnessPriority();
        } else if ("MasterVolumeLimit".equalsIgnoreCase(name)) {
            return getMasterVolumeLimit();
        } else if ("OwnId".equalsIgnoreCase(name)) {
            return getOwnId();
        } else if ("OtherId".equalsIgnoreCase(name)) {
            return getOtherId();
        } else if ("SubstantiallyDifferent".equalsIgnoreCase(name)) {
            return getSubstantiallyDifferent();
        } else {
            // An unknown name returns null, the same result as a known member that is unset, so
            // callers cannot tell the two apart from this return value.
            return null;
        }
    }

    @SerializedName("other_id")
    @Nullable
    public MfiPairingIdElementValArray getOtherId() {
        return mOtherId;
    }

    @SerializedName("own_id")
    @Nullable
    public MfiPairingIdElementValArray getOwnId() {
        return mOwnId;
    }

    @SerializedName("processor_beeps")
    @Nullable
    public ProcessorBeepsVal getProcessorBeeps() {
        return mProcessorBeeps;
    }

    @SerializedName("processor_buttons")
    @Nullable
    public ProcessorButtonsVal getProcessorButtons() {
        return mProcessorButtons;
    }

    @SerializedName("processor_lights")
    @Nullable
    public ProcessorLightsVal getProcessorLights() {
        return mProcessorLights;
    }

    @SerializedName("substantially_different")
    @Nullable
    public SubstantiallyDifferentVal getSubstantiallyDifferent() {
        return mSubstantiallyDifferent;
    }

    @SerializedName("telecoil_mixing_ratio")
    @Nullable
    public TelecoilMixingRatioVal getTelecoilMixingRatio() {
        return mTelecoilMixingRatio;
    }

    @SerializedName("unique_identifier")
    @Nullable
    public ProcessorSettingsUuidVal getUniqueIdentifier() {
        return mUniqueIdentifier;
    }

    @Override
    public int hashCode() {
        // Starts from the first member's hash (0 if null) and folds each following member in, in
        // field order, as 31 * result + hash. Example: with only mUniqueIdentifier set, to a value
        // whose hash is 1, the thirteen later steps each multiply by 31, giving 31^13, which wraps
        // in int arithmetic. An all-null instance hashes to 0.
        int result = mUniqueIdentifier != null ? mUniqueIdentifier.hashCode() : 0;
        result = 31 * result + (mBluetoothDeviceName != null ? mBluetoothDeviceName.hashCode() : 0);
        result = 31 * result + (mAutoOff != null ? mAutoOff.hashCode() : 0);
        result = 31 * result + (mClinicallyAllowedFeatures != null ? mClinicallyAllowedFeatures.hashCode() : 0);
        result = 31 * result + (mAccessoryMixingRatio != null ? mAccessoryMixingRatio.hashCode() : 0);
        result = 31 * result + (mTelecoilMixingRatio != null ? mTelecoilMixingRatio.hashCode() : 0);
        result = 31 * result + (mProcessorBeeps != null ? mProcessorBeeps.hashCode() : 0);
        result = 31 * result + (mProcessorLights != null ? mProcessorLights.hashCode() : 0);
        result = 31 * result + (mProcessorButtons != null ? mProcessorButtons.hashCode() : 0);
        result = 31 * result + (mLoudnessPriority != null ? mLoudnessPriority.hashCode() : 0);
        result = 31 * result + (mMasterVolumeLimit != null ? mMasterVolumeLimit.hashCode() : 0);
        result = 31 * result + (mOwnId != null ? mOwnId.hashCode() : 0);
        result = 31 * result + (mOtherId != null ? mOtherId.hashCode() : 0);
        // This uses the same fourteen members as equals. A new member has to be added here, in
        // equals, in both by-name methods and in both stream methods, or equal objects could hash
        // differently.
        result = 31 * result + (mSubstantiallyDifferent != null ? mSubstantiallyDifferent.hashCode() : 0);
        return result;
    }

    /**
     * Calls equals on the argument, so an unset member is passed in as null rather than
     * dereferenced. A null argument itself throws NullPointerException, because equals is invoked
     * on it.
     */
    public boolean isAccessoryMixingRatio(@NonNull AccessoryMixingRatioVal value) {
        return value.equals(getAccessoryMixingRatio());
    }

    public boolean isAutoOff(@NonNull AutoOffVal value) {
        return value.equals(getAutoOff());
    }

    public boolean isBluetoothDeviceName(@NonNull BluetoothDeviceNameVal value) {
        return value.equals(getBluetoothDeviceName());
    }

    public boolean isClinicallyAllowedFeatures(@NonNull ClinicallyAllowedFeaturesVal value) {
        return value.equals(getClinicallyAllowedFeatures());
    }

    public boolean isLoudnessPriority(@NonNull LoudnessPriorityVal value) {
        return value.equals(getLoudnessPriority());
    }

    public boolean isMasterVolumeLimit(@NonNull MasterVolumeLimitVal value) {
        return value.equals(getMasterVolumeLimit());
    }

    /**
     * OtherId and OwnId take the same array type, so passing the value meant for one to the
     * other's check compiles and simply compares against the other member.
     */
    public boolean isOtherId(@NonNull MfiPairingIdElementValArray value) {
        return value.equals(getOtherId());
    }

    public boolean isOwnId(@NonNull MfiPairingIdElementValArray value) {
        return value.equals(getOwnId());
    }

    public boolean isProcessorBeeps(@NonNull ProcessorBeepsVal value) {
        return value.equals(getProcessorBeeps());
    }

    public boolean isProcessorButtons(@NonNull ProcessorButtonsVal value) {
        return value.equals(getProcessorButtons());
    }

    public boolean isProcessorLights(@NonNull ProcessorLightsVal value) {
        return value.equals(getProcessorLights());
    }

    public boolean isSubstantiallyDifferent(@NonNull SubstantiallyDifferentVal value) {
        return value.equals(getSubstantiallyDifferent());
    }

    public boolean isTelecoilMixingRatio(@NonNull TelecoilMixingRatioVal value) {
        return value.equals(getTelecoilMixingRatio());
    }

    public boolean isUniqueIdentifier(@NonNull ProcessorSettingsUuidVal value) {
        return value.equals(getUniqueIdentifier());
    }

    /**
     * Setters do no validation, accept null to clear a member, and always return true.
     * fromByteArray and setMemberValue both ignore the result.
     */
    public boolean setAccessoryMixingRatio(@Nullable AccessoryMixingRatioVal accessoryMixingRatio) {
        mAccessoryMixingRatio = accessoryMixingRatio;
        return true;
    }

    public boolean setAutoOff(@Nullable AutoOffVal autoOff) {
        mAutoOff = autoOff;
        return true;
    }

    public boolean setBluetoothDeviceName(@Nullable BluetoothDeviceNameVal bluetoothDeviceName) {
        mBluetoothDeviceName = bluetoothDeviceName;
        return true;
    }

    public boolean setClinicallyAllowedFeatures(@Nullable ClinicallyAllowedFeaturesVal clinicallyAllowedFeatures) {
        mClinicallyAllowedFeatures = clinicallyAllowedFeatures;
        return true;
    }

    public boolean setLoudnessPriority(@Nullable LoudnessPriorityVal loudnessPriority) {
        mLoudnessPriority = loudnessPriority;
        return true;
    }

    public boolean setMasterVolumeLimit(@Nullable MasterVolumeLimitVal masterVolumeLimit) {
        mMasterVolumeLimit = masterVolumeLimit;
        return true;
    }

    /**
     * Unknown names fall through every branch and change nothing, and no exception reports the
     * miss.
     */
    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value) {
        if ("UniqueIdentifier".equalsIgnoreCase(name)) {
            // The cast throws ClassCastException when the value's type differs from the named
            // member's type. A null value passes the cast and clears that member.
            setUniqueIdentifier((ProcessorSettingsUuidVal) value);
        } else if ("BluetoothDeviceName".equalsIgnoreCase(name)) {
            setBluetoothDeviceName((BluetoothDeviceNameVal) value);
        } else if ("AutoOff".equalsIgnoreCase(name)) {
            setAutoOff((AutoOffVal) value);
        } else if ("ClinicallyAllowedFeatures".equalsIgnoreCase(name)) {
            setClinicallyAllowedFeatures((ClinicallyAllowedFeaturesVal) value);
        } else if ("AccessoryMixingRatio".equalsIgnoreCase(name)) {
            setAccessoryMixingRatio((AccessoryMixingRatioVal) value);
        } else if ("TelecoilMixingRatio".equalsIgnoreCase(name)) {
            setTelecoilMixingRatio((TelecoilMixingRatioVal) value);
        } else if ("ProcessorBeeps".equalsIgnoreCase(name)) {
            setProcessorBeeps((ProcessorBeepsVal) value);
        } else if ("ProcessorLights".equalsIgnoreCase(name)) {
            setProcessorLights((ProcessorLightsVal) value);
        } else if ("ProcessorButtons".equalsIgnoreCase(name)) {
            setProcessorButtons((ProcessorButtonsVal) value);
        } else if ("LoudnessPriority".equalsIgnoreCase(name)) {
            setLoudnessPriority((LoudnessPriorityVal) value);
        } else if ("MasterVolumeLimit".equalsIgnoreCase(name)) {
            setMasterVolumeLimit((MasterVolumeLimitVal) value);
        } else if ("OwnId".equalsIgnoreCase(name)) {
            // OwnId and OtherId accept the same array type, so a value meant for one is taken by
            // the other without error if the name is wrong.
            setOwnId((MfiPairingIdElementValArray) value);
        } else if ("OtherId".equalsIgnoreCase(name)) {
            setOtherId((MfiPairingIdElementValArray) value);
        } else if ("SubstantiallyDifferent".equalsIgnoreCase(name)) {
            setSubstantiallyDifferent((SubstantiallyDifferentVal) value);
        }
    }

    public boolean setOtherId(@Nullable MfiPairingIdElementValArray otherId) {
        mOtherId = otherId;
        return true;
    }

    public boolean setOwnId(@Nullable MfiPairingIdElementValArray ownId) {
        mOwnId = ownId;
        return true;
    }

    public boolean setProcessorBeeps(@Nullable ProcessorBeepsVal processorBeeps) {
        mProcessorBeeps = processorBeeps;
        return true;
    }

    public boolean setProcessorButtons(@Nullable ProcessorButtonsVal processorButtons) {
        mProcessorButtons = processorButtons;
        return true;
    }

    public boolean setProcessorLights(@Nullable ProcessorLightsVal processorLights) {
        mProcessorLights = processorLights;
        return true;
    }

    public boolean setSubstantiallyDifferent(@Nullable SubstantiallyDifferentVal substantiallyDifferent) {
        mSubstantiallyDifferent = substantiallyDifferent;
        return true;
    }

    public boolean setTelecoilMixingRatio(@Nullable TelecoilMixingRatioVal telecoilMixingRatio) {
        mTelecoilMixingRatio = telecoilMixingRatio;
        return true;
    }

    /**
     * Stores the given reference itself, not a copy, so any later change made through that object
     * shows through this instance.
     */
    public boolean setUniqueIdentifier(@Nullable ProcessorSettingsUuidVal uniqueIdentifier) {
        mUniqueIdentifier = uniqueIdentifier;
        return true;
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream) {
        // The stream is checked before any member writes to it.
        Checks.checkNotNull(stream);

        // Members are written in the same order fromByteArray reads them. A null member is skipped
        // and contributes no bytes. The output therefore has the full layout fromByteArray reads
        // only when all fourteen members are set.
        if (mUniqueIdentifier != null) {
            mUniqueIdentifier.toByteArray(stream);
        }

        if (mBluetoothDeviceName != null) {
            mBluetoothDeviceName.toByteArray(stream);
        }

        if (mAutoOff != null) {
            mAutoOff.toByteArray(stream);
        }

        if (mClinicallyAllowedFeatures != null) {
            mClinicallyAllowedFeatures.toByteArray(stream);
        }

        if (mAccessoryMixingRatio != null) {
            mAccessoryMixingRatio.toByteArray(stream);
        }

        if (mTelecoilMixingRatio != null) {
            mTelecoilMixingRatio.toByteArray(stream);
        }

        if (mProcessorBeeps != null) {
            mProcessorBeeps.toByteArray(stream);
        }

        if (mProcessorLights != null) {
            mProcessorLights.toByteArray(stream);
        }

        if (mProcessorButtons != null) {
            mProcessorButtons.toByteArray(stream);
        }

        if (mLoudnessPriority != null) {
            mLoudnessPriority.toByteArray(stream);
        }

        if (mMasterVolumeLimit != null) {
            mMasterVolumeLimit.toByteArray(stream);
        }

        // OwnId comes before OtherId here, as in fromByteArray. Both positions must change
        // together.
        if (mOwnId != null) {
            mOwnId.toByteArray(stream);
        }

        if (mOtherId != null) {
            mOtherId.toByteArray(stream);
        }

        if (mSubstantiallyDifferent != null) {
            mSubstantiallyDifferent.toByteArray(stream);
        }

        // Returns the same stream it received, so the caller can keep writing to it.
        return stream;
    }

    @NonNull
    public AccessoryMixingRatioVal getAccessoryMixingRatio(@NonNull AccessoryMixingRatioVal defaultValue) {
        // The default goes through Checks.checkNotNull before Checks.elvis chooses between it and
        // the stored member. The default is therefore checked even when the member is set and the
        // default will not be returned.
        return Checks.elvis(mAccessoryMixingRatio, Checks.checkNotNull(defaultValue));
    }

    @NonNull
    public AutoOffVal getAutoOff(@NonNull AutoOffVal defaultValue) {
        return Checks.elvis(mAutoOff, Checks.checkNotNull(defaultValue));
    }

    @NonNull
    public BluetoothDeviceNameVal getBluetoothDeviceName(@NonNull BluetoothDeviceNameVal defaultValue) {
        return Checks.elvis(mBluetoothDeviceName, Checks.checkNotNull(defaultValue));
    }

    @NonNull
    public ClinicallyAllowedFeaturesVal getClinicallyAllowedFeatures(@NonNull ClinicallyAllowedFeaturesVal defaultValue) {
        return Checks.elvis(mClinicallyAllowedFeatures, Checks.checkNotNull(defaultValue));
    }

    @NonNull
    public LoudnessPriorityVal getLoudnessPriority(@NonNull LoudnessPriorityVal defaultValue) {
        return Checks.elvis(mLoudnessPriority, Checks.checkNotNull(defaultValue));
    }

    @NonNull
    public MasterVolumeLimitVal getMasterVolumeLimit(@NonNull MasterVolumeLimitVal defaultValue) {
        return Checks.elvis(mMasterVolumeLimit, Checks.checkNotNull(defaultValue));
    }

    @NonNull
    public MfiPairingIdElementValArray getOtherId(@NonNull MfiPairingIdElementValArray defaultValue) {
        // Overloads the no-argument getOtherId. Choosing this overload commits the caller to a
        // non-null default, which is checked first.
        return Checks.elvis(mOtherId, Checks.checkNotNull(defaultValue));
    }

    @NonNull
    public MfiPairingIdElementValArray getOwnId(@NonNull MfiPairingIdElementValArray defaultValue) {
        return Checks.elvis(mOwnId, Checks.checkNotNull(defaultValue));
    }

    @NonNull
    public ProcessorBeepsVal getProcessorBeeps(@NonNull ProcessorBeepsVal defaultValue) {
        return Checks.elvis(mProcessorBeeps, Checks.checkNotNull(defaultValue));
    }

    @NonNull
    public ProcessorButtonsVal getProcessorButtons(@NonNull ProcessorButtonsVal defaultValue) {
        return Checks.elvis(mProcessorButtons, Checks.checkNotNull(defaultValue));
    }

    @NonNull
    public ProcessorLightsVal getProcessorLights(@NonNull ProcessorLightsVal defaultValue) {
        return Checks.elvis(mProcessorLights, Checks.checkNotNull(defaultValue));
    }

    @NonNull
    public SubstantiallyDifferentVal getSubstantiallyDifferent(@NonNull SubstantiallyDifferentVal defaultValue) {
        return Checks.elvis(mSubstantiallyDifferent, Checks.checkNotNull(defaultValue));
    }

    @NonNull
    public TelecoilMixingRatioVal getTelecoilMixingRatio(@NonNull TelecoilMixingRatioVal defaultValue) {
        return Checks.elvis(mTelecoilMixingRatio, Checks.checkNotNull(defaultValue));
    }

    @NonNull
    public ProcessorSettingsUuidVal getUniqueIdentifier(@NonNull ProcessorSettingsUuidVal defaultValue) {
        // Same pattern as the other defaulted getters: the stored identifier is left unchanged,
        // and the default is only returned, never assigned to the member.
        return Checks.elvis(mUniqueIdentifier, Checks.checkNotNull(defaultValue));
    }
}
