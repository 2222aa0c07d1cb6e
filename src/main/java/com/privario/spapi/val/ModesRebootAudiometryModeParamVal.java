/*
 * Wraps one optional 16-bit big-endian timeout as a struct that is decoded from and encoded to a
 * byte stream, compared, hashed and addressed by member name. `fromByteArray` reads the timeout
 * through its own decoder, and `toByteArray` writes it only when it is present. The name-based
 * `getMemberValue` and `setMemberValue` share the single field with the typed accessors.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ModesRebootAudiometryModeParamVal extends StructValue {
    public static final String BASE_NAME = "ModesRebootAudiometryModeParamVal";
    public static final int VERSION = 0;
    /**
     * 16 bits, the same width that `ModesRebootAudiometryModeParamTimeoutVal` reads through
     * `UInt16.SIZE`; `BYTES` is derived from it.
     */
    public static final int SIZE = 16;
    public static final int BYTES = Converters.bitsToBytes(SIZE);


    /*
     * Members
     */
    @Nullable
    private ModesRebootAudiometryModeParamTimeoutVal mTimeout;

    @NonNull
    public static ModesRebootAudiometryModeParamVal fromByteArray(
            @NonNull ByteArrayInputStream stream) {

        Checks.checkNotNull(stream);

        ModesRebootAudiometryModeParamVal ModesRebootAudiometryModeParamVal = new ModesRebootAudiometryModeParamVal();
        // The timeout is read from the current stream position, so the stream advances past its
        // two-byte encoding.
        ModesRebootAudiometryModeParamVal.setTimeout(ModesRebootAudiometryModeParamTimeoutVal.fromByteArray(stream));

        return ModesRebootAudiometryModeParamVal;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModesRebootAudiometryModeParamVal that = (ModesRebootAudiometryModeParamVal) o;

        // Two instances whose timeouts are both null compare equal; a null field against a set
        // field does not.
        if (mTimeout != null ? !mTimeout.equals(that.mTimeout) : that.mTimeout != null)
            return false;

        return true;
    }

    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String path) {
        SpapiValue memberValue = null;

        // The match ignores case; an unknown path, or an unset timeout, yields null.
        if ("Timeout".equalsIgnoreCase(path)) {
            memberValue = getTimeout();
        }

        return memberValue;
    }

    @SerializedName("timeout")
    @Nullable
    public ModesRebootAudiometryModeParamTimeoutVal getTimeout() {
        return mTimeout;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Folds the single field with the usual 31 multiplier; an unset timeout hashes to 0.
        result = 31 * result + (mTimeout != null ? mTimeout.hashCode() : 0);

        return result;
    }

    public boolean isTimeout(@NonNull ModesRebootAudiometryModeParamTimeoutVal timeout) {
        // Returns false when no timeout is stored, because the argument's `equals` receives null.
        return timeout.equals(getTimeout());
    }

    @Override
    public void setMemberValue(@NonNull String path, @Nullable SpapiValue member) {
        if ("Timeout".equalsIgnoreCase(path)) {
            // The unchecked cast throws `ClassCastException` for any other value type; null clears
            // the timeout, and other paths are ignored.
            setTimeout((ModesRebootAudiometryModeParamTimeoutVal) member);
        }
    }

    public boolean setTimeout(@Nullable ModesRebootAudiometryModeParamTimeoutVal timeout) {
        mTimeout = timeout;
        // Always reports success, and the range check lives in the timeout type rather than here.
        return true;
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream) {

        Checks.checkNotNull(stream);

        // An unset timeout contributes no bytes, so a later `fromByteArray` on that output would
        // find nothing to read.
        if (mTimeout != null) {
            mTimeout.toByteArray(stream);
        }
        return stream;
    }

    @NonNull
    public ModesRebootAudiometryModeParamTimeoutVal getTimeout(@NonNull ModesRebootAudiometryModeParamTimeoutVal orElse) {
        // The fallback is null-checked up front, so it must be non-null even when a timeout is
        // present.
        return Checks.elvis(mTimeout, Checks.checkNotNull(orElse));
    }
}
