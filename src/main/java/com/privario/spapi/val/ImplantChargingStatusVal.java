/*
 * Holds an implant's charging status as two members, a charging state followed by charging errors,
 * and converts it to and from its wire bytes. fromByteArray reads the state and then the errors
 * from one stream, and toByteArray writes them back in that same order, so the two methods must
 * keep the same order. getMemberValue and setMemberValue reach the members by name for generic
 * access. equals and hashCode compare both members, with a null matching only another null.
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
 * SPAPI struct value made of a charging state followed by charging errors.
 *
 * @see SpapiValue
 */
public class ImplantChargingStatusVal extends StructValue {

    public static final String BASE_NAME = "ImplantChargingStatusVal";

    public static final int VERSION = 0;

    /**
     * SIZE is the struct's width in bits; BYTES is that width converted to whole bytes.
     */
    public static final int SIZE = 16;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    /**
     * Creates a ImplantChargingStatusVal instance from a ByteArrayInputStream.
     *
     * @param in ByteArrayInputStream containing data for ImplantChargingStatusVal
     * @return ImplantChargingStatusVal instance
     * @see ImplantChargingStatusVal
     */
    @NonNull
    public static ImplantChargingStatusVal fromByteArray(@NonNull ByteArrayInputStream in) {
        Checks.checkNotNull(in);

        // The instance starts with both members null; the setters fill them as the stream is
        // consumed.
        ImplantChargingStatusVal instance = new ImplantChargingStatusVal();

        // The state comes first on the wire, so swapping these two calls would read each member
        // from the other's bytes.
        instance.setChargingState(ImplantChargingStatusChargingStateVal.fromByteArray(in));
        instance.setChargingErrors(ChargingErrorsVal.fromByteArray(in));

        return instance;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        ImplantChargingStatusVal that = (ImplantChargingStatusVal) obj;
        // Each member is compared null-safely: two nulls match, but a null and a non-null member
        // do not.
        if (mChargingState != null ? !mChargingState.equals(that.mChargingState) : that.mChargingState != null) {
            return false;
        }
        //noinspection RedundantIfStatement
        if (mChargingErrors != null ? !mChargingErrors.equals(that.mChargingErrors) : that.mChargingErrors != null) {
            return false;
        }

        return true;
    }

    @SerializedName("charging_errors")
    @Nullable
    public ChargingErrorsVal getChargingErrors() {
        return mChargingErrors;
    }

    @SerializedName("charging_state")
    @Nullable
    public ImplantChargingStatusChargingStateVal getChargingState() {
        return mChargingState;
    }

    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String name) {
        // Names match case-insensitively, so "chargingstate" also finds this member; an unknown
        // name returns null.
        if ("ChargingState".equalsIgnoreCase(name)) {
            return getChargingState();
        }
        if ("ChargingErrors".equalsIgnoreCase(name)) {
            return getChargingErrors();
        }

        return null;
    }

    @Override
    public int hashCode() {
        int result = mChargingState != null ? mChargingState.hashCode() : 0;
        result = 31 * result + (mChargingErrors != null ? mChargingErrors.hashCode() : 0);
        return result;
    }

    public boolean isChargingErrors(@NonNull ChargingErrorsVal val) {
        return val.equals(getChargingErrors());
    }

    public boolean isChargingState(@NonNull ImplantChargingStatusChargingStateVal val) {
        return val.equals(getChargingState());
    }

    /**
     * Both setters accept null and always return true, whatever the value.
     */
    public boolean setChargingErrors(@Nullable ChargingErrorsVal value) {
        mChargingErrors = value;

        return true;
    }

    public boolean setChargingState(@Nullable ImplantChargingStatusChargingStateVal value) {
        mChargingState = value;

        return true;
    }

    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value) {
        // A value of the wrong class throws ClassCastException at the cast, and an unknown name
        // changes nothing. Both checks run, but one name can match only one of them.
        if ("ChargingState".equalsIgnoreCase(name)) {
            //noinspection ConstantConditions
            setChargingState((ImplantChargingStatusChargingStateVal) value);
        }
        if ("ChargingErrors".equalsIgnoreCase(name)) {
            //noinspection ConstantConditions
            setChargingErrors((ChargingErrorsVal) value);
        }
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream out) {
        Checks.checkNotNull(out);

        // A null member writes no bytes, so the output then holds only the other member's bytes.
        if (mChargingState != null) {
            mChargingState.toByteArray(out);
        }
        if (mChargingErrors != null) {
            mChargingErrors.toByteArray(out);
        }

        return out;
    }

    @Nullable
    private ImplantChargingStatusChargingStateVal mChargingState;
    @Nullable
    private ChargingErrorsVal mChargingErrors;

    @NonNull
    public ChargingErrorsVal getChargingErrors(@NonNull ChargingErrorsVal defaultVal) {
        // The default is checked for null before the member is used, so a null default is rejected
        // even when the member is set.
        return Checks.elvis(mChargingErrors, Checks.checkNotNull(defaultVal));
    }

    @NonNull
    public ImplantChargingStatusChargingStateVal getChargingState(@NonNull ImplantChargingStatusChargingStateVal defaultVal) {
        return Checks.elvis(mChargingState, Checks.checkNotNull(defaultVal));
    }

}
