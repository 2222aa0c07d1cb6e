/*
 * Holds six optional limits as one struct: an upper and a lower bound for each of master volume,
 * bass and treble. `fromByteArray` reads the six members in a fixed order (master volume upper
 * then lower, bass upper then lower, treble upper then lower). `toByteArray` writes them back in
 * that same order but skips any that are null. Typed getters, setters, is-checks and fallback
 * getters share the fields with the name-based `getMemberValue` and `setMemberValue`. `equals` and
 * `hashCode` both walk all six fields in the same order.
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
 * Class that represents the MVBT limits as a spapi value.
 */
public class MvbtLimitVal extends StructValue {

    public static final String BASE_NAME = "MvbtLimitVal";
    public static final int VERSION = 0;
    /**
     * Total encoded width in bits across all six members; `BYTES` is derived from it through
     * `Converters.bitsToBytes`.
     */
    public static final int SIZE = 48;
    public static final int BYTES = Converters.bitsToBytes(SIZE);


    /*
     * Members
     */
    @Nullable
    private MasterVolumeVal mMasterVolumeUpperLimit;

    /**
     * Each limit field stays null until it is set, either by decoding or by a setter.
     */
    @Nullable
    private MasterVolumeVal mMasterVolumeLowerLimit;

    @Nullable
    private BassVal mBassUpperLimit;

    @Nullable
    private BassVal mBassLowerLimit;

    @Nullable
    private TrebleVal mTrebleUpperLimit;
    @Nullable
    private TrebleVal mTrebleLowerLimit;

    @NonNull
    public static MvbtLimitVal fromByteArray(
            @NonNull ByteArrayInputStream stream) {

        // Fails fast on a null stream before any member decoding starts.
        Checks.checkNotNull(stream);

        MvbtLimitVal mvbtLimitVal = new MvbtLimitVal();
        // The order of these six reads defines the byte layout, and it must match `toByteArray`;
        // swapping two lines would assign bytes to the wrong limit, for example bass data landing
        // in a master volume field.
        mvbtLimitVal.setMasterVolumeUpperLimit(MasterVolumeVal.fromByteArray(stream));
        mvbtLimitVal.setMasterVolumeLowerLimit(MasterVolumeVal.fromByteArray(stream));
        mvbtLimitVal.setBassUpperLimit(BassVal.fromByteArray(stream));
        mvbtLimitVal.setBassLowerLimit(BassVal.fromByteArray(stream));
        mvbtLimitVal.setTrebleUpperLimit(TrebleVal.fromByteArray(stream));
        mvbtLimitVal.setTrebleLowerLimit(TrebleVal.fromByteArray(stream));

        return mvbtLimitVal;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MvbtLimitVal mvbtLimitVal = (MvbtLimitVal) o;

        // Fields are compared one at a time with null-safe checks, and the first mismatch returns
        // false; two instances with all six fields null are equal.
        if (mMasterVolumeUpperLimit != null ? !mMasterVolumeUpperLimit.equals(mvbtLimitVal.mMasterVolumeUpperLimit) : mvbtLimitVal.mMasterVolumeUpperLimit != null)
            return false;
        if (mMasterVolumeLowerLimit != null ? !mMasterVolumeLowerLimit.equals(mvbtLimitVal.mMasterVolumeLowerLimit) : mvbtLimitVal.mMasterVolumeLowerLimit != null)
            return false;
        if (mBassUpperLimit != null ? !mBassUpperLimit.equals(mvbtLimitVal.mBassUpperLimit) : mvbtLimitVal.mBassUpperLimit != null)
            return false;
        if (mBassLowerLimit != null ? !mBassLowerLimit.equals(mvbtLimitVal.mBassLowerLimit) : mvbtLimitVal.mBassLowerLimit != null)
            return false;
        if (mTrebleUpperLimit != null ? !mTrebleUpperLimit.equals(mvbtLimitVal.mTrebleUpperLimit) : mvbtLimitVal.mTrebleUpperLimit != null)
            return false;
        if (mTrebleLowerLimit != null ? !mTrebleLowerLimit.equals(mvbtLimitVal.mTrebleLowerLimit) : mvbtLimitVal.mTrebleLowerLimit != null)
            return false;

        return true;
    }

    @SerializedName("bass_lower_limit")
    @Nullable
    public BassVal getBassLowerLimit() {
        return mBassLowerLimit;
    }

    @SerializedName("bass_upper_limit")
    @Nullable
    public BassVal getBassUpperLimit() {
        return mBassUpperLimit;
    }

    @SerializedName("master_volume_lower_limit")
    @Nullable
    public MasterVolumeVal getMasterVolumeLowerLimit() {
        return mMasterVolumeLowerLimit;
    }

    @SerializedName("master_volume_upper_limit")
    @Nullable
    public MasterVolumeVal getMasterVolumeUpperLimit() {
        return mMasterVolumeUpperLimit;
    }

    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String path) {
        SpapiValue memberValue = null;

        // The path is matched case-insensitively against the six member names. An unrecognised
        // path returns null, and so does a recognised member that has not been set, so callers
        // cannot tell the two cases apart from the result.
        if ("MasterVolumeUpperLimit".equalsIgnoreCase(path)) {
            memberValue = getMasterVolumeUpperLimit();
        } else if ("MasterVolumeLowerLimit".equalsIgnoreCase(path)) {
            memberValue = getMasterVolumeLowerLimit();
        } else if ("BassUpperLimit".equalsIgnoreCase(path)) {
            memberValue = getBassUpperLimit();
        } else if ("BassLowerLimit".equalsIgnoreCase(path)) {
            memberValue = getBassLowerLimit();
        } else if ("TrebleUpperLimit".equalsIgnoreCase(path)) {
            memberValue = getTrebleUpperLimit();
        } else if ("TrebleLowerLimit".equalsIgnoreCase(path)) {
            memberValue = getTrebleLowerLimit();
        }

        return memberValue;
    }

    @SerializedName("treble_lower_limit")
    @Nullable
    public TrebleVal getTrebleLowerLimit() {
        return mTrebleLowerLimit;
    }

    @SerializedName("treble_upper_limit")
    @Nullable
    public TrebleVal getTrebleUpperLimit() {
        return mTrebleUpperLimit;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Folds the fields in the same order as `equals` with a 31 multiplier, and int arithmetic
        // wraps on overflow. With only `mMasterVolumeUpperLimit` set, hashing to h, the result is
        // h multiplied by 31 five more times, that is h × 28629151. With all six fields null it
        // stays 0.
        result = 31 * result + (mMasterVolumeUpperLimit != null ? mMasterVolumeUpperLimit.hashCode() : 0);
        result = 31 * result + (mMasterVolumeLowerLimit != null ? mMasterVolumeLowerLimit.hashCode() : 0);
        result = 31 * result + (mBassUpperLimit != null ? mBassUpperLimit.hashCode() : 0);
        result = 31 * result + (mBassLowerLimit != null ? mBassLowerLimit.hashCode() : 0);
        result = 31 * result + (mTrebleUpperLimit != null ? mTrebleUpperLimit.hashCode() : 0);
        result = 31 * result + (mTrebleLowerLimit != null ? mTrebleLowerLimit.hashCode() : 0);

        return result;
    }

    public boolean isBassLowerLimit(@NonNull BassVal value) {
        // Each is-check calls `equals` on the argument, so it returns false when the matching
        // limit is unset instead of throwing.
        return value.equals(getBassLowerLimit());
    }

    public boolean isBassUpperLimit(@NonNull BassVal value) {
        return value.equals(getBassUpperLimit());
    }

    public boolean isMasterVolumeLowerLimit(@NonNull MasterVolumeVal value) {
        return value.equals(getMasterVolumeLowerLimit());
    }

    public boolean isMasterVolumeUpperLimit(@NonNull MasterVolumeVal value) {
        return value.equals(getMasterVolumeUpperLimit());
    }

    public boolean isTrebleLowerLimit(@NonNull TrebleVal value) {
        return value.equals(getTrebleLowerLimit());
    }

    public boolean isTrebleUpperLimit(@NonNull TrebleVal value) {
        return value.equals(getTrebleUpperLimit());
    }

    public boolean setBassLowerLimit(@Nullable BassVal value) {
        mBassLowerLimit = value;
        // Each setter stores its value as given and always returns true. Nothing here compares a
        // lower limit with its upper limit.
        return true;
    }

    public boolean setBassUpperLimit(@Nullable BassVal value) {
        mBassUpperLimit = value;
        return true;
    }

    public boolean setMasterVolumeLowerLimit(@Nullable MasterVolumeVal value) {
        mMasterVolumeLowerLimit = value;
        return true;
    }

    public boolean setMasterVolumeUpperLimit(@Nullable MasterVolumeVal value) {
        mMasterVolumeUpperLimit = value;
        return true;
    }

    @Override
    public void setMemberValue(@NonNull String path, @Nullable SpapiValue value) {
        // These are separate if blocks, not an else-if chain, but because the six names differ at
        // most one setter runs per call. The casts are unchecked, so passing, say, a `BassVal`
        // under "TrebleUpperLimit" throws `ClassCastException`. An unknown path changes nothing.
        if ("MasterVolumeUpperLimit".equalsIgnoreCase(path)) {
            setMasterVolumeUpperLimit((MasterVolumeVal) value);
        }
        if ("MasterVolumeLowerLimit".equalsIgnoreCase(path)) {
            setMasterVolumeLowerLimit((MasterVolumeVal) value);
        }
        if ("BassUpperLimit".equalsIgnoreCase(path)) {
            setBassUpperLimit((BassVal) value);
        }
        if ("BassLowerLimit".equalsIgnoreCase(path)) {
            setBassLowerLimit((BassVal) value);
        }
        if ("TrebleUpperLimit".equalsIgnoreCase(path)) {
            setTrebleUpperLimit((TrebleVal) value);
        }
        if ("TrebleLowerLimit".equalsIgnoreCase(path)) {
            setTrebleLowerLimit((TrebleVal) value);
        }
    }

    public boolean setTrebleLowerLimit(@Nullable TrebleVal value) {
        mTrebleLowerLimit = value;
        return true;
    }

    public boolean setTrebleUpperLimit(@Nullable TrebleVal value) {
        mTrebleUpperLimit = value;
        return true;
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream outputStream) {

        Checks.checkNotNull(outputStream);

        // Present members are appended in the same order that `fromByteArray` reads them. If both
        // bass limits are null, their bytes are missing and the treble bytes move forward, so
        // decoding that output would read treble data into the bass fields.
        if (mMasterVolumeUpperLimit != null) {
            mMasterVolumeUpperLimit.toByteArray(outputStream);
        }

        if (mMasterVolumeLowerLimit != null) {
            mMasterVolumeLowerLimit.toByteArray(outputStream);
        }

        if (mBassUpperLimit != null) {
            mBassUpperLimit.toByteArray(outputStream);
        }

        if (mBassLowerLimit != null) {
            mBassLowerLimit.toByteArray(outputStream);
        }
        if (mTrebleUpperLimit != null) {
            mTrebleUpperLimit.toByteArray(outputStream);
        }

        if (mTrebleLowerLimit != null) {
            mTrebleLowerLimit.toByteArray(outputStream);
        }

        // Returns the same stream it was given, so a caller can chain further writes onto it.
        return outputStream;
    }

    @NonNull
    public BassVal getBassLowerLimit(@NonNull BassVal orElse) {
        // Each fallback getter null-checks `orElse` first, then returns the stored limit if there
        // is one and otherwise returns `orElse`.
        return Checks.elvis(mBassLowerLimit, Checks.checkNotNull(orElse));
    }

    @NonNull
    public BassVal getBassUpperLimit(@NonNull BassVal orElse) {
        return Checks.elvis(mBassUpperLimit, Checks.checkNotNull(orElse));
    }

    @NonNull
    public MasterVolumeVal getMasterVolumeLowerLimit(@NonNull MasterVolumeVal orElse) {
        return Checks.elvis(mMasterVolumeLowerLimit, Checks.checkNotNull(orElse));
    }

    @NonNull
    public MasterVolumeVal getMasterVolumeUpperLimit(@NonNull MasterVolumeVal orElse) {
        return Checks.elvis(mMasterVolumeUpperLimit, Checks.checkNotNull(orElse));
    }

    @NonNull
    public TrebleVal getTrebleLowerLimit(@NonNull TrebleVal orElse) {
        return Checks.elvis(mTrebleLowerLimit, Checks.checkNotNull(orElse));
    }

    @NonNull
    public TrebleVal getTrebleUpperLimit(@NonNull TrebleVal orElse) {
        // The same fallback rule applies to the treble upper limit: a null `orElse` is rejected
        // even when a limit is stored.
        return Checks.elvis(mTrebleUpperLimit, Checks.checkNotNull(orElse));
    }
}
