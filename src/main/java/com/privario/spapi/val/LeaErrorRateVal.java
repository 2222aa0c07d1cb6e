/*
 * Holds a struct of two nullable members, a total and an actual error-rate value, and moves it to
 * and from a byte stream. Reading takes the total first and then the actual, and writing keeps
 * that same order. Members can also be read and set by name.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@SuppressWarnings("com.privario.spapi.TypeStructMapping")
public class LeaErrorRateVal extends StructValue {


    public static final String BASE_NAME = "LeaErrorRateVal";

    public static final int VERSION = 0;

    public static final int SIZE = 64;

    public static final int BYTES = Converters.bitsToBytes(SIZE);



    @Nullable
    private LeaErrorRateActualVal mActual;

    @Nullable
    private LeaErrorRateTotalVal mTotal;



    public LeaErrorRateVal() {
    }



    @NonNull
    public static LeaErrorRateVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        Checks.checkNotNull(stream);

        LeaErrorRateVal val = new LeaErrorRateVal();
        val.setTotal(LeaErrorRateTotalVal.fromByteArray(stream));
        val.setActual(LeaErrorRateActualVal.fromByteArray(stream));

        return val;
    }



    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LeaErrorRateVal that = (LeaErrorRateVal) o;

        // Two null members count as equal, while a null on only one side makes the objects
        // unequal.
        if (mTotal != null ? !mTotal.equals(that.mTotal) : that.mTotal != null) return false;
        if (mActual != null ? !mActual.equals(that.mActual) : that.mActual != null) return false;
        return true;
    }

    @SerializedName("actual")
    @Nullable
    public LeaErrorRateActualVal getActual() {
        return mActual;
    }

    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String name) {
        // Matching ignores case, so "total" and "TOTAL" both select the total member, and any
        // other name yields null.
        if ("Total".equalsIgnoreCase(name)) {
            return getTotal();
        } else if ("Actual".equalsIgnoreCase(name)) {
            return getActual();
        }

        return null;
    }

    @SerializedName("total")
    @Nullable
    public LeaErrorRateTotalVal getTotal() {
        return mTotal;
    }

    @Override
    public int hashCode() {
        // A null member adds 0; for example, a total hash of 2 and an actual hash of 5 give 31 * 2
        // + 5 = 67.
        int result = mTotal != null ? mTotal.hashCode() : 0;
        result = 31 * result + (mActual != null ? mActual.hashCode() : 0);
        return result;
    }

    public boolean isActual(@NonNull LeaErrorRateActualVal val) {
        // val is the receiver, so an unset member reaches equals as an argument instead of being
        // dereferenced.
        return val.equals(getActual());
    }

    public boolean isTotal(@NonNull LeaErrorRateTotalVal val) {
        return val.equals(getTotal());
    }

    public boolean setActual(@Nullable LeaErrorRateActualVal actual) {
        mActual = actual;
        return true;
    }

    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value) {
        // A value of another type makes the cast throw ClassCastException, while null simply
        // clears the member.
        if ("Total".equalsIgnoreCase(name)) {
            setTotal((LeaErrorRateTotalVal) value);
        }

        if ("Actual".equalsIgnoreCase(name)) {
            setActual((LeaErrorRateActualVal) value);
        }
    }

    public boolean setTotal(@Nullable LeaErrorRateTotalVal total) {
        mTotal = total;
        return true;
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream) {
        Checks.checkNotNull(stream);

        // An unset member writes nothing, so the output then holds only the other member's bytes.
        if (mTotal != null) {
            mTotal.toByteArray(stream);
        }

        if (mActual != null) {
            mActual.toByteArray(stream);
        }

        return stream;
    }



    @NonNull
    public LeaErrorRateActualVal getActual(@NonNull LeaErrorRateActualVal defaultVal) {
        // checkNotNull on defaultVal runs before elvis is called, even when the actual member is
        // set.
        return Checks.elvis(mActual, Checks.checkNotNull(defaultVal));
    }

    @NonNull
    public LeaErrorRateTotalVal getTotal(@NonNull LeaErrorRateTotalVal defaultVal) {
        return Checks.elvis(mTotal, Checks.checkNotNull(defaultVal));
    }

}
