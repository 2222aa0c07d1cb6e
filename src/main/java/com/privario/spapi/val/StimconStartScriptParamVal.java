package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * A two-member struct read and written in a fixed order: NumOfLoops first, then
 * ClearTelemetryBuffers. SIZE is in bits, and BYTES is that count converted to bytes.
 */
public class StimconStartScriptParamVal extends StructValue {

    public static final String BASE_NAME = "StimconStartScriptParamVal";
    public static final int VERSION = 0;
    public static final int SIZE = 16;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    @Nullable
    private NumOfLoopsVal mNumOfLoops;

    @Nullable
    private ClearTelemetryBuffersVal mClearTelemetryBuffers;

    @NonNull
    public static StimconStartScriptParamVal fromByteArray(@NonNull ByteArrayInputStream in) {
        Checks.checkNotNull(in);
        StimconStartScriptParamVal instance = new StimconStartScriptParamVal();

        // Both members read from the same stream in wire order. Swapping these two lines would
        // hand each reader the other member's bytes.
        instance.setNumOfLoops(NumOfLoopsVal.fromByteArray(in));
        instance.setClearTelemetryBuffers(ClearTelemetryBuffersVal.fromByteArray(in));
        return instance;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        StimconStartScriptParamVal other = (StimconStartScriptParamVal) o;

        // Null-safe comparison. Two unset members count as equal, and a set member never equals an
        // unset one.
        if (mNumOfLoops != null ? !mNumOfLoops.equals(other.mNumOfLoops) : other.mNumOfLoops != null) {
            return false;
        }
        if (mClearTelemetryBuffers != null ? !mClearTelemetryBuffers.equals(other.mClearTelemetryBuffers) : other.mClearTelemetryBuffers != null) {
            return false;
        }

        return true;
    }

    /**
     * Gets the clear telemetry buffers.
     *
     * @return the clear telemetry buffers.
     */
    @Nullable
    @SerializedName("clear_telemetry_buffers")
    public ClearTelemetryBuffersVal getClearTelemetryBuffers() {
        return mClearTelemetryBuffers;
    }

    /**
     * Gets the value of the supplied member name; <code>null</code> if the member name is not valid.
     *
     * @param memberName name of the member to get (case insensitive).
     * @return the member value; <code>null</code> if the member name is not valid.
     */
    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String memberName) {
        // The match ignores case. A null result means either an unknown name or a known member
        // that is unset, and the caller cannot tell which.
        if ("NumOfLoops".equalsIgnoreCase(memberName)) {
            return getNumOfLoops();
        } else if ("ClearTelemetryBuffers".equalsIgnoreCase(memberName)) {
            return getClearTelemetryBuffers();
        }

        return null;
    }

    /**
     * Gets the num of loops.
     *
     * @return the num of loops.
     */
    @Nullable
    @SerializedName("num_of_loops")
    public NumOfLoopsVal getNumOfLoops() {
        return mNumOfLoops;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals so that equal structs hash alike. An unset member
        // contributes 0.
        int result = mNumOfLoops != null ? mNumOfLoops.hashCode() : 0;

        result = 31 * result + (mClearTelemetryBuffers != null ? mClearTelemetryBuffers.hashCode() : 0);

        return result;
    }

    /**
     * Queries whether or not 'ClearTelemetryBuffers' is equal to the specified value.
     *
     * @param value the value to compare against
     * @return <code>true</code> if 'ClearTelemetryBuffers' is equal to the specified value; <code>false</code> otherwise.
     */
    public boolean isClearTelemetryBuffers(@NonNull ClearTelemetryBuffersVal value) {
        // Calls equals on the argument, so an unset member gives false rather than a
        // NullPointerException.
        return value.equals(getClearTelemetryBuffers());
    }

    /**
     * Queries whether or not 'NumOfLoops' is equal to the specified value.
     *
     * @param value the value to compare against
     * @return <code>true</code> if 'NumOfLoops' is equal to the specified value; <code>false</code> otherwise.
     */
    public boolean isNumOfLoops(@NonNull NumOfLoopsVal value) {
        return value.equals(getNumOfLoops());
    }

    /**
     * Sets the clear telemetry buffers.
     *
     * @param clearTelemetryBuffers the value.
     * @return always <code>true</code>.
     */
    public boolean setClearTelemetryBuffers(@Nullable ClearTelemetryBuffersVal clearTelemetryBuffers) {
        // Nothing is validated, and null clears the member. The true result carries no
        // information.
        mClearTelemetryBuffers = clearTelemetryBuffers;
        return true;
    }

    /**
     * Sets the value of the supplied member name.
     *
     * @param memberName  name of the member to set (case insensitive).
     * @param memberValue value to set.
     * @throws ClassCastException  if the member is of an incompatible type.
     */
    @Override
    public void setMemberValue(@NonNull String memberName, @Nullable SpapiValue memberValue) {
        // Unknown names are ignored silently. A null value passes the cast and clears the member,
        // while a value of the wrong type throws ClassCastException.
        if ("NumOfLoops".equalsIgnoreCase(memberName)) {
            setNumOfLoops((NumOfLoopsVal) memberValue);
        }
        if ("ClearTelemetryBuffers".equalsIgnoreCase(memberName)) {
            setClearTelemetryBuffers((ClearTelemetryBuffersVal) memberValue);
        }
    }

    /**
     * Sets the num of loops.
     *
     * @param numOfLoops the value.
     * @return always <code>true</code>.
     */
    public boolean setNumOfLoops(@Nullable NumOfLoopsVal numOfLoops) {
        mNumOfLoops = numOfLoops;
        return true;
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream out) {
        Checks.checkNotNull(out);
        // Unset members are skipped, so a partly filled struct writes fewer than BYTES bytes. The
        // order must match fromByteArray.
        if (mNumOfLoops != null) {
            mNumOfLoops.toByteArray(out);
        }
        if (mClearTelemetryBuffers != null) {
            mClearTelemetryBuffers.toByteArray(out);
        }
        return out;
    }

    /**
     * Gets the clear telemetry buffers.
     *
     * @param defaultValue default value to use if not set.
     * @return the value; <code>defaultValue</code> if not set.
     */
    @NonNull
    public ClearTelemetryBuffersVal getClearTelemetryBuffers(@NonNull ClearTelemetryBuffersVal defaultValue) {
        // A null default is rejected even when the member is set.
        Checks.checkNotNull(defaultValue);

        return Checks.elvis(mClearTelemetryBuffers, defaultValue);
    }

    /**
     * Gets the num of loops.
     *
     * @param defaultValue default value to use if not set.
     * @return the value; <code>defaultValue</code> if not set.
     */
    @NonNull
    public NumOfLoopsVal getNumOfLoops(@NonNull NumOfLoopsVal defaultValue) {
        Checks.checkNotNull(defaultValue);

        return Checks.elvis(mNumOfLoops, defaultValue);
    }

}
