/*
 * Holds a device configuration record made of five nullable identifier fields: its own id,
 * processor settings, recipient, implant and an array of program ids. fromByteArray fills them
 * from one stream in a fixed order, and toByteArray writes them back in that same order, so the
 * two stay paired only while both orders match. getMemberValue and setMemberValue reach the same
 * five fields by case-insensitive name, and each field also has a getter that takes a non-null
 * default. equals and hashCode cover all five fields and treat null as a value of its own.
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
 * Device configuration, version 1.
 */
public class DeviceConfigurationVersion1ClazzVal
extends ClassValue
{
    ///// Constants
    public static final String BASE_NAME = "DeviceConfigurationVersion1ClazzVal";
    public static final int    VERSION = 0;
    public static final int    SIZE = 584;
    /**
     * BYTES is derived from SIZE through bitsToBytes; 584 is a multiple of eight, so rounding
     * cannot matter and BYTES is 73.
     */
    public static final int    BYTES = Converters.bitsToBytes(SIZE);

    ///// Data members
    @Nullable private DeviceConfigurationUuidVal  mUniqueIdentifier;
    @Nullable private ProcessorSettingsUuidVal    mProcessorSettingsId;
    @Nullable private RecipientUuidVal            mRecipientId;
    @Nullable private ImplantUuidVal              mImplantId;
    @Nullable private ProgramUuidValArray         mPrograms;

    ///// Factory methods
    public static @NonNull DeviceConfigurationVersion1ClazzVal fromByteArray(@NonNull ByteArrayInputStream bais) {
        Checks.checkNotNull(bais);

        // The fields start null and are set one at a time; if a nested read throws, the partly
        // filled object is dropped along with the exception.
        DeviceConfigurationVersion1ClazzVal result = new DeviceConfigurationVersion1ClazzVal();

        // These reads must follow the wire order that toByteArray repeats; swapping two of them
        // would hand one field's bytes to another.
        result.setUniqueIdentifier(DeviceConfigurationUuidVal.fromByteArray(bais));
        result.setProcessorSettingsId(ProcessorSettingsUuidVal.fromByteArray(bais));
        result.setRecipientId(RecipientUuidVal.fromByteArray(bais));
        result.setImplantId(ImplantUuidVal.fromByteArray(bais));
        result.setPrograms(ProgramUuidValArray.fromByteArray(bais));

        return result;
    }

    ///// Accessor methods
    @SerializedName("unique_identifier")
    public @Nullable DeviceConfigurationUuidVal
    getUniqueIdentifier() { return mUniqueIdentifier; }

    @SerializedName("processor_settings_id")
    public @Nullable ProcessorSettingsUuidVal
    getProcessorSettingsId() { return mProcessorSettingsId; }

    @SerializedName("recipient_id")
    public @Nullable RecipientUuidVal
    getRecipientId() { return mRecipientId; }

    @SerializedName("implant_id")
    public @Nullable ImplantUuidVal
    getImplantId() { return mImplantId; }

    @SerializedName("programs")
    public @Nullable ProgramUuidValArray
    getPrograms() { return mPrograms; }

    ///// State query methods
    public boolean
    isUniqueIdentifier(@NonNull DeviceConfigurationUuidVal value) { return value.equals(getUniqueIdentifier()); }

    /**
     * Like its neighbours, this compares from the argument's side, so an unset field gives false
     * and a null argument throws NullPointerException.
     */
    public boolean
    isProcessorSettingsId(@NonNull ProcessorSettingsUuidVal value) { return value.equals(getProcessorSettingsId()); }

    public boolean
    isRecipientId(@NonNull RecipientUuidVal value) { return value.equals(getRecipientId()); }

    public boolean
    isImplantId(@NonNull ImplantUuidVal value) { return value.equals(getImplantId()); }

    public boolean
    isPrograms(@NonNull ProgramUuidValArray value) { return value.equals(getPrograms()); }

    ///// Modification methods
    public boolean
    setUniqueIdentifier(@Nullable DeviceConfigurationUuidVal value) {
        mUniqueIdentifier = value;

        // The setters store the reference as given, accept null, and return true unconditionally,
        // so the result signals no failure.
        return true;
    }

    public boolean
    setProcessorSettingsId(@Nullable ProcessorSettingsUuidVal value) {
        mProcessorSettingsId = value;

        return true;
    }

    public boolean
    setRecipientId(@Nullable RecipientUuidVal value) {
        mRecipientId = value;

        return true;
    }

    public boolean
    setImplantId(@Nullable ImplantUuidVal value) {
        mImplantId = value;

        return true;
    }

    public boolean
    setPrograms(@Nullable ProgramUuidValArray value) {
        mPrograms = value;

        return true;
    }

    ///// Comparison methods
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required rather than instanceof, so a subclass instance never
        // equals an instance of this class.
        if (o == null || getClass() != o.getClass()) return false;

        DeviceConfigurationVersion1ClazzVal that = (DeviceConfigurationVersion1ClazzVal) o;

        // Each field is compared null-safely: two nulls match, and null against non-null fails.
        if (mUniqueIdentifier != null
            ? !mUniqueIdentifier.equals(that.mUniqueIdentifier)
            : that.mUniqueIdentifier != null) {
            return false;
        }
        if (mProcessorSettingsId != null
            ? !mProcessorSettingsId.equals(that.mProcessorSettingsId)
            : that.mProcessorSettingsId != null) {
            return false;
        }
        if (mRecipientId != null
            ? !mRecipientId.equals(that.mRecipientId)
            : that.mRecipientId != null) {
            return false;
        }
        if (mImplantId != null ? !mImplantId.equals(that.mImplantId) : that.mImplantId != null) {
            return false;
        }
        return mPrograms != null ? mPrograms.equals(that.mPrograms) : that.mPrograms == null;
    }

    @Override
    public int hashCode() {
        // Folds the five fields in declaration order with multiplier 31, null counting as 0; a
        // record with every field unset hashes to 0.
        int result = mUniqueIdentifier != null ? mUniqueIdentifier.hashCode() : 0;
        result = 31 * result + (mProcessorSettingsId != null ? mProcessorSettingsId.hashCode() : 0);
        result = 31 * result + (mRecipientId != null ? mRecipientId.hashCode() : 0);
        result = 31 * result + (mImplantId != null ? mImplantId.hashCode() : 0);
        result = 31 * result + (mPrograms != null ? mPrograms.hashCode() : 0);
        return result;
    }

    ///// Conversion methods
    @Override
    public @NonNull ByteArrayOutputStream
    toByteArray(@NonNull ByteArrayOutputStream baos) {
        ///// Sanitize argument
        Checks.checkNotNull(baos);

        ///// Business logic
        if (mUniqueIdentifier != null) mUniqueIdentifier.toByteArray(baos);
        // Null fields are skipped rather than padded, so whenever a field is unset the output is
        // shorter than the full 73 bytes; fromByteArray still reads all five fields in this order.
        if (mProcessorSettingsId != null) mProcessorSettingsId.toByteArray(baos);
        if (mRecipientId != null) mRecipientId.toByteArray(baos);
        if (mImplantId != null) mImplantId.toByteArray(baos);
        if (mPrograms != null) mPrograms.toByteArray(baos);

        return baos;
    }

    ///// Business logic
    @Nullable
    @Override
    public SpapiValue
    getMemberValue(@NonNull String name){
        SpapiValue val = null;

        // Every check runs even after a match, but the names differ ignoring case, so at most one
        // assigns; an unknown name and an unset field both return null.
        if ("UniqueIdentifier".equalsIgnoreCase(name)){
            val = getUniqueIdentifier();
        }
        if ("ProcessorSettingsId".equalsIgnoreCase(name)){
            val = getProcessorSettingsId();
        }
        if ("RecipientId".equalsIgnoreCase(name)){
            val = getRecipientId();
        }
        if ("ImplantId".equalsIgnoreCase(name)){
            val = getImplantId();
        }
        if ("Programs".equalsIgnoreCase(name)){
            val = getPrograms();
        }
        return val;
    }

    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value){
        // A value of the wrong type for the named field throws ClassCastException at the cast,
        // null clears the field, and an unknown name changes nothing.
        if ("UniqueIdentifier".equalsIgnoreCase(name)){
            setUniqueIdentifier((DeviceConfigurationUuidVal)value);
        }
        if ("ProcessorSettingsId".equalsIgnoreCase(name)){
            setProcessorSettingsId((ProcessorSettingsUuidVal)value);
        }
        if ("RecipientId".equalsIgnoreCase(name)){
            setRecipientId((RecipientUuidVal)value);
        }
        if ("ImplantId".equalsIgnoreCase(name)){
            setImplantId((ImplantUuidVal)value);
        }
        if ("Programs".equalsIgnoreCase(name)){
            setPrograms((ProgramUuidValArray)value);
        }
    }

    @NonNull
    public DeviceConfigurationUuidVal
    getUniqueIdentifier(@NonNull DeviceConfigurationUuidVal defValue) {
        // The default goes through checkNotNull on every call, even when the field is set.
        return Checks.elvis(mUniqueIdentifier, Checks.checkNotNull(defValue));
    }

    @NonNull
    public ProcessorSettingsUuidVal
    getProcessorSettingsId(@NonNull ProcessorSettingsUuidVal defValue) {
        return Checks.elvis(mProcessorSettingsId, Checks.checkNotNull(defValue));
    }

    @NonNull
    public RecipientUuidVal
    getRecipientId(@NonNull RecipientUuidVal defValue) {
        return Checks.elvis(mRecipientId, Checks.checkNotNull(defValue));
    }

    @NonNull
    public ImplantUuidVal
    getImplantId(@NonNull ImplantUuidVal defValue) {
        return Checks.elvis(mImplantId, Checks.checkNotNull(defValue));
    }

    @NonNull
    public ProgramUuidValArray
    getPrograms(@NonNull ProgramUuidValArray defValue) {
        return Checks.elvis(mPrograms, Checks.checkNotNull(defValue));
    }
}
