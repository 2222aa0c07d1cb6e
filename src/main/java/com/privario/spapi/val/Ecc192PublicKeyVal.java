package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * ECC-192 public key, made of an X and a Y coordinate.
 *
 */
public class Ecc192PublicKeyVal extends StructValue {

    /** Base logging name for this type */
    public static final String BASE_NAME = "Ecc192PublicKeyVal";
    /**
     * 384 bits hold two 192-bit ECC-192 coordinates, X followed by Y. BYTES converts this to whole
     * bytes.
     */
    public static final int SIZE = 384;

    // Generated
    public static final int VERSION = 0;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    public boolean setX(@Nullable Ecc192CoordinateVal x) {
        this.mX = x;
        return true;
    }

    /**
     * Gets the mX.
     * @return the current mX
     */
    @SerializedName("x")
    @Nullable
    public Ecc192CoordinateVal getX() {
        return mX;
    }

    /**
     * Get the x or a default value.
     * @param def the default value
     * @return the x value
     */
    @NonNull
    public Ecc192CoordinateVal getX(@NonNull Ecc192CoordinateVal def) {
        // def goes through checkNotNull even when mX is set, since arguments are evaluated before
        // elvis.
        return Checks.elvis(
                this.mX, Checks.checkNotNull(def));
    }

    /**
     * Returns false while mX is null.
     */
    public boolean isX(@NonNull Ecc192CoordinateVal value) {
        return value.equals(getX());
    }

    public boolean setY(@Nullable Ecc192CoordinateVal y) {
        this.mY = y;
        return true;
    }

    /**
     * Gets the mY.
     * @return the current mY
     */
    @SerializedName("y")
    @Nullable
    public Ecc192CoordinateVal getY() {
        return mY;
    }

    /**
     * Get the y or a default value.
     * @param def the default value
     * @return the y value
     */
    @NonNull
    public Ecc192CoordinateVal getY(@NonNull Ecc192CoordinateVal def) {
        return Checks.elvis(
                this.mY, Checks.checkNotNull(def));
    }

    public boolean isY(@NonNull Ecc192CoordinateVal value) {
        return value.equals(getY());
    }

    /**
     * The x coordinate of the XY public key
     */
    @Nullable
    private Ecc192CoordinateVal mX;

    /**
     * The y coordinate of the XY public key
     */
    @Nullable
    private Ecc192CoordinateVal mY;

    /**
     * X is written before Y, matching the order in fromByteArray. A null coordinate writes
     * nothing, leaving fewer bytes than BYTES.
     */
    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream) {
        Checks.checkNotNull(stream);

        if (mX != null) {
            mX.toByteArray(stream);
        }
        if (mY != null) {
            mY.toByteArray(stream);
        }

        return stream;
    }

    @NonNull
    public static Ecc192PublicKeyVal fromByteArray(@NonNull ByteArrayInputStream stream) {

        Checks.checkNotNull(stream);

        // X is read first. Y continues from where X stopped in the same stream.
        Ecc192PublicKeyVal newVal = new Ecc192PublicKeyVal();

        newVal.setX(Ecc192CoordinateVal.fromByteArray(stream));
        newVal.setY(Ecc192CoordinateVal.fromByteArray(stream));

        return newVal;
    }

    @Override
    public boolean equals(Object oThat) {
        if (this == oThat) return true;
        if (oThat == null || getClass() != oThat.getClass()) return false;

        Ecc192PublicKeyVal that = (Ecc192PublicKeyVal)oThat;

        // Nulls on both sides count as equal; one null and one set coordinate do not.
        if (mX != null ? !mX.equals(that.mX) : that.mX != null) {
            return false;
        }
        if (mY != null ? !mY.equals(that.mY) : that.mY != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (mX != null ? mX.hashCode() : 0);
        result = 31 * result + (mY != null ? mY.hashCode() : 0);
        return result;
    }

    /**
     * Matching is case-insensitive. Unknown names and unset coordinates both return null.
     */
    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String member) {
        if ("X".equalsIgnoreCase(member)) {
            return getX();
        }
        if ("Y".equalsIgnoreCase(member)) {
            return getY();
        }
        return null;
    }

    /**
     * Unknown names are ignored. A value that is not an Ecc192CoordinateVal throws
     * ClassCastException.
     */
    @Override
    public void setMemberValue(@NonNull String member, @Nullable SpapiValue value) {
        if ("X".equalsIgnoreCase(member)) {
            setX((Ecc192CoordinateVal) value);
        }
        if ("Y".equalsIgnoreCase(member)) {
            setY((Ecc192CoordinateVal) value);
        }
    }
}
