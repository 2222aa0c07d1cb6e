package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * An instance of the Structured Value {@link FirmwareUpdateActivateParamVal}.
 *
 * <p>
 * Represents an instance of the structured value {@link FirmwareUpdateActivateParamVal}
 * which is defined by the following data structure:
 * </p>
 *
 * <pre>
 * struct [FirmwareUpdateActivateParamVal, version 0] {
 *     FirmwareUpdateActivationMacVal mac;
 *     FirmwareUpdateActivateParamScheduleFlagVal schedule_flag;
 * }</pre>
 *
 * <p>
 * Note that this class is <strong>mutable for setters</strong>, but all other
 * methods are not.
 * </p>
 *
 * <h3>Details</h3>
 *
 * It uses the following datatypes:
 * <ul>
 * <li>{@link FirmwareUpdateActivationMacVal}</li>
 * <li>{@link FirmwareUpdateActivateParamScheduleFlagVal}</li>
 * </ul>
 *
 * @see FirmwareUpdateActivationMacVal
 * @see FirmwareUpdateActivateParamScheduleFlagVal
 */
public class FirmwareUpdateActivateParamVal extends StructValue {

    public static final String BASE_NAME = "FirmwareUpdateActivateParamVal";

    public static final int VERSION  = 0;

    /**
     * SIZE is a width in bits, not bytes. BYTES is the same width in whole bytes, so 136 bits
     * gives 17.
     */
    public static final int SIZE   = 136;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    @Nullable private FirmwareUpdateActivationMacVal mMac;
    @Nullable private FirmwareUpdateActivateParamScheduleFlagVal mScheduleFlag;

    /**
     * Create a {@link FirmwareUpdateActivateParamVal} from a {@link ByteArrayInputStream}, using the
     * serialization scheme specified from the struct, by deserializing each
     * member in the order specified in the struct.
     *
     * @param inputStream the {@link ByteArrayInputStream} to read the data from.
     * @return a new {@link FirmwareUpdateActivateParamVal} instance.
     * @throws NullPointerException if {@code inputStream} is null
     */
    @SuppressWarnings("WeakerAccess")
    @NonNull
    public static FirmwareUpdateActivateParamVal fromByteArray(@NonNull ByteArrayInputStream inputStream) {
        Checks.checkNotNull(inputStream);

        // Both members are read in struct order from one shared stream, mac first. Swapping the
        // two calls below would give the mac's bytes to the schedule flag. This order must match
        // the write order in toByteArray.
        FirmwareUpdateActivateParamVal newInstance = new FirmwareUpdateActivateParamVal();
        newInstance.setMac(FirmwareUpdateActivationMacVal.fromByteArray(inputStream));
        newInstance.setScheduleFlag(FirmwareUpdateActivateParamScheduleFlagVal.fromByteArray(inputStream));

        return newInstance;
    }

    /**
     * Compares the specified object with this instance for equality. Returns {@code true} if
     * and only if the specified object is also a {@link FirmwareUpdateActivateParamVal}
     * and all of its members are equal to those of this instance.
     *
     * @param obj the object to be compared with this instance for equality.
     * @return {@code true} if the specified object is equal to this instance.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // getClass is used rather than instanceof, so a subclass instance is never equal to this
        // class and equals stays symmetric.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        FirmwareUpdateActivateParamVal other = (FirmwareUpdateActivateParamVal) obj;
        // An unset member equals only an unset member, so two instances with nothing set are
        // equal.
        if (mMac != null ? !mMac.equals(other.mMac) : other.mMac != null) {
            return false;
        }

        if (mScheduleFlag != null ? !mScheduleFlag.equals(other.mScheduleFlag) : other.mScheduleFlag != null) {
            return false;
        }

        return true;
    }

    /**
     * @return the value for this field, or {@code null} if not currently set.
     */
    @SerializedName("mac")
    @SuppressWarnings("WeakerAccess")
    @Nullable
    public FirmwareUpdateActivationMacVal getMac() {
        return mMac;
    }

    /**
     * Member names match the struct names with case ignored, so "mac" and "MAC" both select the
     * mac. An unknown name returns null, the same result as an unset member.
     */
    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String memberName) {
        if ("Mac".equalsIgnoreCase(memberName)) {
            return getMac();
        }
        if ("ScheduleFlag".equalsIgnoreCase(memberName)) {
            return getScheduleFlag();
        }

        return null;
    }

    /**
     * @return the value for this field, or {@code null} if not currently set.
     */
    @SerializedName("schedule_flag")
    @SuppressWarnings("WeakerAccess")
    @Nullable
    public FirmwareUpdateActivateParamScheduleFlagVal getScheduleFlag() {
        return mScheduleFlag;
    }

    /**
     * Returns a hash code for this instance.
     * <p>
     * It is constructed by combining the contents of the structured value into an integer.
     *
     * @return a hash code for this instance.
     */
    @Override
    public int hashCode() {
        int result = 0;

        // This uses the same members in the same order as equals, so equal values hash alike. With
        // a mac hash of 2 and a schedule flag hash of 3 the result is 31 * 2 + 3 = 65. With
        // nothing set it is 0.
        result = 31 * result + (mMac != null ? mMac.hashCode() : 0);
        result = 31 * result + (mScheduleFlag != null ? mScheduleFlag.hashCode() : 0);

        return result;
    }

    /**
     * Test whether the member has the same value as the specified holder variable.
     * @param holder the holder to test equality against.
     * @return {@code true} if {@code holder} is the same as the value this
     *        structured value contains, {@code false} otherwise.
     *
     * @see #getMac()
     */
    public boolean isMac(@NonNull FirmwareUpdateActivationMacVal holder) {
        // Equality is tested from the holder's side, so an unset member gives false rather than an
        // exception.
        return holder.equals(getMac());
    }

    /**
     * Test whether the member has the same value as the specified holder variable.
     * @param holder the holder to test equality against.
     * @return {@code true} if {@code holder} is the same as the value this
     *        structured value contains, {@code false} otherwise.
     *
     * @see #getScheduleFlag()
     */
    public boolean isScheduleFlag(@NonNull FirmwareUpdateActivateParamScheduleFlagVal holder) {
        return holder.equals(getScheduleFlag());
    }

    /**
     * Names match as in getMemberValue, and an unknown name is ignored without error. A value of
     * the wrong type throws ClassCastException at the cast, while null clears the member.
     */
    @Override
    public void setMemberValue(@NonNull String memberName, @Nullable SpapiValue memberValue) {
        if ("Mac".equalsIgnoreCase(memberName)) {
            setMac((FirmwareUpdateActivationMacVal)memberValue);
        }
        if ("ScheduleFlag".equalsIgnoreCase(memberName)) {
            setScheduleFlag((FirmwareUpdateActivateParamScheduleFlagVal)memberValue);
        }
    }

    /**
     * Set the value for the {@code mac}.
     *
     * @param value the new mac for the structured value.
     * @see #getMac()
     * @return {@code true}, unconditionally.
     */
    @SuppressWarnings("UnusedReturnValue")
    public boolean setMac(@Nullable FirmwareUpdateActivationMacVal value) {
        this.mMac = value;
        return true;
    }

    /**
     * Set the value for the {@code schedule_flag}.
     *
     * @param value the new schedule_flag for the structured value.
     * @see #getScheduleFlag()
     * @return {@code true}, unconditionally.
     */
    @SuppressWarnings("UnusedReturnValue")
    public boolean setScheduleFlag(@Nullable FirmwareUpdateActivateParamScheduleFlagVal value) {
        this.mScheduleFlag = value;
        return true;
    }

    /**
     * Writes the members of this value, in struct order, to the specified stream.
     * Members that are not set are skipped.
     *
     * @param out the {@link ByteArrayOutputStream} to write this struct value's bytes to.
     * @return the {@link ByteArrayOutputStream} specified.
     * @throws NullPointerException if {@code out} is null
     */
    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream out) {
        Checks.checkNotNull(out);

        // An unset member writes nothing, so the output is then shorter than BYTES. The write
        // order must stay the same as the read order in fromByteArray.
        if (mMac != null) {
            mMac.toByteArray(out);
        }
        if (mScheduleFlag != null) {
            mScheduleFlag.toByteArray(out);
        }

        return out;
    }

    /**
     * Get the member.
     *
     * @param defaultValue the default value of {@link #getMac()}, if none is currently set.
     * @return the member, or {@code defaultValue}
     * if none is currently set.
     * @throws NullPointerException if {@code defaultValue} is null
     * @see #getMac()
     */
    @NonNull
    public FirmwareUpdateActivationMacVal getMac(@NonNull FirmwareUpdateActivationMacVal defaultValue) {
        // defaultValue is checked before elvis runs, so passing null throws even when the mac is
        // set.
        return Checks.elvis(mMac, Checks.checkNotNull(defaultValue));
    }

    /**
     * Get the member.
     *
     * @param defaultValue the default value of {@link #getScheduleFlag()}, if none is currently set.
     * @return the member, or {@code defaultValue}
     * if none is currently set.
     * @throws NullPointerException if {@code defaultValue} is null
     * @see #getScheduleFlag()
     */
    @NonNull
    public FirmwareUpdateActivateParamScheduleFlagVal getScheduleFlag(@NonNull FirmwareUpdateActivateParamScheduleFlagVal defaultValue) {
        return Checks.elvis(mScheduleFlag, Checks.checkNotNull(defaultValue));
    }
}
