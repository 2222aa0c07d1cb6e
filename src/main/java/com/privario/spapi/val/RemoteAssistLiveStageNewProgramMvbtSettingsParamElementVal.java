package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Fixed-layout struct of five members. They are always read and written in this order: allowed
 * adjustments, MVBT limit, comfort master volume, bass, treble.
 */
public class RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal extends StructValue {
    public static final String BASE_NAME = "RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal";
    public static final int VERSION = 0;
    /**
     * SIZE is in bits and BYTES is derived from it. For example, 80 bits gives 10 bytes.
     */
    public static final int SIZE = 80;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    @Nullable private MapAllowedAdjustments2Val mAllowedAdjustments;
    @Nullable private MvbtLimitVal mMvbtLimit;
    @Nullable private MasterVolumeVal mComfortMasterVolume;
    @Nullable private BassVal mBass;
    @Nullable private TrebleVal mTreble;

    public RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal() {
        super();
    }

    @NonNull
    public static RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal fromByteArray(@NonNull ByteArrayInputStream inputStream) {
        Checks.checkNotNull(inputStream);
        RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal value = new RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal();

        // Every member consumes its bytes from the same stream. Reordering these reads, or
        // changing the order in toByteArray without this one, shifts all the following members
        // onto the wrong bytes.
        value.setAllowedAdjustments(MapAllowedAdjustments2Val.fromByteArray(inputStream));
        value.setMvbtLimit(MvbtLimitVal.fromByteArray(inputStream));
        value.setComfortMasterVolume(MasterVolumeVal.fromByteArray(inputStream));
        value.setBass(BassVal.fromByteArray(inputStream));
        value.setTreble(TrebleVal.fromByteArray(inputStream));

        return value;
    }

    @Override
    public int hashCode() {
        int result;
        result = 0;
        // Folds the five members in declaration order with a factor of 31, and a null member
        // contributes 0. Changing the member order changes every hash.
        result = 31 * result + (mAllowedAdjustments != null ? mAllowedAdjustments.hashCode() : 0);
        result = 31 * result + (mMvbtLimit != null ? mMvbtLimit.hashCode() : 0);
        result = 31 * result + (mComfortMasterVolume != null ? mComfortMasterVolume.hashCode() : 0);
        result = 31 * result + (mBass != null ? mBass.hashCode() : 0);
        result = 31 * result + (mTreble != null ? mTreble.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a subclass instance is never equal to this type, and
        // equality stays symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal that = (RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal) o;

        if (mAllowedAdjustments != null ? !mAllowedAdjustments.equals(that.mAllowedAdjustments) : that.mAllowedAdjustments != null)
            return false;
        if (mMvbtLimit != null ? !mMvbtLimit.equals(that.mMvbtLimit) : that.mMvbtLimit != null) return false;
        if (mComfortMasterVolume != null ? !mComfortMasterVolume.equals(that.mComfortMasterVolume) : that.mComfortMasterVolume != null)
            return false;
        if (mBass != null ? !mBass.equals(that.mBass) : that.mBass != null) return false;
        return mTreble != null ? mTreble.equals(that.mTreble) : that.mTreble == null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream outputStream) {
        Checks.checkNotNull(outputStream);
        // Null members are skipped and write nothing, so the stream is shorter than BYTES unless
        // all five are set. The write order must mirror fromByteArray.
        if (mAllowedAdjustments != null) {
            mAllowedAdjustments.toByteArray(outputStream);
        }
        if (mMvbtLimit != null) {
            mMvbtLimit.toByteArray(outputStream);
        }
        if (mComfortMasterVolume != null) {
            mComfortMasterVolume.toByteArray(outputStream);
        }
        if (mBass != null) {
            mBass.toByteArray(outputStream);
        }
        if (mTreble != null) {
            mTreble.toByteArray(outputStream);
        }
        return outputStream;
    }

    /**
     * Get the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mAllowedAdjustments} value.
     *
     * @return the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mAllowedAdjustments} value unboxed (if not null) or <code>null</code> otherwise.
     */
    @SerializedName("allowed_adjustments")
    @Nullable
    public MapAllowedAdjustments2Val getAllowedAdjustments() {
        return mAllowedAdjustments;
    }

    /**
     * Get the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mAllowedAdjustments} value.
     *
     * @param ifNull the default value to return if the value is null.
     * @return the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mAllowedAdjustments} value unboxed (if not null) or ifNull if the value is null.
     */
    @NonNull
    public MapAllowedAdjustments2Val getAllowedAdjustments(@NonNull MapAllowedAdjustments2Val ifNull) {
        // The default is validated before the member is checked, so passing null throws even when
        // the member has a value.
        return Checks.elvis(mAllowedAdjustments, Checks.checkNotNull(ifNull));
    }

    /**
     * Set the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mAllowedAdjustments} value.
     *
     * @param value the new value to boxed.
     * @return always <code>true</code>.
     */
    public boolean setAllowedAdjustments(@Nullable MapAllowedAdjustments2Val value) {
        mAllowedAdjustments = value;
        // The result is always true, whether the value is null or not.
        return true;
    }

    /**
     * Determine if the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mAllowedAdjustments} matches a expected value.
     *
     * @param expected the value to compare
     * @return <code>true</code> if the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mAllowedAdjustments} matches the expected value; <code>false</code> otherwise.
     */
    public boolean isAllowedAdjustments(@NonNull MapAllowedAdjustments2Val expected) {
        // A null member gives false, because the comparison is made on the expected value. Passing
        // a null expected throws a NullPointerException.
        return expected.equals(getAllowedAdjustments());
    }

    /**
     * Get the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mMvbtLimit} value.
     *
     * @return the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mMvbtLimit} value unboxed (if not null) or <code>null</code> otherwise.
     */
    @SerializedName("mvbt_limit")
    @Nullable
    public MvbtLimitVal getMvbtLimit() {
        return mMvbtLimit;
    }

    /**
     * Get the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mMvbtLimit} value.
     *
     * @param ifNull the default value to return if the value is null.
     * @return the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mMvbtLimit} value unboxed (if not null) or ifNull if the value is null.
     */
    @NonNull
    public MvbtLimitVal getMvbtLimit(@NonNull MvbtLimitVal ifNull) {
        return Checks.elvis(mMvbtLimit, Checks.checkNotNull(ifNull));
    }

    /**
     * Set the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mMvbtLimit} value.
     *
     * @param value the new value to boxed.
     * @return always <code>true</code>.
     */
    public boolean setMvbtLimit(@Nullable MvbtLimitVal value) {
        mMvbtLimit = value;
        return true;
    }

    /**
     * Determine if the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mMvbtLimit} matches a expected value.
     *
     * @param expected the value to compare
     * @return <code>true</code> if the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mMvbtLimit} matches the expected value; <code>false</code> otherwise.
     */
    public boolean isMvbtLimit(@NonNull MvbtLimitVal expected) {
        return expected.equals(getMvbtLimit());
    }

    /**
     * Get the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mComfortMasterVolume} value.
     *
     * @return the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mComfortMasterVolume} value unboxed (if not null) or <code>null</code> otherwise.
     */
    @SerializedName("comfort_master_volume")
    @Nullable
    public MasterVolumeVal getComfortMasterVolume() {
        return mComfortMasterVolume;
    }

    /**
     * Get the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mComfortMasterVolume} value.
     *
     * @param ifNull the default value to return if the value is null.
     * @return the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mComfortMasterVolume} value unboxed (if not null) or ifNull if the value is null.
     */
    @NonNull
    public MasterVolumeVal getComfortMasterVolume(@NonNull MasterVolumeVal ifNull) {
        return Checks.elvis(mComfortMasterVolume, Checks.checkNotNull(ifNull));
    }

    /**
     * Set the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mComfortMasterVolume} value.
     *
     * @param value the new value to boxed.
     * @return always <code>true</code>.
     */
    public boolean setComfortMasterVolume(@Nullable MasterVolumeVal value) {
        mComfortMasterVolume = value;
        return true;
    }

    /**
     * Determine if the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mComfortMasterVolume} matches a expected value.
     *
     * @param expected the value to compare
     * @return <code>true</code> if the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mComfortMasterVolume} matches the expected value; <code>false</code> otherwise.
     */
    public boolean isComfortMasterVolume(@NonNull MasterVolumeVal expected) {
        return expected.equals(getComfortMasterVolume());
    }

    /**
     * Get the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mBass} value.
     *
     * @return the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mBass} value unboxed (if not null) or <code>null</code> otherwise.
     */
    @SerializedName("bass")
    @Nullable
    public BassVal getBass() {
        return mBass;
    }

    /**
     * Get the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mBass} value.
     *
     * @param ifNull the default value to return if the value is null.
     * @return the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mBass} value unboxed (if not null) or ifNull if the value is null.
     */
    @NonNull
    public BassVal getBass(@NonNull BassVal ifNull) {
        return Checks.elvis(mBass, Checks.checkNotNull(ifNull));
    }

    /**
     * Set the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mBass} value.
     *
     * @param value the new value to boxed.
     * @return always <code>true</code>.
     */
    public boolean setBass(@Nullable BassVal value) {
        mBass = value;
        return true;
    }

    /**
     * Determine if the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mBass} matches a expected value.
     *
     * @param expected the value to compare
     * @return <code>true</code> if the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mBass} matches the expected value; <code>false</code> otherwise.
     */
    public boolean isBass(@NonNull BassVal expected) {
        return expected.equals(getBass());
    }

    /**
     * Get the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mTreble} value.
     *
     * @return the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mTreble} value unboxed (if not null) or <code>null</code> otherwise.
     */
    @SerializedName("treble")
    @Nullable
    public TrebleVal getTreble() {
        return mTreble;
    }

    /**
     * Get the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mTreble} value.
     *
     * @param ifNull the default value to return if the value is null.
     * @return the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mTreble} value unboxed (if not null) or ifNull if the value is null.
     */
    @NonNull
    public TrebleVal getTreble(@NonNull TrebleVal ifNull) {
        return Checks.elvis(mTreble, Checks.checkNotNull(ifNull));
    }

    /**
     * Set the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mTreble} value.
     *
     * @param value the new value to boxed.
     * @return always <code>true</code>.
     */
    public boolean setTreble(@Nullable TrebleVal value) {
        mTreble = value;
        return true;
    }

    /**
     * Determine if the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mTreble} matches a expected value.
     *
     * @param expected the value to compare
     * @return <code>true</code> if the {@link RemoteAssistLiveStageNewProgramMvbtSettingsParamElementVal#mTreble} matches the expected value; <code>false</code> otherwise.
     */
    public boolean isTreble(@NonNull TrebleVal expected) {
        return expected.equals(getTreble());
    }

    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String id) {
        // The lookup is case-insensitive on member names, for example "comfortmastervolume", not
        // on serialized keys such as "comfort_master_volume". An unknown id returns null, which is
        // indistinguishable from an unset member.
        if ("AllowedAdjustments".equalsIgnoreCase(id)) {
            return getAllowedAdjustments();
        }

        if ("MvbtLimit".equalsIgnoreCase(id)) {
            return getMvbtLimit();
        }

        if ("ComfortMasterVolume".equalsIgnoreCase(id)) {
            return getComfortMasterVolume();
        }

        if ("Bass".equalsIgnoreCase(id)) {
            return getBass();
        }

        if ("Treble".equalsIgnoreCase(id)) {
            return getTreble();
        }

        return null;
    }

    @Override
    public void setMemberValue(@NonNull String id, @Nullable SpapiValue value) {
        if ("AllowedAdjustments".equalsIgnoreCase(id)) {
            // A value of the wrong type throws a ClassCastException here. Null unsets the member,
            // and an id that matches no branch is silently ignored.
            setAllowedAdjustments((MapAllowedAdjustments2Val) value);
        }

        if ("MvbtLimit".equalsIgnoreCase(id)) {
            setMvbtLimit((MvbtLimitVal) value);
        }

        if ("ComfortMasterVolume".equalsIgnoreCase(id)) {
            setComfortMasterVolume((MasterVolumeVal) value);
        }

        if ("Bass".equalsIgnoreCase(id)) {
            setBass((BassVal) value);
        }

        if ("Treble".equalsIgnoreCase(id)) {
            setTreble((TrebleVal) value);
        }
    }
}
