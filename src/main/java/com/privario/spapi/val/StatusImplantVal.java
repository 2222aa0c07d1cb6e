/*
 * Holds a two-member struct made of an implant type check followed by an implant id check, and
 * turns it into bytes and back. fromByteArray builds a fresh instance by reading the type check
 * and then the id check from the same stream. toByteArray writes whichever of the two are set, in
 * that same order. getMemberValue and setMemberValue reach the members by a case-insensitive name.
 * equals and hashCode use both members and treat null as a valid value.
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
 * SPAPI Status Implant Value (version 0).
 */
@SuppressWarnings("ALL")
public class StatusImplantVal extends StructValue {

    public static final int VERSION = 0;
    public static final int SIZE = 16;
    public static final int BYTES = Converters.bitsToBytes(SIZE);
    public static final String BASE_NAME = "StatusImplantVal";

    @Nullable
    private StatusImplantImplantTypeCheckVal mImplantTypeCheck;
    @Nullable
    private StatusImplantImplantIdCheckVal mImplantIdCheck;

    /**
     * The argument's equals runs, not the field's, so an unset member gives false instead of
     * throwing.
     */
    public boolean isImplantTypeCheck(@NonNull StatusImplantImplantTypeCheckVal value) {
        return value.equals(getImplantTypeCheck());
    }

    @NonNull
    public static StatusImplantVal fromByteArray(@NonNull ByteArrayInputStream bais) {
        Checks.checkNotNull(bais);

        StatusImplantVal value = new StatusImplantVal();
        // The type check is read before the id check. Swapping these two lines would shift every
        // byte of both members.
        value.setImplantTypeCheck(StatusImplantImplantTypeCheckVal.fromByteArray(bais));
        value.setImplantIdCheck(StatusImplantImplantIdCheckVal.fromByteArray(bais));
        return value;
    }

    @SerializedName("implant_type_check")
    @Nullable
    public StatusImplantImplantTypeCheckVal getImplantTypeCheck() {
        return mImplantTypeCheck;
    }

    @NonNull
    public StatusImplantImplantTypeCheckVal getImplantTypeCheck(@NonNull StatusImplantImplantTypeCheckVal def) {
        // Checks.checkNotNull is applied to def before the choice, so def is checked even when the
        // type check is already set.
        return Checks.elvis(mImplantTypeCheck, Checks.checkNotNull(def));
    }

    /**
     * Always returns true; passing null leaves the member unset.
     */
    public boolean setImplantTypeCheck(@Nullable StatusImplantImplantTypeCheckVal implantTypeCheck) {
        mImplantTypeCheck = implantTypeCheck;
        return true;
    }

    /**
     * Same rule as isImplantTypeCheck: an unset id check compares as not equal to any given value.
     */
    public boolean isImplantIdCheck(@NonNull StatusImplantImplantIdCheckVal value) {
        return value.equals(getImplantIdCheck());
    }

    @SerializedName("implant_id_check")
    @Nullable
    public StatusImplantImplantIdCheckVal getImplantIdCheck() {
        return mImplantIdCheck;
    }

    @NonNull
    public StatusImplantImplantIdCheckVal getImplantIdCheck(@NonNull StatusImplantImplantIdCheckVal def) {
        // As with the type check, def is checked first and the stored id check is preferred when
        // present.
        return Checks.elvis(mImplantIdCheck, Checks.checkNotNull(def));
    }

    public boolean setImplantIdCheck(@Nullable StatusImplantImplantIdCheckVal implantIdCheck) {
        mImplantIdCheck = implantIdCheck;
        return true;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StatusImplantVal that = (StatusImplantVal) o;

        //noinspection SimplifiableIfStatement
        if (mImplantTypeCheck != null ? !mImplantTypeCheck.equals(that.mImplantTypeCheck) : that.mImplantTypeCheck != null)
            return false;
        // Nulls are handled on both sides: two unset id checks are equal, but an unset one never
        // equals a set one.
        return mImplantIdCheck != null ? mImplantIdCheck.equals(that.mImplantIdCheck) : that.mImplantIdCheck == null;

    }

    @Override
    public int hashCode() {
        int result = 0;
        // Fields are mixed in declaration order with factor 31, so swapping the two members'
        // values usually changes the hash.
        result = 31 * result + (mImplantTypeCheck != null ? mImplantTypeCheck.hashCode() : 0);
        result = 31 * result + (mImplantIdCheck != null ? mImplantIdCheck.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream baos) {
        Checks.checkNotNull(baos);

        // A null member writes nothing, so an instance with one member unset produces only the
        // other member's bytes.
        if (mImplantTypeCheck != null) {
            mImplantTypeCheck.toByteArray(baos);
        }
        if (mImplantIdCheck != null) {
            mImplantIdCheck.toByteArray(baos);
        }
        return baos;
    }

    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String memberName) {
        // Member names are matched ignoring case, and any other name returns null rather than
        // throwing.
        if ("ImplantTypeCheck".equalsIgnoreCase(memberName)) return getImplantTypeCheck();
        if ("ImplantIdCheck".equalsIgnoreCase(memberName)) return getImplantIdCheck();
        return null;
    }

    @Override
    public void setMemberValue(@NonNull String memberName, @Nullable SpapiValue value) {
        // A value of the wrong class makes the cast throw ClassCastException. A null value clears
        // the member, and unmatched names change nothing.
        if ("ImplantTypeCheck".equalsIgnoreCase(memberName)) this.setImplantTypeCheck((StatusImplantImplantTypeCheckVal) value);
        if ("ImplantIdCheck".equalsIgnoreCase(memberName)) this.setImplantIdCheck((StatusImplantImplantIdCheckVal) value);
    }




}
