/*
 * Holds a structure with one optional member, the stimulation mode, and moves it between a byte
 * stream and an object. fromByteArray reads that member from the stream and toByteArray writes it
 * back. getMemberValue and setMemberValue reach it by a case-insensitive name.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class MeasurementMeasureImpedanceParamVal extends StructValue {
    public static final String BASE_NAME = "MeasurementMeasureImpedanceParamVal";
    /**
     * SIZE is a bit count, and BYTES is derived from it by Converters.bitsToBytes.
     */
    public static final int SIZE = 8;
    public static final int BYTES = Converters.bitsToBytes(SIZE);
    public static final int VERSION = 0;
    @Nullable
    private MeasurementMeasureImpedanceParamStimulationModeVal mStimulationMode;

    @NonNull
    public static MeasurementMeasureImpedanceParamVal fromByteArray(@NonNull final ByteArrayInputStream stream) {
        Checks.checkNotNull(stream);

        final MeasurementMeasureImpedanceParamVal ret = new MeasurementMeasureImpedanceParamVal();

        ret.setStimulationMode(MeasurementMeasureImpedanceParamStimulationModeVal.fromByteArray(stream));

        return ret;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // The getClass comparison excludes subclasses, and two unset stimulation modes count as
        // equal.
        if (o == null || getClass() != o.getClass()) return false;

        final MeasurementMeasureImpedanceParamVal measureImpedanceParam = (MeasurementMeasureImpedanceParamVal) o;

        if (mStimulationMode != null ? !mStimulationMode.equals(measureImpedanceParam.mStimulationMode) : measureImpedanceParam.mStimulationMode != null)
            return false;

        return true;
    }

    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull final String name) {
        if ("StimulationMode".equalsIgnoreCase(name)) {
            return getStimulationMode();
        }

        // Null stands for both an unknown name and an unset member.
        return null;
    }

    @SerializedName("stimulation_mode")
    @Nullable
    public MeasurementMeasureImpedanceParamStimulationModeVal getStimulationMode() {
        return mStimulationMode;
    }

    @Override
    public int hashCode() {
        int result = 0;

        // With one member the result is just that member's hash, since 31 * 0 adds nothing, or 0
        // when the member is unset.
        result = 31 * result + (mStimulationMode != null ? mStimulationMode.hashCode() : 0);

        return result;
    }

    /**
     * Calls equals on the argument, so the result is false when the member is unset, and a null
     * argument throws.
     */
    public boolean isStimulationMode(@NonNull final MeasurementMeasureImpedanceParamStimulationModeVal value) {
        return value.equals(getStimulationMode());
    }

    @Override
    public void setMemberValue(@NonNull final String name, @Nullable final SpapiValue value) {
        if ("StimulationMode".equalsIgnoreCase(name)) {
            // A value of another type throws ClassCastException; null clears the member, and other
            // names are ignored.
            setStimulationMode((MeasurementMeasureImpedanceParamStimulationModeVal) value);
        }
    }

    public boolean setStimulationMode(@Nullable final MeasurementMeasureImpedanceParamStimulationModeVal value) {
        mStimulationMode = value;

        return true;
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull final ByteArrayOutputStream stream) {
        Checks.checkNotNull(stream);

        // An unset stimulation mode writes nothing and leaves the stream unchanged.
        if (mStimulationMode != null) {
            mStimulationMode.toByteArray(stream);
        }

        return stream;
    }

    @NonNull
    public MeasurementMeasureImpedanceParamStimulationModeVal getStimulationMode(@NonNull final MeasurementMeasureImpedanceParamStimulationModeVal defaultValue) {
        // The default goes through Checks.checkNotNull before Checks.elvis is called, so that
        // check runs even when the member is set.
        return Checks.elvis(mStimulationMode, Checks.checkNotNull(defaultValue));
    }

}
