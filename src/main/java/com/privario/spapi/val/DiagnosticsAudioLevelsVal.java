/*
 * Holds three optional members, the mic, accessory and telecoil levels, and converts them to and
 * from a byte stream. Each member has a setter, a nullable getter, a getter with a fallback and an
 * is-check, and getMemberValue and setMemberValue reach the same fields by a case-insensitive
 * name. toByteArray appends each member that is set in the order mic, accessory, telecoil.
 * fromByteArray reads all three back in that same order, so the two methods must keep the same
 * order. equals and hashCode both cover all three fields.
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
 * SmartScan - Diagnostics Audio levels Structure
 *
 */
public class DiagnosticsAudioLevelsVal extends StructValue {

    /** Base logging name for this type */
    public static final String BASE_NAME = "DiagnosticsAudioLevelsVal";
    /**
     * BYTES below is derived from this value through Converters.bitsToBytes, so changing SIZE
     * changes BYTES too.
     */
    public static final int SIZE = 24;

    // Generated
    public static final int VERSION = 0;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    /**
     * Stores the reference as given, null included, and always returns true; setAccessory and
     * setTelecoil do the same.
     */
    public boolean setMic(@Nullable DiagnosticsAudioLevelsMicVal mic) {
        this.mMic = mic;
        return true;
    }

    /**
     * Gets the mMic.
     * @return the current mMic
     */
    @SerializedName("mic")
    @Nullable
    public DiagnosticsAudioLevelsMicVal getMic() {
        return mMic;
    }

    /**
     * Get the mic or a default value.
     * @param def the default value
     * @return the mic value
     */
    @NonNull
    public DiagnosticsAudioLevelsMicVal getMic(@NonNull DiagnosticsAudioLevelsMicVal def) {
        // def is an argument, so it goes through Checks.checkNotNull before Checks.elvis runs,
        // whether or not a mic is stored.
        return Checks.elvis(
                this.mMic, Checks.checkNotNull(def));
    }

    public boolean isMic(@NonNull DiagnosticsAudioLevelsMicVal value) {
        // equals is called on the argument rather than on the field, so this runs even when no mic
        // is stored; in that case it compares the argument with null.
        return value.equals(getMic());
    }

    public boolean setAccessory(@Nullable DiagnosticsAudioLevelsAccessoryVal accessory) {
        this.mAccessory = accessory;
        return true;
    }

    /**
     * Gets the mAccessory.
     * @return the current mAccessory
     */
    @SerializedName("accessory")
    @Nullable
    public DiagnosticsAudioLevelsAccessoryVal getAccessory() {
        return mAccessory;
    }

    /**
     * Get the accessory or a default value.
     * @param def the default value
     * @return the accessory value
     */
    @NonNull
    public DiagnosticsAudioLevelsAccessoryVal getAccessory(@NonNull DiagnosticsAudioLevelsAccessoryVal def) {
        return Checks.elvis(
                this.mAccessory, Checks.checkNotNull(def));
    }

    public boolean isAccessory(@NonNull DiagnosticsAudioLevelsAccessoryVal value) {
        return value.equals(getAccessory());
    }

    public boolean setTelecoil(@Nullable DiagnosticsAudioLevelsTelecoilVal telecoil) {
        this.mTelecoil = telecoil;
        return true;
    }

    /**
     * Gets the mTelecoil.
     * @return the current mTelecoil
     */
    @SerializedName("telecoil")
    @Nullable
    public DiagnosticsAudioLevelsTelecoilVal getTelecoil() {
        return mTelecoil;
    }

    /**
     * Get the telecoil or a default value.
     * @param def the default value
     * @return the telecoil value
     */
    @NonNull
    public DiagnosticsAudioLevelsTelecoilVal getTelecoil(@NonNull DiagnosticsAudioLevelsTelecoilVal def) {
        return Checks.elvis(
                this.mTelecoil, Checks.checkNotNull(def));
    }

    public boolean isTelecoil(@NonNull DiagnosticsAudioLevelsTelecoilVal value) {
        return value.equals(getTelecoil());
    }

    /**
     * The microphone level information.
     */
    @Nullable
    private DiagnosticsAudioLevelsMicVal mMic;

    /**
     * The accessory level information.
     */
    @Nullable
    private DiagnosticsAudioLevelsAccessoryVal mAccessory;

    /**
     * The telecoil level information.
     */
    @Nullable
    private DiagnosticsAudioLevelsTelecoilVal mTelecoil;

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream) {
        Checks.checkNotNull(stream);

        // A null member is skipped and writes no bytes, so the length of the output depends on
        // which members are set.
        if (mMic != null) {
            mMic.toByteArray(stream);
        }
        if (mAccessory != null) {
            mAccessory.toByteArray(stream);
        }
        if (mTelecoil != null) {
            mTelecoil.toByteArray(stream);
        }

        return stream;
    }

    @NonNull
    public static DiagnosticsAudioLevelsVal fromByteArray(@NonNull ByteArrayInputStream stream) {

        Checks.checkNotNull(stream);

        DiagnosticsAudioLevelsVal newVal = new DiagnosticsAudioLevelsVal();

        // The three readers are always called in this fixed order, the same order toByteArray
        // writes in; changing the order in only one of the two methods breaks the round trip.
        newVal.setMic(DiagnosticsAudioLevelsMicVal.fromByteArray(stream));
        newVal.setAccessory(DiagnosticsAudioLevelsAccessoryVal.fromByteArray(stream));
        newVal.setTelecoil(DiagnosticsAudioLevelsTelecoilVal.fromByteArray(stream));

        return newVal;
    }

    @Override
    public boolean equals(Object oThat) {
        if (this == oThat) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a DiagnosticsAudioLevelsVal.
        if (oThat == null || getClass() != oThat.getClass()) return false;

        DiagnosticsAudioLevelsVal that = (DiagnosticsAudioLevelsVal)oThat;

        // The comparison handles null: two null members match, but a null member and a non-null
        // member do not.
        if (mMic != null ? !mMic.equals(that.mMic) : that.mMic != null) {
            return false;
        }
        if (mAccessory != null ? !mAccessory.equals(that.mAccessory) : that.mAccessory != null) {
            return false;
        }
        if (mTelecoil != null ? !mTelecoil.equals(that.mTelecoil) : that.mTelecoil != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts at 0 and multiplies by 31 before adding each field. With all three members null
        // the hash is 0, and with only telecoil set the hash equals that member's hash, since both
        // earlier steps give 31*0+0.
        int result = 0;
        result = 31 * result + (mMic != null ? mMic.hashCode() : 0);
        result = 31 * result + (mAccessory != null ? mAccessory.hashCode() : 0);
        result = 31 * result + (mTelecoil != null ? mTelecoil.hashCode() : 0);
        return result;
    }

    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String member) {
        // Matching ignores case, so "mic" and "MIC" both select the mic; an unknown name returns
        // null, the same result as a member that is not set.
        if ("Mic".equalsIgnoreCase(member)) {
            return getMic();
        }
        if ("Accessory".equalsIgnoreCase(member)) {
            return getAccessory();
        }
        if ("Telecoil".equalsIgnoreCase(member)) {
            return getTelecoil();
        }
        return null;
    }

    @Override
    public void setMemberValue(@NonNull String member, @Nullable SpapiValue value) {
        // The cast throws ClassCastException if value is a SpapiValue of another type, while null
        // passes the cast and clears the member. An unknown name changes nothing.
        if ("Mic".equalsIgnoreCase(member)) {
            setMic((DiagnosticsAudioLevelsMicVal) value);
        }
        if ("Accessory".equalsIgnoreCase(member)) {
            setAccessory((DiagnosticsAudioLevelsAccessoryVal) value);
        }
        if ("Telecoil".equalsIgnoreCase(member)) {
            setTelecoil((DiagnosticsAudioLevelsTelecoilVal) value);
        }
    }
}
