package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Struct of a program number followed by an array of coefficient ids. Both are read and written in
 * that order.
 */
public class RemoteAssistLiveStageProgramSettingsByIdParamVal extends StructValue {
    public static final String BASE_NAME = "RemoteAssistLiveStageProgramSettingsByIdParamVal";
    public static final int VERSION = 0;
    /**
     * SIZE counts bits, so BYTES works out to 12304 / 8 = 1538 bytes.
     */
    public static final int SIZE = 12304;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    @Nullable private ProgramNumberVal mProgramNumber;
    @Nullable private CoefficientIdDefinitionValArray mCoefficientIds;

    public RemoteAssistLiveStageProgramSettingsByIdParamVal() {
        super();
    }

    @NonNull
    public static RemoteAssistLiveStageProgramSettingsByIdParamVal fromByteArray(@NonNull ByteArrayInputStream inputStream) {
        Checks.checkNotNull(inputStream);
        RemoteAssistLiveStageProgramSettingsByIdParamVal value = new RemoteAssistLiveStageProgramSettingsByIdParamVal();

        // The program number must be read before the array, since both consume the same stream.
        // toByteArray writes them in this same order.
        value.setProgramNumber(ProgramNumberVal.fromByteArray(inputStream));
        value.setCoefficientIds(CoefficientIdDefinitionValArray.fromByteArray(inputStream));

        return value;
    }

    @Override
    public int hashCode() {
        int result;
        result = 0;
        // Hash order follows declaration order, and a null member counts as 0, which matches
        // equals.
        result = 31 * result + (mProgramNumber != null ? mProgramNumber.hashCode() : 0);
        result = 31 * result + (mCoefficientIds != null ? mCoefficientIds.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RemoteAssistLiveStageProgramSettingsByIdParamVal that = (RemoteAssistLiveStageProgramSettingsByIdParamVal) o;

        if (mProgramNumber != null ? !mProgramNumber.equals(that.mProgramNumber) : that.mProgramNumber != null) return false;
        return mCoefficientIds != null ? mCoefficientIds.equals(that.mCoefficientIds) : that.mCoefficientIds == null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream outputStream) {
        Checks.checkNotNull(outputStream);
        // A null member is skipped without writing any bytes, so the output only fills the full
        // layout when both members are set.
        if (mProgramNumber != null) {
            mProgramNumber.toByteArray(outputStream);
        }
        if (mCoefficientIds != null) {
            mCoefficientIds.toByteArray(outputStream);
        }
        return outputStream;
    }

    /**
     * Get the {@link RemoteAssistLiveStageProgramSettingsByIdParamVal#mProgramNumber} value.
     *
     * @return the {@link RemoteAssistLiveStageProgramSettingsByIdParamVal#mProgramNumber} value unboxed (if not null) or <code>null</code> otherwise.
     */
    @SerializedName("program_number")
    @Nullable
    public ProgramNumberVal getProgramNumber() {
        return mProgramNumber;
    }

    /**
     * Get the {@link RemoteAssistLiveStageProgramSettingsByIdParamVal#mProgramNumber} value.
     *
     * @param ifNull the default value to return if the value is null.
     * @return the {@link RemoteAssistLiveStageProgramSettingsByIdParamVal#mProgramNumber} value unboxed (if not null) or ifNull if the value is null.
     */
    @NonNull
    public ProgramNumberVal getProgramNumber(@NonNull ProgramNumberVal ifNull) {
        // ifNull is checked first, so a null default throws even if the program number is set.
        return Checks.elvis(mProgramNumber, Checks.checkNotNull(ifNull));
    }

    /**
     * Set the {@link RemoteAssistLiveStageProgramSettingsByIdParamVal#mProgramNumber} value.
     *
     * @param value the new value to boxed.
     * @return always <code>true</code>.
     */
    public boolean setProgramNumber(@Nullable ProgramNumberVal value) {
        mProgramNumber = value;
        return true;
    }

    /**
     * Determine if the {@link RemoteAssistLiveStageProgramSettingsByIdParamVal#mProgramNumber} matches a expected value.
     *
     * @param expected the value to compare
     * @return <code>true</code> if the {@link RemoteAssistLiveStageProgramSettingsByIdParamVal#mProgramNumber} matches the expected value; <code>false</code> otherwise.
     */
    public boolean isProgramNumber(@NonNull ProgramNumberVal expected) {
        return expected.equals(getProgramNumber());
    }

    /**
     * Get the {@link RemoteAssistLiveStageProgramSettingsByIdParamVal#mCoefficientIds} value.
     *
     * @return the {@link RemoteAssistLiveStageProgramSettingsByIdParamVal#mCoefficientIds} value unboxed (if not null) or <code>null</code> otherwise.
     */
    @SerializedName("coefficient_ids")
    @Nullable
    public CoefficientIdDefinitionValArray getCoefficientIds() {
        return mCoefficientIds;
    }

    /**
     * Get the {@link RemoteAssistLiveStageProgramSettingsByIdParamVal#mCoefficientIds} value.
     *
     * @param ifNull the default value to return if the value is null.
     * @return the {@link RemoteAssistLiveStageProgramSettingsByIdParamVal#mCoefficientIds} value unboxed (if not null) or ifNull if the value is null.
     */
    @NonNull
    public CoefficientIdDefinitionValArray getCoefficientIds(@NonNull CoefficientIdDefinitionValArray ifNull) {
        return Checks.elvis(mCoefficientIds, Checks.checkNotNull(ifNull));
    }

    /**
     * Set the {@link RemoteAssistLiveStageProgramSettingsByIdParamVal#mCoefficientIds} value.
     *
     * @param value the new value to boxed.
     * @return always <code>true</code>.
     */
    public boolean setCoefficientIds(@Nullable CoefficientIdDefinitionValArray value) {
        mCoefficientIds = value;
        return true;
    }

    /**
     * Determine if the {@link RemoteAssistLiveStageProgramSettingsByIdParamVal#mCoefficientIds} matches a expected value.
     *
     * @param expected the value to compare
     * @return <code>true</code> if the {@link RemoteAssistLiveStageProgramSettingsByIdParamVal#mCoefficientIds} matches the expected value; <code>false</code> otherwise.
     */
    public boolean isCoefficientIds(@NonNull CoefficientIdDefinitionValArray expected) {
        return expected.equals(getCoefficientIds());
    }

    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String id) {
        // Matching ignores case and uses member names, not keys such as "program_number". Any
        // other id returns null.
        if ("ProgramNumber".equalsIgnoreCase(id)) {
            return getProgramNumber();
        }

        if ("CoefficientIds".equalsIgnoreCase(id)) {
            return getCoefficientIds();
        }

        return null;
    }

    @Override
    public void setMemberValue(@NonNull String id, @Nullable SpapiValue value) {
        if ("ProgramNumber".equalsIgnoreCase(id)) {
            // The cast throws a ClassCastException for a mismatched type. Null clears the member,
            // and unknown ids leave the struct unchanged.
            setProgramNumber((ProgramNumberVal) value);
        }

        if ("CoefficientIds".equalsIgnoreCase(id)) {
            setCoefficientIds((CoefficientIdDefinitionValArray) value);
        }
    }
}
