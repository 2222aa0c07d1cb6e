/*
 * Holds a map record of seven optional typed members and converts it between bytes and objects.
 * fromByteArray builds an instance by reading each member from the stream in a fixed order, and
 * toByteArray writes the members back in that same order, so the two methods must change together.
 * getMemberValue and setMemberValue reach the same fields by a case-insensitive name. The typed
 * getters, setters, is-checks and default-taking getters reach them directly. equals and hashCode
 * both cover all seven members, nulls included.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class MapVersion2ClazzVal extends ClassValue {
    public static final String BASE_NAME = "MapVersion2ClazzVal";
    /**
     * SIZE is a bit count, and BYTES is derived from it by Converters.bitsToBytes.
     */
    public static final int SIZE = 175;
    public static final int BYTES = Converters.bitsToBytes(SIZE);
    public static final int VERSION = 0;
    /**
     * Every member starts as null and stays null until a setter, setMemberValue or fromByteArray
     * assigns it; equals, hashCode and toByteArray all treat null as an absent member.
     */
    @Nullable
    private MapAllowedAdjustments2Val mAllowedAdjustments;
    @Nullable
    private BassVal mBass;
    @Nullable
    private MasterVolumeVal mComfortMasterVolume;
    @Nullable
    private MapNumMaximaVal mNumMaxima;
    @Nullable
    private PowerOptimisationConstantsVal mPowerOptimisation;
    @Nullable
    private TrebleVal mTreble;
    @Nullable
    private MapUuidVal mUniqueIdentifier;

    @NonNull
    public static MapVersion2ClazzVal fromByteArray(@NonNull final ByteArrayInputStream stream) {
        Checks.checkNotNull(stream);

        final MapVersion2ClazzVal ret = new MapVersion2ClazzVal();

        // The read order here, unique identifier first and num maxima last, is the wire layout:
        // each call takes its member's bytes from the shared stream and leaves the position for
        // the next one, so swapping two lines misreads every member after them.
        ret.setUniqueIdentifier(MapUuidVal.fromByteArray(stream));
        ret.setComfortMasterVolume(MasterVolumeVal.fromByteArray(stream));
        ret.setBass(BassVal.fromByteArray(stream));
        ret.setTreble(TrebleVal.fromByteArray(stream));
        ret.setAllowedAdjustments(MapAllowedAdjustments2Val.fromByteArray(stream));
        ret.setPowerOptimisation(PowerOptimisationConstantsVal.fromByteArray(stream));
        ret.setNumMaxima(MapNumMaximaVal.fromByteArray(stream));

        return ret;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain MapVersion2ClazzVal, even when the members are equal.
        if (o == null || getClass() != o.getClass()) return false;

        final MapVersion2ClazzVal mapVersion2Clazz = (MapVersion2ClazzVal) o;

        // Each check treats two nulls as equal and a null against a non-null as different; the
        // first differing member ends the comparison.
        if (mUniqueIdentifier != null ? !mUniqueIdentifier.equals(mapVersion2Clazz.mUniqueIdentifier) : mapVersion2Clazz.mUniqueIdentifier != null)
            return false;
        if (mComfortMasterVolume != null ? !mComfortMasterVolume.equals(mapVersion2Clazz.mComfortMasterVolume) : mapVersion2Clazz.mComfortMasterVolume != null)
            return false;
        if (mBass != null ? !mBass.equals(mapVersion2Clazz.mBass) : mapVersion2Clazz.mBass != null)
            return false;
        if (mTreble != null ? !mTreble.equals(mapVersion2Clazz.mTreble) : mapVersion2Clazz.mTreble != null)
            return false;
        if (mAllowedAdjustments != null ? !mAllowedAdjustments.equals(mapVersion2Clazz.mAllowedAdjustments) : mapVersion2Clazz.mAllowedAdjustments != null)
            return false;
        if (mPowerOptimisation != null ? !mPowerOptimisation.equals(mapVersion2Clazz.mPowerOptimisation) : mapVersion2Clazz.mPowerOptimisation != null)
            return false;
        if (mNumMaxima != null ? !mNumMaxima.equals(mapVersion2Clazz.mNumMaxima) : mapVersion2Clazz.mNumMaxima != null)
            return false;

        return true;
    }

    @SerializedName("allowed_adjustments")
    @Nullable
    public MapAllowedAdjustments2Val getAllowedAdjustments() {
        return mAllowedAdjustments;
    }

    @SerializedName("bass")
    @Nullable
    public BassVal getBass() {
        return mBass;
    }

    @SerializedName("comfort_master_volume")
    @Nullable
    public MasterVolumeVal getComfortMasterVolume() {
        return mComfortMasterVolume;
    }

    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull final String name) {
        // Names match case-insensitively, so "bass" and "BASS" both reach getBass; the chain
        // checks names in the wire order.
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

        // Null here covers both an unknown name and a known member that is unset, so the result
        // alone cannot tell the two apart.
        return null;
    }

    @SerializedName("num_maxima")
    @Nullable
    public MapNumMaximaVal getNumMaxima() {
        return mNumMaxima;
    }

    @SerializedName("power_optimisation")
    @Nullable
    public PowerOptimisationConstantsVal getPowerOptimisation() {
        return mPowerOptimisation;
    }

    @SerializedName("treble")
    @Nullable
    public TrebleVal getTreble() {
        return mTreble;
    }

    @SerializedName("unique_identifier")
    @Nullable
    public MapUuidVal getUniqueIdentifier() {
        return mUniqueIdentifier;
    }

    @Override
    public int hashCode() {
        int result = 0;

        // Starting from 0, each member folds in as result = 31 * result + hash, with 0 for a null
        // member; e.g. with only the bass set, to hash h, the steps give h, 31h, 961h, 29791h and
        // finally 923521h, wrapping on int overflow.
        result = 31 * result + (mUniqueIdentifier != null ? mUniqueIdentifier.hashCode() : 0);
        result = 31 * result + (mComfortMasterVolume != null ? mComfortMasterVolume.hashCode() : 0);
        result = 31 * result + (mBass != null ? mBass.hashCode() : 0);
        result = 31 * result + (mTreble != null ? mTreble.hashCode() : 0);
        result = 31 * result + (mAllowedAdjustments != null ? mAllowedAdjustments.hashCode() : 0);
        result = 31 * result + (mPowerOptimisation != null ? mPowerOptimisation.hashCode() : 0);
        result = 31 * result + (mNumMaxima != null ? mNumMaxima.hashCode() : 0);

        return result;
    }

    /**
     * Each is-method calls equals on the argument with the stored member, so an unset member is
     * compared with null and, by the equals contract, gives false; a null argument throws
     * NullPointerException.
     */
    public boolean isAllowedAdjustments(@NonNull final MapAllowedAdjustments2Val value) {
        return value.equals(getAllowedAdjustments());
    }

    public boolean isBass(@NonNull final BassVal value) {
        return value.equals(getBass());
    }

    public boolean isComfortMasterVolume(@NonNull final MasterVolumeVal value) {
        return value.equals(getComfortMasterVolume());
    }

    public boolean isNumMaxima(@NonNull final MapNumMaximaVal value) {
        return value.equals(getNumMaxima());
    }

    public boolean isPowerOptimisation(@NonNull final PowerOptimisationConstantsVal value) {
        return value.equals(getPowerOptimisation());
    }

    public boolean isTreble(@NonNull final TrebleVal value) {
        return value.equals(getTreble());
    }

    public boolean isUniqueIdentifier(@NonNull final MapUuidVal value) {
        return value.equals(getUniqueIdentifier());
    }

    /**
     * Each setter stores the value as given, with null clearing the member, and always returns
     * true.
     */
    public boolean setAllowedAdjustments(@Nullable final MapAllowedAdjustments2Val value) {
        mAllowedAdjustments = value;

        return true;
    }

    public boolean setBass(@Nullable final BassVal value) {
        mBass = value;

        return true;
    }

    public boolean setComfortMasterVolume(@Nullable final MasterVolumeVal value) {
        mComfortMasterVolume = value;

        return true;
    }

    @Override
    public void setMemberValue(@NonNull final String name, @Nullable final SpapiValue value) {
        // Casts to the member's type, so a value of another type throws ClassCastException; a null
        // value passes the cast and clears the member, and an unknown name changes nothing.
        if ("UniqueIdentifier".equalsIgnoreCase(name)) {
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
            setAllowedAdjustments((MapAllowedAdjustments2Val) value);
        }
        if ("PowerOptimisation".equalsIgnoreCase(name)) {
            setPowerOptimisation((PowerOptimisationConstantsVal) value);
        }
        if ("NumMaxima".equalsIgnoreCase(name)) {
            setNumMaxima((MapNumMaximaVal) value);
        }
    }

    public boolean setNumMaxima(@Nullable final MapNumMaximaVal value) {
        mNumMaxima = value;

        return true;
    }

    public boolean setPowerOptimisation(@Nullable final PowerOptimisationConstantsVal value) {
        mPowerOptimisation = value;

        return true;
    }

    public boolean setTreble(@Nullable final TrebleVal value) {
        mTreble = value;

        return true;
    }

    public boolean setUniqueIdentifier(@Nullable final MapUuidVal value) {
        mUniqueIdentifier = value;

        return true;
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull final ByteArrayOutputStream stream) {
        Checks.checkNotNull(stream);

        // A null member writes no bytes, so the members after it land at earlier offsets than
        // fromByteArray expects.
        if (mUniqueIdentifier != null) {
            mUniqueIdentifier.toByteArray(stream);
        }
        if (mComfortMasterVolume != null) {
            mComfortMasterVolume.toByteArray(stream);
        }
        if (mBass != null) {
            mBass.toByteArray(stream);
        }
        if (mTreble != null) {
            mTreble.toByteArray(stream);
        }
        if (mAllowedAdjustments != null) {
            mAllowedAdjustments.toByteArray(stream);
        }
        if (mPowerOptimisation != null) {
            mPowerOptimisation.toByteArray(stream);
        }
        if (mNumMaxima != null) {
            mNumMaxima.toByteArray(stream);
        }

        // Returns the same stream it was given, letting a caller chain further writes.
        return stream;
    }

    @NonNull
    public MapAllowedAdjustments2Val getAllowedAdjustments(@NonNull final MapAllowedAdjustments2Val defaultValue) {
        // Java evaluates both arguments first, so Checks.checkNotNull runs on the default even
        // when the member is set; the same pattern repeats in each default-taking getter below.
        return Checks.elvis(mAllowedAdjustments, Checks.checkNotNull(defaultValue));
    }

    @NonNull
    public BassVal getBass(@NonNull final BassVal defaultValue) {
        return Checks.elvis(mBass, Checks.checkNotNull(defaultValue));
    }

    @NonNull
    public MasterVolumeVal getComfortMasterVolume(@NonNull final MasterVolumeVal defaultValue) {
        return Checks.elvis(mComfortMasterVolume, Checks.checkNotNull(defaultValue));
    }

    @NonNull
    public MapNumMaximaVal getNumMaxima(@NonNull final MapNumMaximaVal defaultValue) {
        return Checks.elvis(mNumMaxima, Checks.checkNotNull(defaultValue));
    }

    @NonNull
    public PowerOptimisationConstantsVal getPowerOptimisation(@NonNull final PowerOptimisationConstantsVal defaultValue) {
        return Checks.elvis(mPowerOptimisation, Checks.checkNotNull(defaultValue));
    }

    @NonNull
    public TrebleVal getTreble(@NonNull final TrebleVal defaultValue) {
        return Checks.elvis(mTreble, Checks.checkNotNull(defaultValue));
    }

    @NonNull
    public MapUuidVal getUniqueIdentifier(@NonNull final MapUuidVal defaultValue) {
        return Checks.elvis(mUniqueIdentifier, Checks.checkNotNull(defaultValue));
    }

}
