package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Contains the STIMCON transfer limits of both the SP and the implant.
 */
public class SmartImplantStimconTransferLimitsVal extends StructValue {

    public static final int VERSION = 0;
    /**
     * SIZE is the bit width of both limit records together, and BYTES is derived from it, so the
     * two change together.
     */
    public static final int SIZE = 64;
    public static final int BYTES = Converters.bitsToBytes(SIZE);
    public static final String BASE_NAME = "SmartImplantStimconTransferLimitsVal";

    @Nullable
    private StimconTransferLimitsVal mSp;
    @Nullable
    private StimconTransferLimitsVal mImplant;

    /**
     * Both fields are StimconTransferLimitsVal, so only the call order separates them: SP limits
     * first, then implant limits. Swapping these calls swaps the values with no type error.
     */
    @NonNull
    public static SmartImplantStimconTransferLimitsVal fromByteArray(@NonNull ByteArrayInputStream inputStream) {

        Checks.checkNotNull(inputStream);

        //-----------------------------------------------------------------
        // Creates instance to be populated
        //-----------------------------------------------------------------
        SmartImplantStimconTransferLimitsVal val = new SmartImplantStimconTransferLimitsVal();

        val.setSp(StimconTransferLimitsVal.fromByteArray(inputStream));

        val.setImplant(StimconTransferLimitsVal.fromByteArray(inputStream));

        return val;
    }

    /**
     * Default constructor.
     */
    public SmartImplantStimconTransferLimitsVal() {
    }

    /**
     * Uses getClass, so subclasses never compare equal. A null field equals only a null field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SmartImplantStimconTransferLimitsVal that = (SmartImplantStimconTransferLimitsVal) o;

        if (mSp != null ? !mSp.equals(that.mSp) : that.mSp != null)
            return false;
        if (mImplant != null ? !mImplant.equals(that.mImplant) : that.mImplant != null)
            return false;

        return true;
    }

    /**
     * Implant name for Implant field
     */
    @SerializedName("implant")
    @Nullable
    public StimconTransferLimitsVal getImplant() {
        return mImplant;
    }

    /**
     * "Sp" and "Implant" match case-insensitively. An unknown key returns null, indistinguishable
     * from an unset field.
     */
    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String key) {
        if ( "Sp".equalsIgnoreCase(key)) {
            return getSp();
        }
        if ( "Implant".equalsIgnoreCase(key)) {
            return getImplant();
        }
        return null;
    }

    /**
     * Sp name for Sp field
     */
    @SerializedName("sp")
    @Nullable
    public StimconTransferLimitsVal getSp() {
        return mSp;
    }

    /**
     * If only the SP limits are set, with hash h, the result is 31 * h. If only the implant limits
     * are set, the result is h. Since the weights differ, exchanging the two values usually
     * changes the hash.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (mSp != null ? mSp.hashCode() : 0);
        result = 31 * result + (mImplant != null ? mImplant.hashCode() : 0);
        return result;
    }

    /**
     * Version of the Implant field to compare against. This is commonly used to verify what is set for the Implant field in the
     * SP API. To automatically apply default values to uninitialised fields, prefer <a href="#getImplant()">cfg.getImplant()</a> instead.
     *
     * @param defaultValue The default value of the Implant property.
     *
     * @return True if the Implant is equal to the specified defaultValue, false otherwise.
     */
    public boolean isImplant(@NonNull StimconTransferLimitsVal defaultValue) {
        return defaultValue.equals(getImplant());
    }

    /**
     * Version of the Sp field to compare against. This is commonly used to verify what is set for the Sp field in the
     * SP API. To automatically apply default values to uninitialised fields, prefer <a href="#getSp()">cfg.getSp()</a> instead.
     *
     * @param defaultValue The default value of the Sp property.
     *
     * @return True if the Sp is equal to the specified defaultValue, false otherwise.
     */
    public boolean isSp(@NonNull StimconTransferLimitsVal defaultValue) {
        return defaultValue.equals(getSp());
    }

    /**
     * Setter for the Implant field.
     *
     * @param value The Implant value.
     */
    public boolean setImplant(@Nullable StimconTransferLimitsVal value) {
        mImplant = value;
        return true;
    }

    /**
     * Both keys cast to the same type, so limits are accepted under either key. An unknown key is
     * ignored without error, and a value of another type throws ClassCastException.
     */
    @Override
    public void setMemberValue(@NonNull String key, @Nullable SpapiValue value) {
        if ( "Sp".equalsIgnoreCase(key) ) {
            setSp((StimconTransferLimitsVal) value);
        }
        if ( "Implant".equalsIgnoreCase(key) ) {
            setImplant((StimconTransferLimitsVal) value);
        }
    }

    /**
     * Setter for the Sp field.
     *
     * @param value The Sp value.
     */
    public boolean setSp(@Nullable StimconTransferLimitsVal value) {
        mSp = value;
        return true;
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream outputStream) {

        Checks.checkNotNull(outputStream);

        // The SP limits are written before the implant limits, matching fromByteArray. If the SP
        // limits are null, the implant limits take their place at the start of the output.
        if (mSp != null) {
            mSp.toByteArray(outputStream);
        }

        if (mImplant != null) {
            mImplant.toByteArray(outputStream);
        }

        return outputStream;
    }

    /**
     * Getter with default for Implant.
     *
     * @param value The default value of the Implant field.
     *
     * @return The current value of the Implant field, or the supplied default if the value is null.
     */
    @NonNull
    public StimconTransferLimitsVal getImplant(@NonNull StimconTransferLimitsVal value) {
        return Checks.elvis(mImplant, Checks.checkNotNull(value));
    }

    /**
     * Getter with default for Sp.
     *
     * @param value The default value of the Sp field.
     *
     * @return The current value of the Sp field, or the supplied default if the value is null.
     */
    @NonNull
    public StimconTransferLimitsVal getSp(@NonNull StimconTransferLimitsVal value) {
        // The default is checked even when the field is set, because Java evaluates both arguments
        // before elvis runs.
        return Checks.elvis(mSp, Checks.checkNotNull(value));
    }
}
