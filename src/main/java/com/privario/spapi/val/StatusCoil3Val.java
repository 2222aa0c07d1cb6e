/*
 * Holds a two-member struct, a coil coupling followed by a coil type, and converts it to and from
 * a byte stream. fromByteArray reads the coupling and then the type from one shared stream, and
 * toByteArray writes them back in that same order, so the two methods must stay in step. Each
 * member can also be read or set by a case-insensitive name through getMemberValue and
 * setMemberValue. equals and hashCode cover both members, and two unset members count as equal.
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
 * SPAPI Status Coil Value (version 3).
 */
@SuppressWarnings("ALL")
public class StatusCoil3Val extends StructValue {

    public static final int VERSION = 3;
    public static final int SIZE = 16;
    public static final int BYTES = Converters.bitsToBytes(SIZE);
    public static final String BASE_NAME = "StatusCoilVal";

    @Nullable
    private CoilCoupling2Val mCoilCoupling;
    @Nullable
    private CoilType2Val mCoilType;

    /**
     * The argument's equals is called, so an unset member gives false, as the equals contract
     * requires for null.
     */
    public boolean isCoilCoupling(@NonNull CoilCoupling2Val value) {
        return value.equals(getCoilCoupling());
    }

    @NonNull
    public static StatusCoil3Val fromByteArray(@NonNull ByteArrayInputStream bais) {
        Checks.checkNotNull(bais);

        StatusCoil3Val value = new StatusCoil3Val();
        // The order matters because both reads consume the same stream: the coupling's bytes come
        // first, then the type's.
        value.setCoilCoupling(CoilCoupling2Val.fromByteArray(bais));
        value.setCoilType(CoilType2Val.fromByteArray(bais));
        return value;
    }

    @SerializedName("coil_coupling")
    @Nullable
    public CoilCoupling2Val getCoilCoupling() {
        return mCoilCoupling;
    }

    @NonNull
    public CoilCoupling2Val getCoilCoupling(@NonNull CoilCoupling2Val def) {
        // def goes through Checks.checkNotNull before the choice, so it is checked even when the
        // coupling is set.
        return Checks.elvis(mCoilCoupling, Checks.checkNotNull(def));
    }

    /**
     * Always returns true, and null is accepted and clears the member.
     */
    public boolean setCoilCoupling(@Nullable CoilCoupling2Val coilCoupling) {
        mCoilCoupling = coilCoupling;
        return true;
    }

    public boolean isCoilType(@NonNull CoilType2Val value) {
        return value.equals(getCoilType());
    }

    @SerializedName("coil_type")
    @Nullable
    public CoilType2Val getCoilType() {
        return mCoilType;
    }

    @NonNull
    public CoilType2Val getCoilType(@NonNull CoilType2Val def) {
        return Checks.elvis(mCoilType, Checks.checkNotNull(def));
    }

    public boolean setCoilType(@Nullable CoilType2Val coilType) {
        mCoilType = coilType;
        return true;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StatusCoil3Val that = (StatusCoil3Val) o;

        //noinspection SimplifiableIfStatement
        if (mCoilCoupling != null ? !mCoilCoupling.equals(that.mCoilCoupling) : that.mCoilCoupling != null)
            return false;
        // Both members are compared null-safely: null equals null, and null never equals a set
        // member.
        return mCoilType != null ? mCoilType.equals(that.mCoilType) : that.mCoilType == null;

    }

    @Override
    public int hashCode() {
        int result = 0;
        // With both members unset the hash is 31 * (31 * 0 + 0) + 0 = 0.
        result = 31 * result + (mCoilCoupling != null ? mCoilCoupling.hashCode() : 0);
        result = 31 * result + (mCoilType != null ? mCoilType.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream baos) {
        Checks.checkNotNull(baos);

        // Unset members are skipped, not written as placeholders, so the output holds only the
        // members that are set.
        if (mCoilCoupling != null) {
            mCoilCoupling.toByteArray(baos);
        }
        if (mCoilType != null) {
            mCoilType.toByteArray(baos);
        }
        return baos;
    }

    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String memberName) {
        // Names match case-insensitively, so "coilcoupling" also works, and an unknown name gives
        // null.
        if ("CoilCoupling".equalsIgnoreCase(memberName)) return getCoilCoupling();
        if ("CoilType".equalsIgnoreCase(memberName)) return getCoilType();
        return null;
    }

    @Override
    public void setMemberValue(@NonNull String memberName, @Nullable SpapiValue value) {
        // The two checks are independent, but the names differ, so at most one setter runs. A
        // value of the wrong class throws ClassCastException, null clears the member, and unknown
        // names are ignored.
        if ("CoilCoupling".equalsIgnoreCase(memberName)) this.setCoilCoupling((CoilCoupling2Val) value);
        if ("CoilType".equalsIgnoreCase(memberName)) this.setCoilType((CoilType2Val) value);
    }



}
