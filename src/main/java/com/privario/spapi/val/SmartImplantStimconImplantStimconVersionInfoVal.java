/*
 * Wraps a single TwoDigitVersionVal as a 2-byte structure and hands reading, writing, comparison
 * and hashing to that one member.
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
 * Total Bytes : 2
 */
@SuppressWarnings({ "WeakerAccess" })
public class SmartImplantStimconImplantStimconVersionInfoVal extends StructValue {

    public static final String BASE_NAME = "SmartImplantStimconImplantStimconVersionInfoVal";
    public static final int VERSION = 0;
    public static final int SIZE = 2 * 8;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    @Nullable
    private TwoDigitVersionVal mVersion;

    @NonNull
    public static SmartImplantStimconImplantStimconVersionInfoVal fromByteArray(@NonNull ByteArrayInputStream input) {
        Checks.checkNotNull(input);
        SmartImplantStimconImplantStimconVersionInfoVal val = new SmartImplantStimconImplantStimconVersionInfoVal();

        // The version's own fromByteArray consumes the record's bytes; nothing else is read here.
        val.setVersion(TwoDigitVersionVal.fromByteArray(input));

        return val;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SmartImplantStimconImplantStimconVersionInfoVal that = (SmartImplantStimconImplantStimconVersionInfoVal) o;

        // Two instances are equal when both versions are null or the versions are equal.
        return mVersion != null ? mVersion.equals(that.mVersion) : that.mVersion == null;
    }

    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String name) {
        if ("Version".equalsIgnoreCase(name)) {
            return getVersion();
        }
        return null;
    }

    /**
     * Version. API: [get, set].
     */
    @SerializedName("version")
    @Nullable
    public TwoDigitVersionVal getVersion() {
        return mVersion;
    }

    @Override
    public int hashCode() {
        int result = 0;

        // With one field the result is 31 * 0 plus the version's hash, which is the version's hash
        // itself, or 0 when unset.
        result = 31 * result + (mVersion != null ? mVersion.hashCode() : 0);

        return result;
    }

    /**
     * Version. API: [get, set].
     */
    public boolean isVersion(@NonNull TwoDigitVersionVal value) {
        return value.equals(getVersion());
    }

    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue val) {
        // A value of another type fails the cast with ClassCastException; a null value clears the
        // version.
        if ("Version".equalsIgnoreCase(name)) {
            setVersion((TwoDigitVersionVal) val);
        }
    }

    /**
     * Version. API: [get, set].
     */
    public boolean setVersion(@Nullable TwoDigitVersionVal value) {
        mVersion = value;
        return true;
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream output) {
        Checks.checkNotNull(output);
        // When the version is unset nothing is written, so the output falls short of the declared
        // 2 bytes.
        if (mVersion != null) {
            mVersion.toByteArray(output);
        }
        return output;
    }

    /**
     * Version. API: [get, set].
     */
    @NonNull
    public TwoDigitVersionVal getVersion(@NonNull TwoDigitVersionVal defaultVal) {
        // Checks.checkNotNull runs on defaultVal before elvis, on every call, even when mVersion
        // is set.
        return Checks.elvis(mVersion, Checks.checkNotNull(defaultVal));
    }
}
