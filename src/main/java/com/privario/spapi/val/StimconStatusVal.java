package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * A five-member status struct. The wire order is ExecutionState, DetectedEvents, LinesExecuted,
 * ProgramCounter, ErrorCode. SIZE is in bits, and BYTES is that count converted to bytes.
 */
public class StimconStatusVal extends StructValue {

    public static final String BASE_NAME = "StimconStatusVal";
    public static final int VERSION = 0;
    public static final int SIZE = 136;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    @Nullable
    private StimconStatusExecutionStateVal mExecutionState;

    @Nullable
    private StimconMeasurementEventsValArray mDetectedEvents;

    @Nullable
    private StimconStatusLinesExecutedVal mLinesExecuted;

    @Nullable
    private StimconStatusProgramCounterVal mProgramCounter;

    @Nullable
    private StimconStatusErrorCodeVal mErrorCode;

    @NonNull
    public static StimconStatusVal fromByteArray(@NonNull ByteArrayInputStream in) {
        Checks.checkNotNull(in);
        StimconStatusVal instance = new StimconStatusVal();

        // Every member reads from the same stream, so this order must stay identical to
        // toByteArray. Moving one line would misalign every field after it.
        instance.setExecutionState(StimconStatusExecutionStateVal.fromByteArray(in));
        // The array reader decides how many bytes it consumes. LinesExecuted starts right after
        // it.
        instance.setDetectedEvents(StimconMeasurementEventsValArray.fromByteArray(in));
        instance.setLinesExecuted(StimconStatusLinesExecutedVal.fromByteArray(in));
        instance.setProgramCounter(StimconStatusProgramCounterVal.fromByteArray(in));
        // The error code is read last. Unknown ids still yield a value here rather than failing.
        instance.setErrorCode(StimconStatusErrorCodeVal.fromByteArray(in));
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

        StimconStatusVal other = (StimconStatusVal) o;

        // Null-safe comparisons. Two unset members count as equal, and a set member never equals
        // an unset one. All five fields must agree.
        if (mExecutionState != null ? !mExecutionState.equals(other.mExecutionState) : other.mExecutionState != null) {
            return false;
        }
        if (mDetectedEvents != null ? !mDetectedEvents.equals(other.mDetectedEvents) : other.mDetectedEvents != null) {
            return false;
        }
        if (mLinesExecuted != null ? !mLinesExecuted.equals(other.mLinesExecuted) : other.mLinesExecuted != null) {
            return false;
        }
        if (mProgramCounter != null ? !mProgramCounter.equals(other.mProgramCounter) : other.mProgramCounter != null) {
            return false;
        }
        if (mErrorCode != null ? !mErrorCode.equals(other.mErrorCode) : other.mErrorCode != null) {
            return false;
        }

        return true;
    }

    /**
     * Gets the detected events.
     *
     * @return the detected events.
     */
    @Nullable
    @SerializedName("detected_events")
    public StimconMeasurementEventsValArray getDetectedEvents() {
        return mDetectedEvents;
    }

    /**
     * Gets the error code.
     *
     * @return the error code.
     */
    @Nullable
    @SerializedName("error_code")
    public StimconStatusErrorCodeVal getErrorCode() {
        return mErrorCode;
    }

    /**
     * Gets the execution state.
     *
     * @return the execution state.
     */
    @Nullable
    @SerializedName("execution_state")
    public StimconStatusExecutionStateVal getExecutionState() {
        return mExecutionState;
    }

    /**
     * Gets the lines executed.
     *
     * @return the lines executed.
     */
    @Nullable
    @SerializedName("lines_executed")
    public StimconStatusLinesExecutedVal getLinesExecuted() {
        return mLinesExecuted;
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
        // The match ignores case. A null result covers both an unknown name and a known member
        // that is unset.
        if ("ExecutionState".equalsIgnoreCase(memberName)) {
            return getExecutionState();
        } else if ("DetectedEvents".equalsIgnoreCase(memberName)) {
            return getDetectedEvents();
        } else if ("LinesExecuted".equalsIgnoreCase(memberName)) {
            return getLinesExecuted();
        } else if ("ProgramCounter".equalsIgnoreCase(memberName)) {
            return getProgramCounter();
        } else if ("ErrorCode".equalsIgnoreCase(memberName)) {
            return getErrorCode();
        }

        return null;
    }

    /**
     * Gets the program counter.
     *
     * @return the program counter.
     */
    @Nullable
    @SerializedName("program_counter")
    public StimconStatusProgramCounterVal getProgramCounter() {
        return mProgramCounter;
    }

    @Override
    public int hashCode() {
        // Covers the same five fields as equals, in the same order, with unset members
        // contributing 0. Add any new member to both methods.
        int result = mExecutionState != null ? mExecutionState.hashCode() : 0;

        result = 31 * result + (mDetectedEvents != null ? mDetectedEvents.hashCode() : 0);
        result = 31 * result + (mLinesExecuted != null ? mLinesExecuted.hashCode() : 0);
        result = 31 * result + (mProgramCounter != null ? mProgramCounter.hashCode() : 0);
        result = 31 * result + (mErrorCode != null ? mErrorCode.hashCode() : 0);

        return result;
    }

    /**
     * Queries whether or not 'DetectedEvents' is equal to the specified value.
     *
     * @param value the value to compare against
     * @return <code>true</code> if 'DetectedEvents' is equal to the specified value; <code>false</code> otherwise.
     */
    public boolean isDetectedEvents(@NonNull StimconMeasurementEventsValArray value) {
        // Calls equals on the argument, so an unset member gives false rather than throwing.
        return value.equals(getDetectedEvents());
    }

    /**
     * Queries whether or not 'ErrorCode' is equal to the specified value.
     *
     * @param value the value to compare against
     * @return <code>true</code> if 'ErrorCode' is equal to the specified value; <code>false</code> otherwise.
     */
    public boolean isErrorCode(@NonNull StimconStatusErrorCodeVal value) {
        // An error code equals this only under EnumValue's own equality. Two unknown codes may
        // both hold UNSUPPORTED_VALUE while having different raw ids.
        return value.equals(getErrorCode());
    }

    /**
     * Queries whether or not 'ExecutionState' is equal to the specified value.
     *
     * @param value the value to compare against
     * @return <code>true</code> if 'ExecutionState' is equal to the specified value; <code>false</code> otherwise.
     */
    public boolean isExecutionState(@NonNull StimconStatusExecutionStateVal value) {
        return value.equals(getExecutionState());
    }

    /**
     * Queries whether or not 'LinesExecuted' is equal to the specified value.
     *
     * @param value the value to compare against
     * @return <code>true</code> if 'LinesExecuted' is equal to the specified value; <code>false</code> otherwise.
     */
    public boolean isLinesExecuted(@NonNull StimconStatusLinesExecutedVal value) {
        return value.equals(getLinesExecuted());
    }

    /**
     * Queries whether or not 'ProgramCounter' is equal to the specified value.
     *
     * @param value the value to compare against
     * @return <code>true</code> if 'ProgramCounter' is equal to the specified value; <code>false</code> otherwise.
     */
    public boolean isProgramCounter(@NonNull StimconStatusProgramCounterVal value) {
        return value.equals(getProgramCounter());
    }

    /**
     * Sets the detected events.
     *
     * @param detectedEvents the value.
     * @return always <code>true</code>.
     */
    public boolean setDetectedEvents(@Nullable StimconMeasurementEventsValArray detectedEvents) {
        // Setters accept null to clear a member and validate nothing. The true result carries no
        // information.
        mDetectedEvents = detectedEvents;
        return true;
    }

    /**
     * Sets the error code.
     *
     * @param errorCode the value.
     * @return always <code>true</code>.
     */
    public boolean setErrorCode(@Nullable StimconStatusErrorCodeVal errorCode) {
        mErrorCode = errorCode;
        return true;
    }

    /**
     * Sets the execution state.
     *
     * @param executionState the value.
     * @return always <code>true</code>.
     */
    public boolean setExecutionState(@Nullable StimconStatusExecutionStateVal executionState) {
        mExecutionState = executionState;
        return true;
    }

    /**
     * Sets the lines executed.
     *
     * @param linesExecuted the value.
     * @return always <code>true</code>.
     */
    public boolean setLinesExecuted(@Nullable StimconStatusLinesExecutedVal linesExecuted) {
        mLinesExecuted = linesExecuted;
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
        // Independent ifs are harmless here because the names are distinct, so at most one
        // matches. Unknown names are ignored. A value of the wrong type throws ClassCastException,
        // and null clears the member.
        if ("ExecutionState".equalsIgnoreCase(memberName)) {
            setExecutionState((StimconStatusExecutionStateVal) memberValue);
        }
        if ("DetectedEvents".equalsIgnoreCase(memberName)) {
            setDetectedEvents((StimconMeasurementEventsValArray) memberValue);
        }
        if ("LinesExecuted".equalsIgnoreCase(memberName)) {
            setLinesExecuted((StimconStatusLinesExecutedVal) memberValue);
        }
        if ("ProgramCounter".equalsIgnoreCase(memberName)) {
            setProgramCounter((StimconStatusProgramCounterVal) memberValue);
        }
        if ("ErrorCode".equalsIgnoreCase(memberName)) {
            setErrorCode((StimconStatusErrorCodeVal) memberValue);
        }
    }

    /**
     * Sets the program counter.
     *
     * @param programCounter the value.
     * @return always <code>true</code>.
     */
    public boolean setProgramCounter(@Nullable StimconStatusProgramCounterVal programCounter) {
        mProgramCounter = programCounter;
        return true;
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream out) {
        Checks.checkNotNull(out);
        // Unset members are skipped, so the output can be shorter than BYTES. The order must match
        // fromByteArray.
        if (mExecutionState != null) {
            mExecutionState.toByteArray(out);
        }
        if (mDetectedEvents != null) {
            mDetectedEvents.toByteArray(out);
        }
        if (mLinesExecuted != null) {
            mLinesExecuted.toByteArray(out);
        }
        if (mProgramCounter != null) {
            mProgramCounter.toByteArray(out);
        }
        if (mErrorCode != null) {
            mErrorCode.toByteArray(out);
        }
        return out;
    }

    /**
     * Gets the detected events.
     *
     * @param defaultValue default value to use if not set.
     * @return the value; <code>defaultValue</code> if not set.
     */
    @NonNull
    public StimconMeasurementEventsValArray getDetectedEvents(@NonNull StimconMeasurementEventsValArray defaultValue) {
        // A null default is rejected even when the member is set.
        Checks.checkNotNull(defaultValue);

        // Returns the stored member when it is set, otherwise the supplied default.
        return Checks.elvis(mDetectedEvents, defaultValue);
    }

    /**
     * Gets the error code.
     *
     * @param defaultValue default value to use if not set.
     * @return the value; <code>defaultValue</code> if not set.
     */
    @NonNull
    public StimconStatusErrorCodeVal getErrorCode(@NonNull StimconStatusErrorCodeVal defaultValue) {
        Checks.checkNotNull(defaultValue);

        return Checks.elvis(mErrorCode, defaultValue);
    }

    /**
     * Gets the execution state.
     *
     * @param defaultValue default value to use if not set.
     * @return the value; <code>defaultValue</code> if not set.
     */
    @NonNull
    public StimconStatusExecutionStateVal getExecutionState(@NonNull StimconStatusExecutionStateVal defaultValue) {
        Checks.checkNotNull(defaultValue);

        return Checks.elvis(mExecutionState, defaultValue);
    }

    /**
     * Gets the lines executed.
     *
     * @param defaultValue default value to use if not set.
     * @return the value; <code>defaultValue</code> if not set.
     */
    @NonNull
    public StimconStatusLinesExecutedVal getLinesExecuted(@NonNull StimconStatusLinesExecutedVal defaultValue) {
        Checks.checkNotNull(defaultValue);

        return Checks.elvis(mLinesExecuted, defaultValue);
    }

    /**
     * Gets the program counter.
     *
     * @param defaultValue default value to use if not set.
     * @return the value; <code>defaultValue</code> if not set.
     */
    @NonNull
    public StimconStatusProgramCounterVal getProgramCounter(@NonNull StimconStatusProgramCounterVal defaultValue) {
        Checks.checkNotNull(defaultValue);

        return Checks.elvis(mProgramCounter, defaultValue);
    }

}
