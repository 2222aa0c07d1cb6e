package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 *  SPAPI Proximity2ErrorRate value
 */
public class Proximity2ErrorRateVal extends StructValue {

    public static final String BASE_NAME = "Proximity2ErrorRateVal";
    /**
     * SIZE counts bits, not bytes. BYTES is derived from it through bitsToBytes.
     */
    public static final int SIZE = 64;
    public static final int BYTES = Converters.bitsToBytes(SIZE);
    public static final int VERSION = 0;
                        
    /**
     * Both fields may be null, meaning undefined. Declared order (Actual, Total) is the reverse of
     * wire order.
     */
    @Nullable private Proximity2ErrorRateActualVal mActual;
    @Nullable private Proximity2ErrorRateTotalVal mTotal;

    /**
     * Constructs a {@link Proximity2ErrorRateVal} value using values from a
     * binary {@link ByteArrayInputStream}. Each byte will be consumed from the stream to parse
     * all the required field values.
     *
     * @param stream      the stream to be used to parse the value from.
     *
     * @return  the newly initialized {@link Proximity2ErrorRateVal}.
     */
    @NonNull
    public static Proximity2ErrorRateVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        // A null stream is rejected before an instance is created.
        Checks.checkNotNull(stream);
        Proximity2ErrorRateVal instance = new Proximity2ErrorRateVal();

        // Total is read before Actual. Swapping these lines misreads both, and toByteArray must
        // keep the same order.
        instance.setTotal(Proximity2ErrorRateTotalVal.fromByteArray(stream));
        instance.setActual(Proximity2ErrorRateActualVal.fromByteArray(stream));

        return instance;
    }

    /**
     * getClass() comparison keeps subclasses unequal. The field checks below treat two undefined
     * fields as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if ((other == null) || (getClass() != other.getClass())) return false;

        Proximity2ErrorRateVal that = (Proximity2ErrorRateVal) other;

        if (mTotal != null ? !mTotal.equals(that.mTotal) : that.mTotal != null) return false;
        if (mActual != null ? !mActual.equals(that.mActual) : that.mActual != null) return false;

        return true;
    }

    /**
     * @return the {@link Proximity2ErrorRateActualVal} (or null if undefined).
     */
    @SerializedName("actual")
    @Nullable
    public Proximity2ErrorRateActualVal getActual() {
        return mActual;
    }

    /**
     * Names match case-insensitively. An unknown name returns null, like an undefined field.
     */
    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String name) {

        if ("Total".equalsIgnoreCase(name)) return getTotal();
        if ("Actual".equalsIgnoreCase(name)) return getActual();

        return null;
    }

    /**
     * @return the {@link Proximity2ErrorRateTotalVal} (or null if undefined).
     */
    @SerializedName("total")
    @Nullable
    public Proximity2ErrorRateTotalVal getTotal() {
        return mTotal;
    }

    /**
     * Uses the same fields and order as equals. Undefined fields add 0.
     */
    @Override
    public int hashCode() {
        int result = 0;

        result = 31 * result + (mTotal != null ? mTotal.hashCode() : 0);
        result = 31 * result + (mActual != null ? mActual.hashCode() : 0);

        return result;
    }

    /**
     * Checks equality to a target {@link Proximity2ErrorRateActualVal}.
     *
     * @param   actual  the target {@link Proximity2ErrorRateActualVal} to compare against.
     * @return  true, if the target {@link Proximity2ErrorRateActualVal} is the same as the one found, otherwise false.
     */
    public boolean isActual(@NonNull Proximity2ErrorRateActualVal actual) {
        return actual.equals(getActual());
    }

    /**
     * Checks equality to a target {@link Proximity2ErrorRateTotalVal}.
     *
     * @param   total  the target {@link Proximity2ErrorRateTotalVal} to compare against.
     * @return  true, if the target {@link Proximity2ErrorRateTotalVal} is the same as the one found, otherwise false.
     */
    public boolean isTotal(@NonNull Proximity2ErrorRateTotalVal total) {
        return total.equals(getTotal());
    }

    /**
     * Updates the {@link Proximity2ErrorRateActualVal} value to the one provided.
     *
     * @param   actual  the {@link Proximity2ErrorRateActualVal} to be set.
     * @return  true, if the {@link Proximity2ErrorRateActualVal} was set as expected.
     */
    public boolean setActual(@Nullable Proximity2ErrorRateActualVal actual) {
        mActual = actual;

        return true;
    }

    /**
     * An unknown name is ignored. A wrong value type throws ClassCastException, and null clears
     * the field.
     */
    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value) {

        if ("Total".equalsIgnoreCase(name)) setTotal((Proximity2ErrorRateTotalVal) value);
        if ("Actual".equalsIgnoreCase(name)) setActual((Proximity2ErrorRateActualVal) value);

    }

    /**
     * Updates the {@link Proximity2ErrorRateTotalVal} value to the one provided.
     *
     * @param   total  the {@link Proximity2ErrorRateTotalVal} to be set.
     * @return  true, if the {@link Proximity2ErrorRateTotalVal} was set as expected.
     */
    public boolean setTotal(@Nullable Proximity2ErrorRateTotalVal total) {
        mTotal = total;

        return true;
    }

    /**
     * Writes the value into a souce (or target) binary stream. This will
     * include all the fields required for this value. Each field will be
     * compactly bit-packed into the binary stream appropriately.
     *
     * @param stream the stream to be used to write the value into.
     * @return the stream passed in (null not supported).
     */
    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream) {
        // Total is written before Actual, matching fromByteArray. An undefined field writes
        // nothing, so a partly set value gives fewer than 64 bits.
        Checks.checkNotNull(stream);

        if (mTotal != null) mTotal.toByteArray(stream);
        if (mActual != null) mActual.toByteArray(stream);

        return stream;
    }

    /**
     * Gets the {@link Proximity2ErrorRateActualVal} value, using the specified default value
     * if it is undefined.
     *
     * @param   defaultValue  the default value to use if the field is undefined.
     * @return  The valud retrieved, or the default value if it is undefined.
     */
    @NonNull
    public Proximity2ErrorRateActualVal getActual(@NonNull Proximity2ErrorRateActualVal defaultValue) {
        // checkNotNull runs on the default before elvis picks, even when the field is set.
        return Checks.elvis(mActual, Checks.checkNotNull(defaultValue));
    }

    /**
     * Gets the {@link Proximity2ErrorRateTotalVal} value, using the specified default value
     * if it is undefined.
     *
     * @param   defaultValue  the default value to use if the field is undefined.
     * @return  The valud retrieved, or the default value if it is undefined.
     */
    @NonNull
    public Proximity2ErrorRateTotalVal getTotal(@NonNull Proximity2ErrorRateTotalVal defaultValue) {
        return Checks.elvis(mTotal, Checks.checkNotNull(defaultValue));
    }
}
