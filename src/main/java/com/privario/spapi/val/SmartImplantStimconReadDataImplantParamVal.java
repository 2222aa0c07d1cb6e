package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Parameters for reading data from the implant: memory location, memory address, data length and
 * load next iteration, serialised in that order.
 */
public class SmartImplantStimconReadDataImplantParamVal extends StructValue {

    public static final int VERSION = 0;
    /**
     * SIZE is a width in bits and BYTES is derived from it through Converters.bitsToBytes, so the
     * two change together.
     */
    public static final int SIZE = 64;
    public static final int BYTES = Converters.bitsToBytes(SIZE);
    public static final String BASE_NAME = "SmartImplantStimconReadDataImplantParamVal";

    @Nullable
    private StimconMemoryLocationVal mMemoryLocation;
    @Nullable
    private StimconMemoryAddressVal mMemoryAddress;
    @Nullable
    private StimconDataLengthVal mDataLength;
    @Nullable
    private SmartImplantStimconReadDataImplantParamLoadNextIterationVal mLoadNextIteration;

    /**
     * Reads the four fields from one shared stream in wire order: memory location, memory address,
     * data length, load next iteration. Each child read consumes its own bytes, so reordering
     * these calls shifts every later field. The order must stay the same as in toByteArray.
     */
    @NonNull
    public static SmartImplantStimconReadDataImplantParamVal fromByteArray(@NonNull ByteArrayInputStream inputStream) {

        // The stream is checked before any field is read from it.
        Checks.checkNotNull(inputStream);

        //-----------------------------------------------------------------
        // Creates instance to be populated
        //-----------------------------------------------------------------
        SmartImplantStimconReadDataImplantParamVal val = new SmartImplantStimconReadDataImplantParamVal();

        val.setMemoryLocation(StimconMemoryLocationVal.fromByteArray(inputStream));

        val.setMemoryAddress(StimconMemoryAddressVal.fromByteArray(inputStream));

        val.setDataLength(StimconDataLengthVal.fromByteArray(inputStream));

        val.setLoadNextIteration(SmartImplantStimconReadDataImplantParamLoadNextIterationVal.fromByteArray(inputStream));

        return val;
    }

    /**
     * Default constructor.
     */
    public SmartImplantStimconReadDataImplantParamVal() {
    }

    /**
     * Uses getClass rather than instanceof, so an instance of a subclass is never equal to an
     * instance of this class. Two null fields compare equal, while a null field and a set one do
     * not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SmartImplantStimconReadDataImplantParamVal that = (SmartImplantStimconReadDataImplantParamVal) o;

        if (mMemoryLocation != null ? !mMemoryLocation.equals(that.mMemoryLocation) : that.mMemoryLocation != null)
            return false;
        if (mMemoryAddress != null ? !mMemoryAddress.equals(that.mMemoryAddress) : that.mMemoryAddress != null)
            return false;
        if (mDataLength != null ? !mDataLength.equals(that.mDataLength) : that.mDataLength != null)
            return false;
        if (mLoadNextIteration != null ? !mLoadNextIteration.equals(that.mLoadNextIteration) : that.mLoadNextIteration != null)
            return false;

        return true;
    }

    /**
     * DataLength name for DataLength field
     */
    @SerializedName("data_length")
    @Nullable
    public StimconDataLengthVal getDataLength() {
        return mDataLength;
    }

    /**
     * LoadNextIteration name for LoadNextIteration field
     */
    @SerializedName("load_next_iteration")
    @Nullable
    public SmartImplantStimconReadDataImplantParamLoadNextIterationVal getLoadNextIteration() {
        return mLoadNextIteration;
    }

    /**
     * Keys match case-insensitively, so "datalength" and "DATALENGTH" both select the data length.
     * An unknown key returns null, the same result as a known field that is unset.
     */
    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String key) {
        if ( "MemoryLocation".equalsIgnoreCase(key)) {
            return getMemoryLocation();
        }
        if ( "MemoryAddress".equalsIgnoreCase(key)) {
            return getMemoryAddress();
        }
        if ( "DataLength".equalsIgnoreCase(key)) {
            return getDataLength();
        }
        if ( "LoadNextIteration".equalsIgnoreCase(key)) {
            return getLoadNextIteration();
        }
        return null;
    }

    /**
     * MemoryAddress name for MemoryAddress field
     */
    @SerializedName("memory_address")
    @Nullable
    public StimconMemoryAddressVal getMemoryAddress() {
        return mMemoryAddress;
    }

    /**
     * MemoryLocation name for MemoryLocation field
     */
    @SerializedName("memory_location")
    @Nullable
    public StimconMemoryLocationVal getMemoryLocation() {
        return mMemoryLocation;
    }

    /**
     * Combines the fields in the same order as equals, starting from 0 with multiplier 31, and a
     * null field counts as 0. If only the load next iteration is set, with hash h, the result is
     * h. If only the memory location is set, the result is h * 29791 (31 cubed). With all four
     * null the result is 0.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (mMemoryLocation != null ? mMemoryLocation.hashCode() : 0);
        result = 31 * result + (mMemoryAddress != null ? mMemoryAddress.hashCode() : 0);
        result = 31 * result + (mDataLength != null ? mDataLength.hashCode() : 0);
        result = 31 * result + (mLoadNextIteration != null ? mLoadNextIteration.hashCode() : 0);
        return result;
    }

    /**
     * Version of the DataLength field to compare against. This is commonly used to verify what is set for the DataLength field in the
     * SP API. To automatically apply default values to uninitialised fields, prefer <a href="#getDataLength()">cfg.getDataLength()</a> instead.
     *
     * @param defaultValue The default value of the DataLength property.
     *
     * @return True if the DataLength is equal to the specified defaultValue, false otherwise.
     */
    public boolean isDataLength(@NonNull StimconDataLengthVal defaultValue) {
        // Returns false when the field is null, since the non-null default is the receiver and
        // equals is called with null.
        return defaultValue.equals(getDataLength());
    }

    /**
     * Version of the LoadNextIteration field to compare against. This is commonly used to verify what is set for the LoadNextIteration field in the
     * SP API. To automatically apply default values to uninitialised fields, prefer <a href="#getLoadNextIteration()">cfg.getLoadNextIteration()</a> instead.
     *
     * @param defaultValue The default value of the LoadNextIteration property.
     *
     * @return True if the LoadNextIteration is equal to the specified defaultValue, false otherwise.
     */
    public boolean isLoadNextIteration(@NonNull SmartImplantStimconReadDataImplantParamLoadNextIterationVal defaultValue) {
        return defaultValue.equals(getLoadNextIteration());
    }

    /**
     * Version of the MemoryAddress field to compare against. This is commonly used to verify what is set for the MemoryAddress field in the
     * SP API. To automatically apply default values to uninitialised fields, prefer <a href="#getMemoryAddress()">cfg.getMemoryAddress()</a> instead.
     *
     * @param defaultValue The default value of the MemoryAddress property.
     *
     * @return True if the MemoryAddress is equal to the specified defaultValue, false otherwise.
     */
    public boolean isMemoryAddress(@NonNull StimconMemoryAddressVal defaultValue) {
        return defaultValue.equals(getMemoryAddress());
    }

    /**
     * Version of the MemoryLocation field to compare against. This is commonly used to verify what is set for the MemoryLocation field in the
     * SP API. To automatically apply default values to uninitialised fields, prefer <a href="#getMemoryLocation()">cfg.getMemoryLocation()</a> instead.
     *
     * @param defaultValue The default value of the MemoryLocation property.
     *
     * @return True if the MemoryLocation is equal to the specified defaultValue, false otherwise.
     */
    public boolean isMemoryLocation(@NonNull StimconMemoryLocationVal defaultValue) {
        return defaultValue.equals(getMemoryLocation());
    }

    /**
     * Setter for the DataLength field.
     *
     * @param value The DataLength value.
     */
    public boolean setDataLength(@Nullable StimconDataLengthVal value) {
        // Always returns true. Null is accepted and clears the field, and a cleared field writes
        // nothing in toByteArray.
        mDataLength = value;
        return true;
    }

    /**
     * Setter for the LoadNextIteration field.
     *
     * @param value The LoadNextIteration value.
     */
    public boolean setLoadNextIteration(@Nullable SmartImplantStimconReadDataImplantParamLoadNextIterationVal value) {
        mLoadNextIteration = value;
        return true;
    }

    /**
     * Keys match case-insensitively, like getMemberValue. An unknown key is ignored without error.
     * A value of the wrong type for its key throws ClassCastException at the cast, and a null
     * value clears the field.
     */
    @Override
    public void setMemberValue(@NonNull String key, @Nullable SpapiValue value) {
        if ( "MemoryLocation".equalsIgnoreCase(key) ) {
            setMemoryLocation((StimconMemoryLocationVal) value);
        }
        if ( "MemoryAddress".equalsIgnoreCase(key) ) {
            setMemoryAddress((StimconMemoryAddressVal) value);
        }
        if ( "DataLength".equalsIgnoreCase(key) ) {
            setDataLength((StimconDataLengthVal) value);
        }
        if ( "LoadNextIteration".equalsIgnoreCase(key) ) {
            setLoadNextIteration((SmartImplantStimconReadDataImplantParamLoadNextIterationVal) value);
        }
    }

    /**
     * Setter for the MemoryAddress field.
     *
     * @param value The MemoryAddress value.
     */
    public boolean setMemoryAddress(@Nullable StimconMemoryAddressVal value) {
        mMemoryAddress = value;
        return true;
    }

    /**
     * Setter for the MemoryLocation field.
     *
     * @param value The MemoryLocation value.
     */
    public boolean setMemoryLocation(@Nullable StimconMemoryLocationVal value) {
        mMemoryLocation = value;
        return true;
    }

    /**
     * Writes the fields in the order fromByteArray reads them. A null field writes no bytes, so
     * the fields after it move up and the output is shorter by that field's width.
     */
    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream outputStream) {

        Checks.checkNotNull(outputStream);

        if (mMemoryLocation != null) {
            mMemoryLocation.toByteArray(outputStream);
        }

        if (mMemoryAddress != null) {
            mMemoryAddress.toByteArray(outputStream);
        }

        if (mDataLength != null) {
            mDataLength.toByteArray(outputStream);
        }

        if (mLoadNextIteration != null) {
            mLoadNextIteration.toByteArray(outputStream);
        }

        return outputStream;
    }

    /**
     * Getter with default for DataLength.
     *
     * @param value The default value of the DataLength field.
     *
     * @return The current value of the DataLength field, or the supplied default if the value is null.
     */
    @NonNull
    public StimconDataLengthVal getDataLength(@NonNull StimconDataLengthVal value) {
        // The default goes through checkNotNull even when the field is set, because Java evaluates
        // both arguments before elvis runs. The default must therefore always be non-null.
        return Checks.elvis(mDataLength, Checks.checkNotNull(value));
    }

    /**
     * Getter with default for LoadNextIteration.
     *
     * @param value The default value of the LoadNextIteration field.
     *
     * @return The current value of the LoadNextIteration field, or the supplied default if the value is null.
     */
    @NonNull
    public SmartImplantStimconReadDataImplantParamLoadNextIterationVal getLoadNextIteration(@NonNull SmartImplantStimconReadDataImplantParamLoadNextIterationVal value) {
        return Checks.elvis(mLoadNextIteration, Checks.checkNotNull(value));
    }

    /**
     * Getter with default for MemoryAddress.
     *
     * @param value The default value of the MemoryAddress field.
     *
     * @return The current value of the MemoryAddress field, or the supplied default if the value is null.
     */
    @NonNull
    public StimconMemoryAddressVal getMemoryAddress(@NonNull StimconMemoryAddressVal value) {
        return Checks.elvis(mMemoryAddress, Checks.checkNotNull(value));
    }

    /**
     * Getter with default for MemoryLocation.
     *
     * @param value The default value of the MemoryLocation field.
     *
     * @return The current value of the MemoryLocation field, or the supplied default if the value is null.
     */
    @NonNull
    public StimconMemoryLocationVal getMemoryLocation(@NonNull StimconMemoryLocationVal value) {
        return Checks.elvis(mMemoryLocation, Checks.checkNotNull(value));
    }
}
