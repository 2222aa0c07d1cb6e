package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Version info of the SP STIMCON, holding a two-digit version.
 */
public class SmartImplantStimconSpStimconVersionInfoVal extends StructValue {

    public static final int VERSION = 0;
    /**
     * SIZE is the bit width of the single version field, and BYTES is derived from it, so the two
     * change together.
     */
    public static final int SIZE = 16;
    public static final int BYTES = Converters.bitsToBytes(SIZE);
    public static final String BASE_NAME = "SmartImplantStimconSpStimconVersionInfoVal";

    @Nullable
    private TwoDigitVersionVal mVersion;

    /**
     * Reads only the version field. That read consumes the field's bytes, leaving the stream
     * positioned at whatever value follows.
     */
    @NonNull
    public static SmartImplantStimconSpStimconVersionInfoVal fromByteArray(@NonNull ByteArrayInputStream inputStream) {

        Checks.checkNotNull(inputStream);

        //-----------------------------------------------------------------
        // Creates instance to be populated
        //-----------------------------------------------------------------
        SmartImplantStimconSpStimconVersionInfoVal val = new SmartImplantStimconSpStimconVersionInfoVal();

        val.setVersion(TwoDigitVersionVal.fromByteArray(inputStream));

        return val;
    }

    /**
     * Default constructor.
     */
    public SmartImplantStimconSpStimconVersionInfoVal() {
    }

    /**
     * Uses getClass, so subclasses never compare equal. Two null versions are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SmartImplantStimconSpStimconVersionInfoVal that = (SmartImplantStimconSpStimconVersionInfoVal) o;

        if (mVersion != null ? !mVersion.equals(that.mVersion) : that.mVersion != null)
            return false;

        return true;
    }

    /**
     * The key "Version" matches case-insensitively, and any other key returns null.
     */
    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String key) {
        if ( "Version".equalsIgnoreCase(key)) {
            return getVersion();
        }
        return null;
    }

    /**
     * Version name for Version field
     */
    @SerializedName("version")
    @Nullable
    public TwoDigitVersionVal getVersion() {
        return mVersion;
    }

    /**
     * Starts at 0 and multiplies by 31 before adding. With one field, the result equals the
     * version's hash, or 0 when the version is null.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (mVersion != null ? mVersion.hashCode() : 0);
        return result;
    }

    /**
     * Version of the Version field to compare against. This is commonly used to verify what is set for the Version field in the
     * SP API. To automatically apply default values to uninitialised fields, prefer <a href="#getVersion()">cfg.getVersion()</a> instead.
     *
     * @param defaultValue The default value of the Version property.
     *
     * @return True if the Version is equal to the specified defaultValue, false otherwise.
     */
    public boolean isVersion(@NonNull TwoDigitVersionVal defaultValue) {
        return defaultValue.equals(getVersion());
    }

    /**
     * Any key other than "Version" is ignored without error. A value that is not a
     * TwoDigitVersionVal throws ClassCastException.
     */
    @Override
    public void setMemberValue(@NonNull String key, @Nullable SpapiValue value) {
        if ( "Version".equalsIgnoreCase(key) ) {
            setVersion((TwoDigitVersionVal) value);
        }
    }

    /**
     * Setter for the Version field.
     *
     * @param value The Version value.
     */
    public boolean setVersion(@Nullable TwoDigitVersionVal value) {
        mVersion = value;
        return true;
    }

    /**
     * A null version writes nothing and leaves the stream unchanged.
     */
    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream outputStream) {

        Checks.checkNotNull(outputStream);

        if (mVersion != null) {
            mVersion.toByteArray(outputStream);
        }

        return outputStream;
    }

    /**
     * Getter with default for Version.
     *
     * @param value The default value of the Version field.
     *
     * @return The current value of the Version field, or the supplied default if the value is null.
     */
    @NonNull
    public TwoDigitVersionVal getVersion(@NonNull TwoDigitVersionVal value) {
        // The default is checked even when the version is set, because both arguments are
        // evaluated before elvis runs.
        return Checks.elvis(mVersion, Checks.checkNotNull(value));
    }
}
