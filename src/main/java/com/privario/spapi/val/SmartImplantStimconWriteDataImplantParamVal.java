package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Implant parameter program write
 */
public class SmartImplantStimconWriteDataImplantParamVal extends StructValue {

    /**
     * The base name for the value
     */
    public static final String BASE_NAME = "SmartImplantStimconWriteDataImplantParamVal";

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
     * Null means absent. toByteArray then writes nothing for this field, so the encoded form is
     * shorter instead of holding a placeholder.
     */
    @Nullable
    private StimconMemoryAddressOffsetVal mMemoryAddressOffset;

    @Nullable
    private SmartImplantStimconWriteDataImplantParamBytecodeVal mBytecode;

    /**
     * Builds an instance by reading the fields in wire order: memory address offset first, then
     * bytecode. Swapping the two calls would misparse the stream, and toByteArray writes them in
     * this same order.
     */
    @NonNull
    public static SmartImplantStimconWriteDataImplantParamVal fromByteArray(@NonNull ByteArrayInputStream in) {
        Checks.checkNotNull(in);

        SmartImplantStimconWriteDataImplantParamVal out = new SmartImplantStimconWriteDataImplantParamVal();
        out.setMemoryAddressOffset(StimconMemoryAddressOffsetVal.fromByteArray(in));
        out.setBytecode(SmartImplantStimconWriteDataImplantParamBytecodeVal.fromByteArray(in));
        return out;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SmartImplantStimconWriteDataImplantParamVal that = (SmartImplantStimconWriteDataImplantParamVal) o;

        // Two absent fields compare equal. A present field matches only a present, equal field.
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
    public SmartImplantStimconWriteDataImplantParamBytecodeVal getBytecode() {
        return mBytecode;
    }

    /**
     * Member names match case-insensitively, so "bytecode" and "BYTECODE" both work. An unknown
     * name returns null, the same result as an absent member.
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
     * Must stay consistent with equals. Absent fields contribute 0, and the 31 multiplier mixes
     * the offset hash before the bytecode hash is added.
     */
    @Override
    public int hashCode() {
        int result = mMemoryAddressOffset != null ? mMemoryAddressOffset.hashCode() : 0;
        result = 31 * result + (mBytecode != null ? mBytecode.hashCode() : 0);
        return result;
    }

    /**
     * Calls equals on the non-null argument, so an absent field is passed in rather than
     * dereferenced.
     */
    public boolean isBytecode(@NonNull SmartImplantStimconWriteDataImplantParamBytecodeVal value) {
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
    public boolean setBytecode(@Nullable SmartImplantStimconWriteDataImplantParamBytecodeVal bytecode) {
        // Returns true for every input. Passing null clears the field.
        mBytecode = bytecode;
        return true;
    }

    /**
     * The cast throws ClassCastException if value is not the member's type. Unknown names change
     * nothing. The names differ, so at most one branch runs.
     */
    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value) {
        if ("MemoryAddressOffset".equalsIgnoreCase(name)) {
            setMemoryAddressOffset((StimconMemoryAddressOffsetVal) value);
        }
        if ("Bytecode".equalsIgnoreCase(name)) {
            setBytecode((SmartImplantStimconWriteDataImplantParamBytecodeVal) value);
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

        // Absent fields are skipped, not zero-filled, so the output length depends on which fields
        // are set.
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
    public SmartImplantStimconWriteDataImplantParamBytecodeVal getBytecode(@NonNull SmartImplantStimconWriteDataImplantParamBytecodeVal defVal) {
        // defVal is null-checked even when the field is present.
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
