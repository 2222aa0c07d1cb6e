/*
 * Holds seven optional member values of a composite value and converts them to and from bytes:
 * fromByteArray reads them in a fixed order from one shared input stream, and toByteArray writes
 * the set ones in that same order. Members can also be reached by case-insensitive name through
 * getMemberValue and setMemberValue, which route to the typed getters and setters. Plain getters
 * return null for an unset member, while the overloads taking a default return that default
 * instead. Instances are mutable, and equals and hashCode compare all seven members with
 * null-aware checks.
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
public class MapVersion1ClazzVal extends ClassValue {

    public static final String BASE_NAME = "MapVersion1ClazzVal";
    /**
     * BYTES is derived from SIZE once, at class load, through Converters.bitsToBytes; neither
     * constant is consulted by the reading or writing methods in this class.
     */
    public static final int SIZE = 175;
    public static final int BYTES = Converters.bitsToBytes(SIZE);
    public static final int VERSION = 0;

    /**
     * Every member field starts null and stays null until a setter or fromByteArray fills it;
     * toByteArray, equals and hashCode all treat null as an unset member.
     */
    @Nullable
    private MapUuidVal mUniqueIdentifier;
    @Nullable
    private MasterVolumeVal mComfortMasterVolume;
    @Nullable
    private BassVal mBass;
    @Nullable
    private TrebleVal mTreble;
    @Nullable
    private MapAllowedAdjustments1Val mAllowedAdjustments;
    @Nullable
    private PowerOptimisationConstantsVal mPowerOptimisation;
    @Nullable
    private MapNumMaximaVal mNumMaxima;

    /**
     * Builds a new instance by asking each member type to read itself from the same stream, one
     * after another, and stores each result through its setter.
     */
    @NonNull
    public static MapVersion1ClazzVal fromByteArray(@NonNull ByteArrayInputStream is) {
        // The stream is passed to Checks.checkNotNull before any member is read, so a null stream
        // stops the method before an instance is built.
        Checks.checkNotNull(is);

        MapVersion1ClazzVal val = new MapVersion1ClazzVal();
        // The order of these seven reads must match the write order in toByteArray, because each
        // factory reads from where the previous one left the stream; swapping two lines would hand
        // each member bytes meant for the other.
        val.setUniqueIdentifier(MapUuidVal.fromByteArray(is));
        val.setComfortMasterVolume(MasterVolumeVal.fromByteArray(is));
        val.setBass(BassVal.fromByteArray(is));
        val.setTreble(TrebleVal.fromByteArray(is));
        val.setAllowedAdjustments(MapAllowedAdjustments1Val.fromByteArray(is));
        val.setPowerOptimisation(PowerOptimisationConstantsVal.fromByteArray(is));
        val.setNumMaxima(MapNumMaximaVal.fromByteArray(is));

        return val;
    }

    @Nullable @SerializedName("allowed_adjustments")
    public MapAllowedAdjustments1Val getAllowedAdjustments() {
        return mAllowedAdjustments;
    }

    @Nullable @SerializedName("bass")
    public BassVal getBass() {
        return mBass;
    }

    @Nullable @SerializedName("comfort_master_volume")
    public MasterVolumeVal getComfortMasterVolume() {
        return mComfortMasterVolume;
    }

    /**
     * Matches the name against the seven member names ignoring case, so "bass", "Bass" and "BASS"
     * all return getBass(), and the first match returns at once.
     */
    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String name) {
        if ("UniqueIdentifier".equalsIgnoreCase(name)) {
            return getUniqueIdentifier();
        }
        if ("ComfortMasterVolume".equalsIgnoreCase(name)) {
            return getComfortMasterVolume();
        }
        if ("Bass".equalsIgnoreCase(name)) {
            return getBass();
        }
        if ("Treble".equalsIgnoreCase(name)) {
            return getTreble();
        }
        if ("AllowedAdjustments".equalsIgnoreCase(name)) {
            return getAllowedAdjustments();
        }
        if ("PowerOptimisation".equalsIgnoreCase(name)) {
            return getPowerOptimisation();
        }
        if ("NumMaxima".equalsIgnoreCase(name)) {
            return getNumMaxima();
        }
        // An unknown name gives null, the same result as a known member that is unset, so callers
        // cannot tell the two apart from the return value.
        return null;
    }

    @Nullable @SerializedName("num_maxima")
    public MapNumMaximaVal getNumMaxima() {
        return mNumMaxima;
    }

    @Nullable @SerializedName("power_optimisation")
    public PowerOptimisationConstantsVal getPowerOptimisation() {
        return mPowerOptimisation;
    }

    @Nullable @SerializedName("treble")
    public TrebleVal getTreble() {
        return mTreble;
    }

    @Nullable @SerializedName("unique_identifier")
    public MapUuidVal getUniqueIdentifier() {
        return mUniqueIdentifier;
    }

    /**
     * Each is-check calls equals on the non-null argument with the stored member, so under the
     * equals contract it is false while that member is unset.
     */
    public boolean isAllowedAdjustments(@NonNull MapAllowedAdjustments1Val value) { return value.equals(getAllowedAdjustments()); }

    public boolean isBass(@NonNull BassVal value) { return value.equals(getBass()); }

    public boolean isComfortMasterVolume(@NonNull MasterVolumeVal value) { return value.equals(getComfortMasterVolume()); }

    public boolean isNumMaxima(@NonNull MapNumMaximaVal value) { return value.equals(getNumMaxima()); }

    public boolean isPowerOptimisation(@NonNull PowerOptimisationConstantsVal value) { return value.equals(getPowerOptimisation()); }

    public boolean isTreble(@NonNull TrebleVal value) { return value.equals(getTreble()); }

    public boolean isUniqueIdentifier(@NonNull MapUuidVal value) { return value.equals(getUniqueIdentifier()); }

    /**
     * Setters accept null to clear a member and always return true; nothing is validated.
     */
    public boolean setAllowedAdjustments(@Nullable MapAllowedAdjustments1Val value) {
        mAllowedAdjustments = value;
        return true;
    }

    public boolean setBass(@Nullable BassVal value) {
        mBass = value;
        return true;
    }

    public boolean setComfortMasterVolume(@Nullable MasterVolumeVal value) {
        mComfortMasterVolume = value;
        return true;
    }

    /**
     * Uses the same case-insensitive names as getMemberValue; an unknown name changes nothing and
     * reports nothing.
     */
    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value) {
        if ("UniqueIdentifier".equalsIgnoreCase(name)) {
            // The cast makes a value of the wrong type throw ClassCastException, while a null
            // value passes the cast and clears the member.
            setUniqueIdentifier((MapUuidVal) value);
        }
        if ("ComfortMasterVolume".equalsIgnoreCase(name)) {
            setComfortMasterVolume((MasterVolumeVal) value);
        }
        if ("Bass".equalsIgnoreCase(name)) {
            setBass((BassVal) value);
        }
        if ("Treble".equalsIgnoreCase(name)) {
            setTreble((TrebleVal) value);
        }
        if ("AllowedAdjustments".equalsIgnoreCase(name)) {
            setAllowedAdjustments((MapAllowedAdjustments1Val) value);
        }
        if ("PowerOptimisation".equalsIgnoreCase(name)) {
            setPowerOptimisation((PowerOptimisationConstantsVal) value);
        }
        if ("NumMaxima".equalsIgnoreCase(name)) {
            setNumMaxima((MapNumMaximaVal) value);
        }
    }

    public boolean setNumMaxima(@Nullable MapNumMaximaVal value) {
        mNumMaxima = value;
        return true;
    }

    public boolean setPowerOptimisation(@Nullable PowerOptimisationConstantsVal value) {
        mPowerOptimisation = value;
        return true;
    }

    public boolean setTreble(@Nullable TrebleVal value) {
        mTreble = value;
        return true;
    }

    public boolean setUniqueIdentifier(@Nullable MapUuidVal value) {
        mUniqueIdentifier = value;
        return true;
    }

    /**
     * Appends the members to the given stream in the same order fromByteArray reads them and
     * returns that same stream so calls can be chained.
     */
    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream os) {
        Checks.checkNotNull(os);

        // An unset member writes nothing, so the bytes of the next set member follow directly
        // after the previous one.
        if (mUniqueIdentifier != null) {
            mUniqueIdentifier.toByteArray(os);
        }
        if (mComfortMasterVolume != null) {
            mComfortMasterVolume.toByteArray(os);
        }
        if (mBass != null) {
            mBass.toByteArray(os);
        }
        if (mTreble != null) {
            mTreble.toByteArray(os);
        }
        if (mAllowedAdjustments != null) {
            mAllowedAdjustments.toByteArray(os);
        }
        if (mPowerOptimisation != null) {
            mPowerOptimisation.toByteArray(os);
        }
        if (mNumMaxima != null) {
            mNumMaxima.toByteArray(os);
        }

        return os;
    }

    /**
     * Each default overload evaluates Checks.checkNotNull on the default before calling
     * Checks.elvis, so the default is checked even when the member is set.
     */
    @NonNull
    public MapAllowedAdjustments1Val getAllowedAdjustments(@NonNull MapAllowedAdjustments1Val defValue) {
        return Checks.elvis(mAllowedAdjustments, Checks.checkNotNull(defValue));
    }

    @NonNull
    public BassVal getBass(@NonNull BassVal defValue) {
        return Checks.elvis(mBass, Checks.checkNotNull(defValue));
    }

    @NonNull
    public MasterVolumeVal getComfortMasterVolume(@NonNull MasterVolumeVal defValue) {
        return Checks.elvis(mComfortMasterVolume, Checks.checkNotNull(defValue));
    }

    @NonNull
    public MapNumMaximaVal getNumMaxima(@NonNull MapNumMaximaVal defValue) {
        return Checks.elvis(mNumMaxima, Checks.checkNotNull(defValue));
    }

    @NonNull
    public PowerOptimisationConstantsVal getPowerOptimisation(@NonNull PowerOptimisationConstantsVal defValue) {
        return Checks.elvis(mPowerOptimisation, Checks.checkNotNull(defValue));
    }

    @NonNull
    public TrebleVal getTreble(@NonNull TrebleVal defValue) {
        return Checks.elvis(mTreble, Checks.checkNotNull(defValue));
    }

    @NonNull
    public MapUuidVal getUniqueIdentifier(@NonNull MapUuidVal defValue) {
        return Checks.elvis(mUniqueIdentifier, Checks.checkNotNull(defValue));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() comparison, rather than instanceof, makes an instance of any subclass unequal
        // to an instance of this class.
        if (o == null || getClass() != o.getClass()) return false;

        MapVersion1ClazzVal that = (MapVersion1ClazzVal) o;

        // Each line treats two nulls as equal and a null against a non-null as unequal; the first
        // mismatch returns false without checking the remaining members.
        if (mUniqueIdentifier != null ? !mUniqueIdentifier.equals(that.mUniqueIdentifier) : that.mUniqueIdentifier != null) return false;
        if (mComfortMasterVolume != null ? !mComfortMasterVolume.equals(that.mComfortMasterVolume) : that.mComfortMasterVolume != null) return false;
        if (mBass != null ? !mBass.equals(that.mBass) : that.mBass != null) return false;
        if (mTreble != null ? !mTreble.equals(that.mTreble) : that.mTreble != null) return false;
        if (mAllowedAdjustments != null ? !mAllowedAdjustments.equals(that.mAllowedAdjustments) : that.mAllowedAdjustments != null) return false;
        if (mPowerOptimisation != null ? !mPowerOptimisation.equals(that.mPowerOptimisation) : that.mPowerOptimisation != null) return false;
        return mNumMaxima != null ? mNumMaxima.equals(that.mNumMaxima) : that.mNumMaxima == null;
    }

    @Override
    public int hashCode() {
        // Folds the member hashes with the multiplier 31 in field order, with 0 for an unset
        // member: all unset gives 0, only mNumMaxima set with hash h gives h, and only
        // mUniqueIdentifier set gives h times 31^6 = 887503681, wrapping on int overflow.
        int result = mUniqueIdentifier != null ? mUniqueIdentifier.hashCode() : 0;
        result = 31 * result + (mComfortMasterVolume != null ? mComfortMasterVolume.hashCode() : 0);
        result = 31 * result + (mBass != null ? mBass.hashCode() : 0);
        result = 31 * result + (mTreble != null ? mTreble.hashCode() : 0);
        result = 31 * result + (mAllowedAdjustments != null ? mAllowedAdjustments.hashCode() : 0);
        result = 31 * result + (mPowerOptimisation != null ? mPowerOptimisation.hashCode() : 0);
        result = 31 * result + (mNumMaxima != null ? mNumMaxima.hashCode() : 0);
        return result;
    }
}
