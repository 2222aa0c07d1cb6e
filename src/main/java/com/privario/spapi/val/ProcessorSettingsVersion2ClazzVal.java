/*
 * Holds a settings record made of fifteen nullable member values, and moves it to and from a byte
 * stream through toByteArray and the static fromByteArray. Both walk the members in one fixed
 * sequence: UniqueIdentifier, BluetoothDeviceName, AutoOff, ClinicallyAllowedFeatures,
 * AccessoryMixingRatio, TelecoilMixingRatio, ProcessorBeeps, ProcessorLights, ProcessorButtons,
 * ProcessorTapControl, LoudnessPriority, MasterVolumeLimit, OwnId, OtherId,
 * SubstantiallyDifferent. equals, hashCode and the name-based getMemberValue and setMemberValue
 * also walk that sequence. The typed getters and setters are listed alphabetically, but each reads
 * or writes one field and changes no other state. Each member value encodes and decodes its own
 * bytes, so this class only fixes their order and never interprets bytes itself.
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
 * Class containing information about processor settings.
 *
 * Required Unit: 1174 bits
 */
public class ProcessorSettingsVersion2ClazzVal extends ClassValue {
    /**
     * Encoded width of the whole record in bits, matching the class comment; none of the methods
     * here checks it against the bytes actually written or read.
     */
    public static final int SIZE = 1174;

    /**
     * Byte count derived from SIZE by Converters.bitsToBytes, so it follows SIZE if the bit width
     * is ever changed.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    /**
     * Declared with the value 0; no method here reads it or writes it into the stream.
     */
    public static final int VERSION = 0;

    /**
     * Identical to the simple name of this class.
     */
    public static final String BASE_NAME = "ProcessorSettingsVersion2ClazzVal";

    /**
     * Every member field may be null: the no-argument construction used by fromByteArray starts
     * with all of them null, and each setter accepts null to clear its field.
     */
    @Nullable
    private AccessoryMixingRatioVal mAccessoryMixingRatio;

    @Nullable
    private AutoOffVal mAutoOff;

    @Nullable
    private BluetoothDeviceNameVal mBluetoothDeviceName;

    @Nullable
    private ClinicallyAllowedFeaturesVal mClinicallyAllowedFeatures;

    @Nullable
    private LoudnessPriorityVal mLoudnessPriority;

    @Nullable
    private MasterVolumeLimitVal mMasterVolumeLimit;

    /**
     * OtherId and OwnId share the MfiPairingIdElementValArray type, so the compiler cannot catch
     * the two being swapped in a setter call or in the read order; only their position in the byte
     * sequence tells them apart.
     */
    @Nullable
    private MfiPairingIdElementValArray mOtherId;

    @Nullable
    private MfiPairingIdElementValArray mOwnId;

    @Nullable
    private ProcessorBeepsVal mProcessorBeeps;

    @Nullable
    private ProcessorButtonsVal mProcessorButtons;

    @Nullable
    private ProcessorLightsVal mProcessorLights;

    @Nullable
    private ProcessorTapControlVal mProcessorTapControl;

    @Nullable
    private SubstantiallyDifferentVal mSubstantiallyDifferent;

    @Nullable
    private TelecoilMixingRatioVal mTelecoilMixingRatio;

    @Nullable
    private ProcessorSettingsUuidVal mUniqueIdentifier;

    /**
     * Two records are equal only when they have the exact same runtime class and all fifteen
     * members match, with two nulls counting as a match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Comparing getClass rather than using instanceof means an instance of any subclass never
        // equals an instance of this class, even with identical members.
        if (obj == null || getClass() != obj.getClass()) return false;

        ProcessorSettingsVersion2ClazzVal that = (ProcessorSettingsVersion2ClazzVal) obj;

        // Each check returns false at the first member that differs: when this side is set, its
        // equals decides; when it is null, the other side must also be null.
        if (mUniqueIdentifier != null
                ? !mUniqueIdentifier.equals(that.mUniqueIdentifier)
                : that.mUniqueIdentifier != null) return false;
        if (mBluetoothDeviceName != null
                ? !mBluetoothDeviceName.equals(that.mBluetoothDeviceName)
                : that.mBluetoothDeviceName != null) return false;
        if (mAutoOff != null
                ? !mAutoOff.equals(that.mAutoOff)
                : that.mAutoOff != null) return false;
        if (mClinicallyAllowedFeatures != null
                ? !mClinicallyAllowedFeatures.equals(that.mClinicallyAllowedFeatures)
                : that.mClinicallyAllowedFeatures != null) return false;
        if (mAccessoryMixingRatio != null
                ? !mAccessoryMixingRatio.equals(that.mAccessoryMixingRatio)
                : that.mAccessoryMixingRatio != null) return false;
        if (mTelecoilMixingRatio != null
                ? !mTelecoilMixingRatio.equals(that.mTelecoilMixingRatio)
                : that.mTelecoilMixingRatio != null) return false;
        if (mProcessorBeeps != null
                ? !mProcessorBeeps.equals(that.mProcessorBeeps)
                : that.mProcessorBeeps != null) return false;
        if (mProcessorLights != null
                ? !mProcessorLights.equals(that.mProcessorLights)
                : that.mProcessorLights != null) return false;
        if (mProcessorButtons != null
                ? !mProcessorButtons.equals(that.mProcessorButtons)
                : that.mProcessorButtons != null) return false;
        if (mProcessorTapControl != null
                ? !mProcessorTapControl.equals(that.mProcessorTapControl)
                : that.mProcessorTapControl != null) return false;
        if (mLoudnessPriority != null
                ? !mLoudnessPriority.equals(that.mLoudnessPriority)
                : that.mLoudnessPriority != null) return false;
        if (mMasterVolumeLimit != null
                ? !mMasterVolumeLimit.equals(that.mMasterVolumeLimit)
                : that.mMasterVolumeLimit != null) return false;
        if (mOwnId != null
                ? !mOwnId.equals(that.mOwnId)
                : that.mOwnId != null) return false;
        if (mOtherId != null
                ? !mOtherId.equals(that.mOtherId)
                : that.mOtherId != null) return false;
        // The last member is compared without an early return, and its negated mismatch test
        // becomes the result; reaching this point means the fourteen earlier members already
        // matched.
        return !(mSubstantiallyDifferent != null
                ? !mSubstantiallyDifferent.equals(that.mSubstantiallyDifferent)
                : that.mSubstantiallyDifferent != null);
    }

    /**
     * The snake_case names on the plain getters differ from the CamelCase keys that getMemberValue
     * and setMemberValue accept, so these two naming schemes cannot be used interchangeably.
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

    /**
     * Looks up a member by name, ignoring case, so "ownid" and "OWNID" both return the OwnId
     * value. The names are the CamelCase member names without the field prefix.
     */
    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String name) {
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
        } else if ("ProcessorTapControl".equalsIgnoreCase(name)) {
            return getProcessorTapControl();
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
        }
        // An unknown name yields null, the same as a known member that is unset, so callers cannot
        // tell the two cases apart from the result.
        return null;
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

    @SerializedName("processor_tap_control")
    @Nullable
    public ProcessorTapControlVal getProcessorTapControl() {
        return mProcessorTapControl;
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

    /**
     * Combines the member hashes in the same sequence as equals, so equal records always get equal
     * hashes.
     */
    @Override
    public int hashCode() {
        // A null member contributes 0. For example, if only UniqueIdentifier is set with hash h,
        // the fourteen later steps each multiply by 31 and add 0, giving h times 31 to the power
        // 14, wrapped to int on overflow.
        int result = mUniqueIdentifier != null ? mUniqueIdentifier.hashCode() : 0;
        result = 31 * result + (mBluetoothDeviceName != null ? mBluetoothDeviceName.hashCode() : 0);
        result = 31 * result + (mAutoOff != null ? mAutoOff.hashCode() : 0);
        result = 31 * result + (mClinicallyAllowedFeatures != null ? mClinicallyAllowedFeatures.hashCode() : 0);
        result = 31 * result + (mAccessoryMixingRatio != null ? mAccessoryMixingRatio.hashCode() : 0);
        result = 31 * result + (mTelecoilMixingRatio != null ? mTelecoilMixingRatio.hashCode() : 0);
        result = 31 * result + (mProcessorBeeps != null ? mProcessorBeeps.hashCode() : 0);
        result = 31 * result + (mProcessorLights != null ? mProcessorLights.hashCode() : 0);
        result = 31 * result + (mProcessorButtons != null ? mProcessorButtons.hashCode() : 0);
        result = 31 * result + (mProcessorTapControl != null ? mProcessorTapControl.hashCode() : 0);
        result = 31 * result + (mLoudnessPriority != null ? mLoudnessPriority.hashCode() : 0);
        result = 31 * result + (mMasterVolumeLimit != null ? mMasterVolumeLimit.hashCode() : 0);
        result = 31 * result + (mOwnId != null ? mOwnId.hashCode() : 0);
        result = 31 * result + (mOtherId != null ? mOtherId.hashCode() : 0);
        result = 31 * result + (mSubstantiallyDifferent != null ? mSubstantiallyDifferent.hashCode() : 0);
        return result;
    }

    /**
     * Each isX test calls equals on the argument with the stored value, so it returns false when
     * the member is unset, because equals with null is false under the Object contract. A null
     * argument throws NullPointerException before any comparison is made.
     */
    public boolean isAccessoryMixingRatio(@NonNull AccessoryMixingRatioVal accessoryMixingRatio) {
        return accessoryMixingRatio.equals(getAccessoryMixingRatio());
    }

    public boolean isAutoOff(@NonNull AutoOffVal autoOff) {
        return autoOff.equals(getAutoOff());
    }

    public boolean isBluetoothDeviceName(@NonNull BluetoothDeviceNameVal bluetoothDeviceName) {
        return bluetoothDeviceName.equals(getBluetoothDeviceName());
    }

    public boolean isClinicallyAllowedFeatures(@NonNull ClinicallyAllowedFeaturesVal clinicallyAllowedFeatures) {
        return clinicallyAllowedFeatures.equals(getClinicallyAllowedFeatures());
    }

    public boolean isLoudnessPriority(@NonNull LoudnessPriorityVal loudnessPriority) {
        return loudnessPriority.equals(getLoudnessPriority());
    }

    public boolean isMasterVolumeLimit(@NonNull MasterVolumeLimitVal masterVolumeLimit) {
        return masterVolumeLimit.equals(getMasterVolumeLimit());
    }

    /**
     * Compares only against OtherId; an array equal to the stored OwnId does not make this return
     * true.
     */
    public boolean isOtherId(@NonNull MfiPairingIdElementValArray otherId) {
        return otherId.equals(getOtherId());
    }

    public boolean isOwnId(@NonNull MfiPairingIdElementValArray ownId) {
        return ownId.equals(getOwnId());
    }

    public boolean isProcessorBeeps(@NonNull ProcessorBeepsVal processorBeeps) {
        return processorBeeps.equals(getProcessorBeeps());
    }

    public boolean isProcessorButtons(@NonNull ProcessorButtonsVal processorButtons) {
        return processorButtons.equals(getProcessorButtons());
    }

    public boolean isProcessorLights(@NonNull ProcessorLightsVal processorLights) {
        return processorLights.equals(getProcessorLights());
    }

    public boolean isProcessorTapControl(@NonNull ProcessorTapControlVal processorTapControl) {
        return processorTapControl.equals(getProcessorTapControl());
    }

    public boolean isSubstantiallyDifferent(@NonNull SubstantiallyDifferentVal substantiallyDifferent) {
        return substantiallyDifferent.equals(getSubstantiallyDifferent());
    }

    public boolean isTelecoilMixingRatio(@NonNull TelecoilMixingRatioVal telecoilMixingRatio) {
        return telecoilMixingRatio.equals(getTelecoilMixingRatio());
    }

    public boolean isUniqueIdentifier(@NonNull ProcessorSettingsUuidVal uniqueIdentifier) {
        return uniqueIdentifier.equals(getUniqueIdentifier());
    }

    /**
     * Each setter stores its argument as given, performs no validation and returns true in every
     * case; passing null clears the member, so toByteArray will then skip it.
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
     * Routes a value to its typed setter by case-insensitive name, using the same keys as
     * getMemberValue. Each cast lets null through, which clears the member, but a value of the
     * wrong runtime type throws ClassCastException before any field changes.
     */
    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue memberValue) {
        if ("UniqueIdentifier".equalsIgnoreCase(name)) {
            setUniqueIdentifier((ProcessorSettingsUuidVal) memberValue);
        } else if ("BluetoothDeviceName".equalsIgnoreCase(name)) {
            setBluetoothDeviceName((BluetoothDeviceNameVal) memberValue);
        } else if ("AutoOff".equalsIgnoreCase(name)) {
            setAutoOff((AutoOffVal) memberValue);
        } else if ("ClinicallyAllowedFeatures".equalsIgnoreCase(name)) {
            setClinicallyAllowedFeatures((ClinicallyAllowedFeaturesVal) memberValue);
        } else if ("AccessoryMixingRatio".equalsIgnoreCase(name)) {
            setAccessoryMixingRatio((AccessoryMixingRatioVal) memberValue);
        } else if ("TelecoilMixingRatio".equalsIgnoreCase(name)) {
            setTelecoilMixingRatio((TelecoilMixingRatioVal) memberValue);
        } else if ("ProcessorBeeps".equalsIgnoreCase(name)) {
            setProcessorBeeps((ProcessorBeepsVal) memberValue);
        } else if ("ProcessorLights".equalsIgnoreCase(name)) {
            setProcessorLights((ProcessorLightsVal) memberValue);
        } else if ("ProcessorButtons".equalsIgnoreCase(name)) {
            setProcessorButtons((ProcessorButtonsVal) memberValue);
        } else if ("ProcessorTapControl".equalsIgnoreCase(name)) {
            setProcessorTapControl((ProcessorTapControlVal) memberValue);
        } else if ("LoudnessPriority".equalsIgnoreCase(name)) {
            setLoudnessPriority((LoudnessPriorityVal) memberValue);
        } else if ("MasterVolumeLimit".equalsIgnoreCase(name)) {
            setMasterVolumeLimit((MasterVolumeLimitVal) memberValue);
        } else if ("OwnId".equalsIgnoreCase(name)) {
            setOwnId((MfiPairingIdElementValArray) memberValue);
        } else if ("OtherId".equalsIgnoreCase(name)) {
            setOtherId((MfiPairingIdElementValArray) memberValue);
        } else if ("SubstantiallyDifferent".equalsIgnoreCase(name)) {
            // An unknown name falls past the last branch and is ignored without error, leaving
            // every field unchanged.
            setSubstantiallyDifferent((SubstantiallyDifferentVal) memberValue);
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

    public boolean setProcessorTapControl(@Nullable ProcessorTapControlVal processorTapControl) {
        mProcessorTapControl = processorTapControl;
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

    public boolean setUniqueIdentifier(@Nullable ProcessorSettingsUuidVal uniqueIdentifier) {
        mUniqueIdentifier = uniqueIdentifier;
        return true;
    }

    /**
     * Appends each member's encoding to the caller's stream in the fixed sequence and returns that
     * same stream, so the bytes land after anything the caller has already written there.
     */
    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream os) {
        // Checks the stream before any member writes to it.
        Checks.checkNotNull(os);

        // A null member writes no bytes at all. The read side always decodes all fifteen members
        // in sequence, so a stream meant for fromByteArray needs every member set; otherwise the
        // later members would be read from the wrong offsets.
        if (mUniqueIdentifier != null) {
            mUniqueIdentifier.toByteArray(os);
        }
        if (mBluetoothDeviceName != null) {
            mBluetoothDeviceName.toByteArray(os);
        }
        if (mAutoOff != null) {
            mAutoOff.toByteArray(os);
        }
        if (mClinicallyAllowedFeatures != null) {
            mClinicallyAllowedFeatures.toByteArray(os);
        }
        if (mAccessoryMixingRatio != null) {
            mAccessoryMixingRatio.toByteArray(os);
        }
        if (mTelecoilMixingRatio != null) {
            mTelecoilMixingRatio.toByteArray(os);
        }
        if (mProcessorBeeps != null) {
            mProcessorBeeps.toByteArray(os);
        }
        if (mProcessorLights != null) {
            mProcessorLights.toByteArray(os);
        }
        if (mProcessorButtons != null) {
            mProcessorButtons.toByteArray(os);
        }
        if (mProcessorTapControl != null) {
            mProcessorTapControl.toByteArray(os);
        }
        if (mLoudnessPriority != null) {
            mLoudnessPriority.toByteArray(os);
        }
        if (mMasterVolumeLimit != null) {
            mMasterVolumeLimit.toByteArray(os);
        }
        // OwnId goes before OtherId; fromByteArray reads them in the same sequence, and because
        // the two share a type, swapping them in only one of the two methods would exchange their
        // values without any error.
        if (mOwnId != null) {
            mOwnId.toByteArray(os);
        }
        if (mOtherId != null) {
            mOtherId.toByteArray(os);
        }
        if (mSubstantiallyDifferent != null) {
            mSubstantiallyDifferent.toByteArray(os);
        }

        // Returning the stream lets a caller chain this call into a parent record's encoding.
        return os;
    }

    /**
     * Each getX(default) overload passes the stored value and the default to Checks.elvis. Java
     * evaluates both arguments before the call, so checkNotNull runs on the default every time,
     * even when the member is already set.
     */
    @NonNull
    public AccessoryMixingRatioVal getAccessoryMixingRatio(@NonNull AccessoryMixingRatioVal defaultAccessoryMixingRatio) {
        return Checks.elvis(mAccessoryMixingRatio, Checks.checkNotNull(defaultAccessoryMixingRatio));
    }

    @NonNull
    public AutoOffVal getAutoOff(@NonNull AutoOffVal defaultAutoOff) {
        return Checks.elvis(mAutoOff, Checks.checkNotNull(defaultAutoOff));
    }

    @NonNull
    public BluetoothDeviceNameVal getBluetoothDeviceName(@NonNull BluetoothDeviceNameVal defaultBluetoothDeviceName) {
        return Checks.elvis(mBluetoothDeviceName, Checks.checkNotNull(defaultBluetoothDeviceName));
    }

    @NonNull
    public ClinicallyAllowedFeaturesVal getClinicallyAllowedFeatures(@NonNull ClinicallyAllowedFeaturesVal defaultClinicallyAllowedFeatures) {
        return Checks.elvis(mClinicallyAllowedFeatures, Checks.checkNotNull(defaultClinicallyAllowedFeatures));
    }

    @NonNull
    public LoudnessPriorityVal getLoudnessPriority(@NonNull LoudnessPriorityVal defaultLoudnessPriority) {
        return Checks.elvis(mLoudnessPriority, Checks.checkNotNull(defaultLoudnessPriority));
    }

    @NonNull
    public MasterVolumeLimitVal getMasterVolumeLimit(@NonNull MasterVolumeLimitVal defaultMasterVolumeLimit) {
        return Checks.elvis(mMasterVolumeLimit, Checks.checkNotNull(defaultMasterVolumeLimit));
    }

    /**
     * The default is chosen separately for OtherId and OwnId, even though both overloads take the
     * same array type.
     */
    @NonNull
    public MfiPairingIdElementValArray getOtherId(@NonNull MfiPairingIdElementValArray defaultOtherId) {
        return Checks.elvis(mOtherId, Checks.checkNotNull(defaultOtherId));
    }

    @NonNull
    public MfiPairingIdElementValArray getOwnId(@NonNull MfiPairingIdElementValArray defaultOwnId) {
        return Checks.elvis(mOwnId, Checks.checkNotNull(defaultOwnId));
    }

    @NonNull
    public ProcessorBeepsVal getProcessorBeeps(@NonNull ProcessorBeepsVal defaultProcessorBeeps) {
        return Checks.elvis(mProcessorBeeps, Checks.checkNotNull(defaultProcessorBeeps));
    }

    @NonNull
    public ProcessorButtonsVal getProcessorButtons(@NonNull ProcessorButtonsVal defaultProcessorButtons) {
        return Checks.elvis(mProcessorButtons, Checks.checkNotNull(defaultProcessorButtons));
    }

    @NonNull
    public ProcessorLightsVal getProcessorLights(@NonNull ProcessorLightsVal defaultProcessorLights) {
        return Checks.elvis(mProcessorLights, Checks.checkNotNull(defaultProcessorLights));
    }

    @NonNull
    public ProcessorTapControlVal getProcessorTapControl(@NonNull ProcessorTapControlVal defaultProcessorTapControl) {
        return Checks.elvis(mProcessorTapControl, Checks.checkNotNull(defaultProcessorTapControl));
    }

    @NonNull
    public SubstantiallyDifferentVal getSubstantiallyDifferent(@NonNull SubstantiallyDifferentVal defaultSubstantiallyDifferent) {
        return Checks.elvis(mSubstantiallyDifferent, Checks.checkNotNull(defaultSubstantiallyDifferent));
    }

    @NonNull
    public TelecoilMixingRatioVal getTelecoilMixingRatio(@NonNull TelecoilMixingRatioVal defaultTelecoilMixingRatio) {
        return Checks.elvis(mTelecoilMixingRatio, Checks.checkNotNull(defaultTelecoilMixingRatio));
    }

    @NonNull
    public ProcessorSettingsUuidVal getUniqueIdentifier(@NonNull ProcessorSettingsUuidVal defaultUniqueIdentifier) {
        return Checks.elvis(mUniqueIdentifier, Checks.checkNotNull(defaultUniqueIdentifier));
    }

    /**
     * Builds a new record by decoding all fifteen members from the shared stream in the fixed
     * sequence. Each member's fromByteArray reads from the stream where the previous one stopped,
     * so the read sequence must stay identical to the write sequence in toByteArray.
     */
    @NonNull
    public static ProcessorSettingsVersion2ClazzVal fromByteArray(@NonNull ByteArrayInputStream bis) {
        // Checks the stream before the record is created or anything is read from it.
        Checks.checkNotNull(bis);

        ProcessorSettingsVersion2ClazzVal ret = new ProcessorSettingsVersion2ClazzVal();

        // The first member is read from the stream's current position, so the caller must position
        // it at the start of this record, not at its own header.
        ret.setUniqueIdentifier(ProcessorSettingsUuidVal.fromByteArray(bis));
        ret.setBluetoothDeviceName(BluetoothDeviceNameVal.fromByteArray(bis));
        ret.setAutoOff(AutoOffVal.fromByteArray(bis));
        ret.setClinicallyAllowedFeatures(ClinicallyAllowedFeaturesVal.fromByteArray(bis));
        ret.setAccessoryMixingRatio(AccessoryMixingRatioVal.fromByteArray(bis));
        ret.setTelecoilMixingRatio(TelecoilMixingRatioVal.fromByteArray(bis));
        ret.setProcessorBeeps(ProcessorBeepsVal.fromByteArray(bis));
        ret.setProcessorLights(ProcessorLightsVal.fromByteArray(bis));
        ret.setProcessorButtons(ProcessorButtonsVal.fromByteArray(bis));
        ret.setProcessorTapControl(ProcessorTapControlVal.fromByteArray(bis));
        ret.setLoudnessPriority(LoudnessPriorityVal.fromByteArray(bis));
        ret.setMasterVolumeLimit(MasterVolumeLimitVal.fromByteArray(bis));
        // OwnId must be decoded before OtherId to mirror toByteArray; because both use
        // MfiPairingIdElementValArray, reversing these two calls would compile and run while
        // swapping the two values.
        ret.setOwnId(MfiPairingIdElementValArray.fromByteArray(bis));
        ret.setOtherId(MfiPairingIdElementValArray.fromByteArray(bis));
        ret.setSubstantiallyDifferent(SubstantiallyDifferentVal.fromByteArray(bis));

        // Every member has been assigned whatever its own fromByteArray returned; this method adds
        // no validation of its own on top of those results.
        return ret;
    }
}
