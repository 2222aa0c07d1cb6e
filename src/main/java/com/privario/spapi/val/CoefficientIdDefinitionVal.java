/*
 * Holds a struct of an unsigned 16-bit coefficient id, an 8-bit padding byte and an array of 8-bit
 * coefficient value elements, and converts it to and from bytes. fromByteArray reads the three
 * members from one shared stream in that order, and toByteArray writes them back in the same
 * order. The padding byte's own validate accepts only 0, and the value array's validate allows at
 * most 44 elements, but this struct's setters store any value without checks. equals, hashCode and
 * the accessors by name all cover exactly these three fields.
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
 * SPAPI struct value made of a coefficient id, a padding byte and the coefficient value bytes.
 *
 * @see SpapiValue
 */
public class CoefficientIdDefinitionVal extends StructValue {

    public static final String BASE_NAME = "CoefficientIdDefinitionVal";

    public static final int VERSION = 0;

    public static final int SIZE = 384;
    /**
     * Whole-byte size of the SIZE bit width, as computed by Converters.bitsToBytes.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    /**
     * Creates a CoefficientIdDefinitionVal instance from a ByteArrayInputStream.
     *
     * @param in ByteArrayInputStream containing data for CoefficientIdDefinitionVal
     * @return CoefficientIdDefinitionVal instance
     * @see CoefficientIdDefinitionVal
     */
    @NonNull
    public static CoefficientIdDefinitionVal fromByteArray(@NonNull ByteArrayInputStream in) {
        Checks.checkNotNull(in);

        CoefficientIdDefinitionVal instance = new CoefficientIdDefinitionVal();

        // The order is fixed: the id and the padding byte are fixed-width reads and the array
        // reader takes what follows them, so reordering these calls would misalign every member.
        instance.setCoefficientId(CoefficientIdVal.fromByteArray(in));
        instance.setDummyByte(CoefficientIdDefinitionDummyByteVal.fromByteArray(in));
        instance.setCoefficientValue(CoefficientValueElementValArray.fromByteArray(in));

        return instance;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        CoefficientIdDefinitionVal that = (CoefficientIdDefinitionVal) obj;
        if (mCoefficientId != null ? !mCoefficientId.equals(that.mCoefficientId) : that.mCoefficientId != null) {
            return false;
        }
        // The padding byte is compared too, so two structs that differ only in it are unequal.
        if (mDummyByte != null ? !mDummyByte.equals(that.mDummyByte) : that.mDummyByte != null) {
            return false;
        }
        //noinspection RedundantIfStatement
        if (mCoefficientValue != null ? !mCoefficientValue.equals(that.mCoefficientValue) : that.mCoefficientValue != null) {
            return false;
        }

        return true;
    }

    @SerializedName("coefficient_id")
    @Nullable
    public CoefficientIdVal getCoefficientId() {
        return mCoefficientId;
    }

    @SerializedName("coefficient_value")
    @Nullable
    public CoefficientValueElementValArray getCoefficientValue() {
        return mCoefficientValue;
    }

    @SerializedName("dummy_byte")
    @Nullable
    public CoefficientIdDefinitionDummyByteVal getDummyByte() {
        return mDummyByte;
    }

    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String name) {
        if ("CoefficientId".equalsIgnoreCase(name)) {
            return getCoefficientId();
        }
        // Names match case-insensitively, so "dummybyte" selects the padding byte, and any unknown
        // name returns null.
        if ("DummyByte".equalsIgnoreCase(name)) {
            return getDummyByte();
        }
        if ("CoefficientValue".equalsIgnoreCase(name)) {
            return getCoefficientValue();
        }

        return null;
    }

    @Override
    public int hashCode() {
        int result = mCoefficientId != null ? mCoefficientId.hashCode() : 0;
        result = 31 * result + (mDummyByte != null ? mDummyByte.hashCode() : 0);
        // Folds the three hashes in member order, with a null member counting as 0; e.g. hashes 1,
        // 0 and 2 give 31*(31*1+0)+2 = 963.
        result = 31 * result + (mCoefficientValue != null ? mCoefficientValue.hashCode() : 0);
        return result;
    }

    public boolean isCoefficientId(@NonNull CoefficientIdVal val) {
        return val.equals(getCoefficientId());
    }

    public boolean isCoefficientValue(@NonNull CoefficientValueElementValArray val) {
        // The argument's equals does the comparison, so an unset array member gives false under
        // the usual equals contract for null.
        return val.equals(getCoefficientValue());
    }

    public boolean isDummyByte(@NonNull CoefficientIdDefinitionDummyByteVal val) {
        return val.equals(getDummyByte());
    }

    public boolean setCoefficientId(@Nullable CoefficientIdVal value) {
        mCoefficientId = value;

        return true;
    }

    public boolean setCoefficientValue(@Nullable CoefficientValueElementValArray value) {
        mCoefficientValue = value;

        return true;
    }

    public boolean setDummyByte(@Nullable CoefficientIdDefinitionDummyByteVal value) {
        // Stores the value as given with no range check, and whatever padding byte is set is what
        // toByteArray writes.
        mDummyByte = value;

        return true;
    }

    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value) {
        // Each name is tested separately rather than with else, but the names differ, so at most
        // one setter runs; a value of the wrong type fails the cast with a ClassCastException.
        if ("CoefficientId".equalsIgnoreCase(name)) {
            //noinspection ConstantConditions
            setCoefficientId((CoefficientIdVal) value);
        }
        if ("DummyByte".equalsIgnoreCase(name)) {
            //noinspection ConstantConditions
            setDummyByte((CoefficientIdDefinitionDummyByteVal) value);
        }
        if ("CoefficientValue".equalsIgnoreCase(name)) {
            //noinspection ConstantConditions
            setCoefficientValue((CoefficientValueElementValArray) value);
        }
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream out) {
        Checks.checkNotNull(out);

        // Members are written as id, padding byte, then value array, which is the order
        // fromByteArray reads; a null member is skipped and leaves its bytes out.
        if (mCoefficientId != null) {
            mCoefficientId.toByteArray(out);
        }
        if (mDummyByte != null) {
            mDummyByte.toByteArray(out);
        }
        if (mCoefficientValue != null) {
            mCoefficientValue.toByteArray(out);
        }

        return out;
    }

    @Nullable
    private CoefficientIdVal mCoefficientId;
    @Nullable
    private CoefficientIdDefinitionDummyByteVal mDummyByte;
    /**
     * Any of the three fields may be null, as on a newly constructed instance before the setters
     * run.
     */
    @Nullable
    private CoefficientValueElementValArray mCoefficientValue;

    @NonNull
    public CoefficientIdVal getCoefficientId(@NonNull CoefficientIdVal defaultVal) {
        return Checks.elvis(mCoefficientId, Checks.checkNotNull(defaultVal));
    }

    @NonNull
    public CoefficientValueElementValArray getCoefficientValue(@NonNull CoefficientValueElementValArray defaultVal) {
        return Checks.elvis(mCoefficientValue, Checks.checkNotNull(defaultVal));
    }

    @NonNull
    public CoefficientIdDefinitionDummyByteVal getDummyByte(@NonNull CoefficientIdDefinitionDummyByteVal defaultVal) {
        // Returns the stored padding byte when it is set, otherwise defaultVal, which must be
        // non-null even when unused because it is checked first.
        return Checks.elvis(mDummyByte, Checks.checkNotNull(defaultVal));
    }

}
