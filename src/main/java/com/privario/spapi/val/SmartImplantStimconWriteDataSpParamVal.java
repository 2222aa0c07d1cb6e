package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Processor parameter program write
 */
public class SmartImplantStimconWriteDataSpParamVal extends StructValue {

    /**
     * The base name for the value
     */
    public static final String BASE_NAME = "SmartImplantStimconWriteDataSpParamVal";

    /**
     * The size of the value in bits
     */
    public static final int SIZE = 32;

    /**
     * The size of the value in bytes
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    /**
     * The version of the value
     */
    public static final int VERSION = 0;

    /**
     * Null means absent. toByteArray then writes nothing for this field.
     */
    @Nullable
    private StimconMemoryAddressOffsetVal mMemoryAddressOffset;

    @Nullable
    private SmartImplantStimconWriteDataSpParamBytecodeVal mBytecode;

    /**
     * Fields are read in wire order, offset then bytecode. This order must match toByteArray, or
     * the stream will misparse.
     */
    @NonNull
    public static SmartImplantStimconWriteDataSpParamVal fromByteArray(@NonNull ByteArrayInputStream in) {
        Checks.checkNotNull(in);

        SmartImplantStimconWriteDataSpParamVal out = new SmartImplantStimconWriteDataSpParamVal();
        out.setMemoryAddressOffset(StimconMemoryAddressOffsetVal.fromByteArray(in));
        out.setBytecode(SmartImplantStimconWriteDataSpParamBytecodeVal.fromByteArray(in));
        return out;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SmartImplantStimconWriteDataSpParamVal that = (SmartImplantStimconWriteDataSpParamVal) o;

        // Absent fields equal each other. A present field equals only a present, equal field.
        if (mMemoryAddressOffset != null ? !mMemoryAddressOffset.equals(that.mMemoryAddressOffset) : that.mMemoryAddressOffset != null)
            return false;
        return mBytecode != null ? mBytecode.equals(that.mBytecode) : that.mBytecode == null;
    }

    /**
     * Gets the bytecode property from the value if present.
     *
     * @return the property value of bytecode or null if not present
     */
    @SerializedName("bytecode")
    @Nullable
    public SmartImplantStimconWriteDataSpParamBytecodeVal getBytecode() {
        return mBytecode;
    }

    /**
     * Names match ignoring case. Unknown names and absent members both return null.
     */
    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String name) {
        if ("MemoryAddressOffset".equalsIgnoreCase(name)) {
            return getMemoryAddressOffset();
        }
        if ("Bytecode".equalsIgnoreCase(name)) {
            return getBytecode();
        }
        return null;
    }

    /**
     * Gets the memoryAddressOffset property from the value if present.
     *
     * @return the property value of memoryAddressOffset or null if not present
     */
    @SerializedName("memory_address_offset")
    @Nullable
    public StimconMemoryAddressOffsetVal getMemoryAddressOffset() {
        return mMemoryAddressOffset;
    }

    /**
     * Kept in step with equals. Null fields hash as 0, and 31 folds the offset hash ahead of the
     * bytecode hash.
     */
    @Override
    public int hashCode() {
        int result = mMemoryAddressOffset != null ? mMemoryAddressOffset.hashCode() : 0;
        result = 31 * result + (mBytecode != null ? mBytecode.hashCode() : 0);
        return result;
    }

    /**
     * Equality is tested from the non-null argument, so a null field is not dereferenced.
     */
    public boolean isBytecode(@NonNull SmartImplantStimconWriteDataSpParamBytecodeVal value) {
        return value.equals(getBytecode());
    }

    public boolean isMemoryAddressOffset(@NonNull StimconMemoryAddressOffsetVal value) {
        return value.equals(getMemoryAddressOffset());
    }

    /**
     * Sets the bytecode property to the specified value.
     *
     * @param bytecode the new property value
     * @return true if the value property was changed to this value
     */
    public boolean setBytecode(@Nullable SmartImplantStimconWriteDataSpParamBytecodeVal bytecode) {
        // Always reports true. Null removes the field.
        mBytecode = bytecode;
        return true;
    }

    /**
     * A value of the wrong type for the named member throws ClassCastException from the cast.
     * Unrecognised names are ignored.
     */
    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value) {
        if ("MemoryAddressOffset".equalsIgnoreCase(name)) {
            setMemoryAddressOffset((StimconMemoryAddressOffsetVal) value);
        }
        if ("Bytecode".equalsIgnoreCase(name)) {
            setBytecode((SmartImplantStimconWriteDataSpParamBytecodeVal) value);
        }
    }

    /**
     * Sets the memoryAddressOffset property to the specified value.
     *
     * @param memoryAddressOffset the new property value
     * @return true if the value property was changed to this value
     */
    public boolean setMemoryAddressOffset(@Nullable StimconMemoryAddressOffsetVal memoryAddressOffset) {
        mMemoryAddressOffset = memoryAddressOffset;
        return true;
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream out) {
        Checks.checkNotNull(out);

        // Missing fields are left out rather than padded, so the byte count shrinks when a field
        // is absent.
        if (mMemoryAddressOffset != null) {
            mMemoryAddressOffset.toByteArray(out);
        }

        if (mBytecode != null) {
            mBytecode.toByteArray(out);
        }

        return out;
    }

    /**
     * Gets the bytecode property or the default value if none.
     *
     * @param defVal the default value to return if not present
     * @return the property value of bytecode if present or defVal if not
     */
    @NonNull
    public SmartImplantStimconWriteDataSpParamBytecodeVal getBytecode(@NonNull SmartImplantStimconWriteDataSpParamBytecodeVal defVal) {
        // defVal must be non-null even if the field is set.
        return Checks.elvis(mBytecode, Checks.checkNotNull(defVal));
    }

    /**
     * Gets the memoryAddressOffset property or the default value if none.
     *
     * @param defVal the default value to return if not present
     * @return the property value of memoryAddressOffset if present or defVal if not
     */
    @NonNull
    public StimconMemoryAddressOffsetVal getMemoryAddressOffset(@NonNull StimconMemoryAddressOffsetVal defVal) {
        return Checks.elvis(mMemoryAddressOffset, Checks.checkNotNull(defVal));
    }
}
