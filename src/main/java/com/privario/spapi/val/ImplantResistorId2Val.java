package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Encapsulates a resistor identifier.
 */
public class ImplantResistorId2Val extends StructValue {

    /**
     * Every version of this struct shares this name; only VERSION tells them apart.
     */
    public static final String BASE_NAME = "ImplantResistorIdVal";
    public static final int VERSION = 2;
    public static final int SIZE = 40;

    /**
     * SIZE counts bits, so BYTES is the encoded length in whole bytes, e.g. 40 bits gives 5 bytes.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    @Nullable
    private ImplantResistorId2TypeVal mType;
    @Nullable
    private ImplantResistorId2IdVal mId;

    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String name) {
        // Member names match case-insensitively. An unknown name and an unset member both return
        // null.
        if ("Type".equalsIgnoreCase(name)) {
            return getType();
        } else if ("Id".equalsIgnoreCase(name)) {
            return getId();
        }

        return null;
    }

    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value) {
        // An unknown name is ignored. A value of the wrong class throws ClassCastException, and
        // null clears the member.
        if ("Type".equalsIgnoreCase(name)) {
            setType((ImplantResistorId2TypeVal) value);
        }
        if ("Id".equalsIgnoreCase(name)) {
            setId((ImplantResistorId2IdVal) value);
        }

    }

    /**
     * Gets the implant resistor type
     *
     * @return The implant resistor type
     */
    @SerializedName("type")
    @Nullable
    public ImplantResistorId2TypeVal getType() {
        return mType;
    }

    /**
     * Gets the implant resistor type
     *
     * @param defValue A default value, must not be null
     * @return The implant resistor type
     */
    @NonNull
    public ImplantResistorId2TypeVal getType(@NonNull ImplantResistorId2TypeVal defValue) {
        // defValue is checked before the fallback is chosen, so a null default fails even when
        // mType is set.
        return Checks.elvis(mType, Checks.checkNotNull(defValue));
    }

    /**
     * Sets the implant resistor type
     *
     * @param type The implant resistor type, may be null
     * @return {@code true}
     */
    public boolean setType(@Nullable ImplantResistorId2TypeVal type) {
        // Stores any value, null included, and never reports a failure.
        mType = type;
        return true;
    }

    /**
     * Gets the implant resistor ID
     *
     * @return The implant resistor ID
     */
    @SerializedName("id")
    @Nullable
    public ImplantResistorId2IdVal getId() {
        return mId;
    }

    /**
     * Gets the implant resistor ID
     *
     * @param defValue A default value, must not be null
     * @return The implant resistor ID
     */
    @NonNull
    public ImplantResistorId2IdVal getId(@NonNull ImplantResistorId2IdVal defValue) {
        return Checks.elvis(mId, Checks.checkNotNull(defValue));
    }

    /**
     * Sets the implant resistor ID
     *
     * @param id The implant resistor ID, may be null
     * @return {@code true}
     */
    public boolean setId(@Nullable ImplantResistorId2IdVal id) {
        mId = id;
        return true;
    }

    /**
     * Convert a byte array to a ImplantResistorId2Val.
     *
     * @param stream The byte array
     * @return A new ImplantResistorId2Val instance
     */
    @NonNull
    public static ImplantResistorId2Val fromByteArray(@NonNull ByteArrayInputStream stream) {
        Checks.checkNotNull(stream);

        ImplantResistorId2Val val = new ImplantResistorId2Val();

        // Type is read before Id. This order must match toByteArray or both fields decode from the
        // wrong bytes.
        val.setType(ImplantResistorId2TypeVal.fromByteArray(stream));
        val.setId(ImplantResistorId2IdVal.fromByteArray(stream));

        return val;
    }

    /**
     * Convert a ImplantResistorId2Val instance to a byte array
     *
     * @param stream An existing stream to use for the operation
     * @return The given stream containing the byte array
     */
    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream) {
        Checks.checkNotNull(stream);

        // A null member writes nothing, so the output is then shorter than BYTES.
        if (mType != null) {
            mType.toByteArray(stream);
        }

        if (mId != null) {
            mId.toByteArray(stream);
        }

        return stream;
    }

    public boolean isType(@NonNull ImplantResistorId2TypeVal type) {
        // Returns false when no type is set.
        return type.equals(getType());
    }

    public boolean isId(@NonNull ImplantResistorId2IdVal id) {
        return id.equals(getId());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Classes must match exactly, so the same content in another version's class is never
        // equal.
        if (other == null || getClass() != other.getClass()) return false;

        ImplantResistorId2Val thisVal = this;
        ImplantResistorId2Val otherVal = (ImplantResistorId2Val) other;

        if (thisVal.mType != null ? !thisVal.mType.equals(otherVal.mType)
                : otherVal.mType != null) return false;
        if (thisVal.mId != null ? !thisVal.mId.equals(otherVal.mId)
                : otherVal.mId != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Null members count as 0, e.g. only Id set with hash h gives h, and only Type set with
        // hash t gives 31 * t.
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        result = 31 * result + (mId != null ? mId.hashCode() : 0);
        return result;
    }
}
