package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Contains the STIMCON status of both the SP and the implant.
 */
public class SmartImplantStimconStatusVal extends StructValue {

    public static final int VERSION = 0;
    /**
     * SIZE is the bit width of both status records together, and BYTES is derived from it.
     */
    public static final int SIZE = 272;
    public static final int BYTES = Converters.bitsToBytes(SIZE);
    public static final String BASE_NAME = "SmartImplantStimconStatusVal";

    @Nullable
    private StimconStatusVal mSp;
    @Nullable
    private StimconStatusVal mImplant;

    /**
     * Both fields share the StimconStatusVal type, so only the call order tells them apart: the SP
     * status is read first, then the implant status. Swapping these two calls swaps the values
     * with no type error.
     */
    @NonNull
    public static SmartImplantStimconStatusVal fromByteArray(@NonNull ByteArrayInputStream inputStream) {

        Checks.checkNotNull(inputStream);

        //-----------------------------------------------------------------
        // Creates instance to be populated
        //-----------------------------------------------------------------
        SmartImplantStimconStatusVal val = new SmartImplantStimconStatusVal();

        val.setSp(StimconStatusVal.fromByteArray(inputStream));

        val.setImplant(StimconStatusVal.fromByteArray(inputStream));

        return val;
    }

    /**
     * Default constructor.
     */
    public SmartImplantStimconStatusVal() {
    }

    /**
     * Uses getClass, so subclasses never compare equal. A null field equals only a null field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SmartImplantStimconStatusVal that = (SmartImplantStimconStatusVal) o;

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
    public StimconStatusVal getImplant() {
        return mImplant;
    }

    /**
     * "Sp" and "Implant" match case-insensitively, and an unknown key returns null, the same as an
     * unset field.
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
    public StimconStatusVal getSp() {
        return mSp;
    }

    /**
     * If only the SP status is set, with hash h, the result is 31 * h. If only the implant status
     * is set, the result is h. Because the weights differ, swapping the SP and implant values
     * usually changes the hash.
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
    public boolean isImplant(@NonNull StimconStatusVal defaultValue) {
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
    public boolean isSp(@NonNull StimconStatusVal defaultValue) {
        return defaultValue.equals(getSp());
    }

    /**
     * Setter for the Implant field.
     *
     * @param value The Implant value.
     */
    public boolean setImplant(@Nullable StimconStatusVal value) {
        mImplant = value;
        return true;
    }

    /**
     * Both keys cast to the same type, so a status value is accepted under either key. An unknown
     * key is ignored, and a value of another type throws ClassCastException.
     */
    @Override
    public void setMemberValue(@NonNull String key, @Nullable SpapiValue value) {
        if ( "Sp".equalsIgnoreCase(key) ) {
            setSp((StimconStatusVal) value);
        }
        if ( "Implant".equalsIgnoreCase(key) ) {
            setImplant((StimconStatusVal) value);
        }
    }

    /**
     * Setter for the Sp field.
     *
     * @param value The Sp value.
     */
    public boolean setSp(@Nullable StimconStatusVal value) {
        mSp = value;
        return true;
    }

    /**
     * The SP status is written before the implant status, matching fromByteArray. A null field
     * writes nothing, so the other field then starts at the front of this struct's bytes.
     */
    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream outputStream) {

        Checks.checkNotNull(outputStream);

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
    public StimconStatusVal getImplant(@NonNull StimconStatusVal value) {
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
    public StimconStatusVal getSp(@NonNull StimconStatusVal value) {
        // The default is checked even when the field is set, because both arguments are evaluated
        // before elvis runs.
        return Checks.elvis(mSp, Checks.checkNotNull(value));
    }
}
