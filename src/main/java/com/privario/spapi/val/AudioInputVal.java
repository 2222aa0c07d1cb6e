/*
 * Groups four members, an input type, a status, a device model and an identifier, into one record
 * of SIZE 56 bits. fromByteArray reads them in that order and toByteArray writes them in the same
 * order, so changing the order on one side only breaks the layout. Any member may be null, and a
 * null member is skipped on write, leaving the output shorter than BYTES. equals and hashCode both
 * cover all four members, and getMemberValue and setMemberValue reach them by a case-insensitive
 * name.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@SuppressWarnings("WeakerAccess")
public class AudioInputVal extends StructValue {

    public static final String BASE_NAME = "AudioInputVal";

    public static final int VERSION = 0;

    /**
     * Total encoded width in bits; BYTES is derived from it.
     */
    public static final int SIZE = 56;

    public static final int BYTES = Converters.bitsToBytes(SIZE);

    @Nullable
    private AudioInputTypeVal mAudioInputType;

    @Nullable
    private AudioInputStatusVal mStatus;

    @Nullable
    private AudioInputDeviceModelVal mDeviceModel;

    @Nullable
    private P2AddressVal mIdentifier;

    /**
     * Each member's own fromByteArray consumes its bytes and leaves the stream at the next field,
     * so the order of these calls is the wire order.
     */
    @NonNull
    public static AudioInputVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        Checks.checkNotNull(stream);
        AudioInputVal value = new AudioInputVal();
        value.setAudioInputType(AudioInputTypeVal.fromByteArray(stream));
        value.setStatus(AudioInputStatusVal.fromByteArray(stream));
        value.setDeviceModel(AudioInputDeviceModelVal.fromByteArray(stream));
        value.setIdentifier(P2AddressVal.fromByteArray(stream));
        return value;
    }

    /**
     * Equal only for the exact same class with each pair of members equal or both null; the checks
     * stop at the first pair that differs.
     */
    @SuppressWarnings({"SimplifiableIfStatement", "RedundantIfStatement"})
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        AudioInputVal that = (AudioInputVal) o;

        if (mAudioInputType != null ? !mAudioInputType.equals(that.mAudioInputType) : that.mAudioInputType != null) {
            return false;
        }
        if (mStatus != null ? !mStatus.equals(that.mStatus) : that.mStatus != null) {
            return false;
        }
        if (mDeviceModel != null ? !mDeviceModel.equals(that.mDeviceModel) : that.mDeviceModel != null) {
            return false;
        }
        if (mIdentifier != null ? !mIdentifier.equals(that.mIdentifier) : that.mIdentifier != null) {
            return false;
        }

        return true;
    }

    /**
     * Names are compared ignoring case, so "identifier" and "IDENTIFIER" both return the
     * identifier; a name that matches none of the four returns null rather than throwing.
     */
    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String memberName) {
        if ("AudioInputType".equalsIgnoreCase(memberName)) {
            return getAudioInputType();
        } else if ("Status".equalsIgnoreCase(memberName)) {
            return getStatus();
        } else if ("DeviceModel".equalsIgnoreCase(memberName)) {
            return getDeviceModel();
        } else if ("Identifier".equalsIgnoreCase(memberName)) {
            return getIdentifier();
        } else {
            return null;
        }
    }

    /**
     * Folds the four hashes with a factor of 31, counting null as 0; with only the identifier set,
     * the first three steps leave 0 and the result is the identifier's hash.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (mAudioInputType != null ? mAudioInputType.hashCode() : 0);
        result = 31 * result + (mStatus != null ? mStatus.hashCode() : 0);
        result = 31 * result + (mDeviceModel != null ? mDeviceModel.hashCode() : 0);
        result = 31 * result + (mIdentifier != null ? mIdentifier.hashCode() : 0);
        return result;
    }

    /**
     * An unknown name changes nothing; a value whose type does not match the named member throws
     * ClassCastException at the cast, while null clears the member.
     */
    @Override
    public void setMemberValue(@NonNull String memberName, @Nullable SpapiValue value) {
        if ("AudioInputType".equalsIgnoreCase(memberName)) {
            setAudioInputType((AudioInputTypeVal)value);
        } else if ("Status".equalsIgnoreCase(memberName)) {
            setStatus((AudioInputStatusVal)value);
        } else if ("DeviceModel".equalsIgnoreCase(memberName)) {
            setDeviceModel((AudioInputDeviceModelVal)value);
        } else if ("Identifier".equalsIgnoreCase(memberName)) {
            setIdentifier((P2AddressVal)value);
        }
    }

    /**
     * Each setter stores the value as given, null included, and returns true in every case.
     */
    public boolean setAudioInputType(@Nullable AudioInputTypeVal value) {
        mAudioInputType = value;
        return true;
    }

    public boolean setStatus(@Nullable AudioInputStatusVal value) {
        mStatus = value;
        return true;
    }

    public boolean setDeviceModel(@Nullable AudioInputDeviceModelVal value) {
        mDeviceModel = value;
        return true;
    }

    public boolean setIdentifier(@Nullable P2AddressVal value) {
        mIdentifier = value;
        return true;
    }

    /**
     * Writes the members in read order, type first and identifier last, and returns the same
     * stream.
     */
    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream) {
        Checks.checkNotNull(stream);
        if (mAudioInputType != null) {
            mAudioInputType.toByteArray(stream);
        }
        if (mStatus != null) {
            mStatus.toByteArray(stream);
        }
        if (mDeviceModel != null) {
            mDeviceModel.toByteArray(stream);
        }
        if (mIdentifier != null) {
            mIdentifier.toByteArray(stream);
        }
        return stream;
    }

    /**
     * False when the member is unset, since equals on the non-null argument is called with null.
     */
    public boolean isAudioInputType(@NonNull AudioInputTypeVal value) {
        return value.equals(getAudioInputType());
    }

    @SerializedName("audio_input_type")
    @Nullable
    public AudioInputTypeVal getAudioInputType() {
        return mAudioInputType;
    }

    /**
     * The default is checked for null before Checks.elvis picks between it and the stored type;
     * the other getters that take a default follow the same pattern.
     */
    @NonNull
    public AudioInputTypeVal getAudioInputType(@NonNull AudioInputTypeVal defaultValue) {
        //noinspection ConstantConditions
        defaultValue = Checks.checkNotNull(defaultValue);
        return Checks.elvis(mAudioInputType, defaultValue);
    }

    public boolean isStatus(@NonNull AudioInputStatusVal value) {
        return value.equals(getStatus());
    }

    @SerializedName("status")
    @Nullable
    public AudioInputStatusVal getStatus() {
        return mStatus;
    }

    @NonNull
    public AudioInputStatusVal getStatus(@NonNull AudioInputStatusVal defaultValue) {
        //noinspection ConstantConditions
        defaultValue = Checks.checkNotNull(defaultValue);
        return Checks.elvis(mStatus, defaultValue);
    }

    public boolean isDeviceModel(@NonNull AudioInputDeviceModelVal value) {
        return value.equals(getDeviceModel());
    }

    /**
     * Returns the field itself, so null means the member was never set or was set to null.
     */
    @SerializedName("device_model")
    @Nullable
    public AudioInputDeviceModelVal getDeviceModel() {
        return mDeviceModel;
    }

    @NonNull
    public AudioInputDeviceModelVal getDeviceModel(@NonNull AudioInputDeviceModelVal defaultValue) {
        //noinspection ConstantConditions
        defaultValue = Checks.checkNotNull(defaultValue);
        return Checks.elvis(mDeviceModel, defaultValue);
    }

    public boolean isIdentifier(@NonNull P2AddressVal value) {
        return value.equals(getIdentifier());
    }

    @SerializedName("identifier")
    @Nullable
    public P2AddressVal getIdentifier() {
        return mIdentifier;
    }

    @NonNull
    public P2AddressVal getIdentifier(@NonNull P2AddressVal defaultValue) {
        //noinspection ConstantConditions
        defaultValue = Checks.checkNotNull(defaultValue);
        return Checks.elvis(mIdentifier, defaultValue);
    }

}
