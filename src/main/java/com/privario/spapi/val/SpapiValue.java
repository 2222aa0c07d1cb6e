package com.privario.spapi.val;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;

import java.io.ByteArrayOutputStream;

/**
 * A base class for all spapi value implementations providing some common functionality i.e. byte array persistence.
 *
 * @param <T> the wrapped value type. This is effectively the type of the value wrapped by the Java class i.e. the
 *            Java underlying value type. e.g. for IntVal a Integer would be used.
 */
public abstract class SpapiValue<T> {

    /**
     * Whether the value is big endian
     */
    private final boolean mBigEndian;

    /**
     * a reference to the actual value
     */
    private T mValue;

    /**
     * Treat this as a constructor. Instantiates an instance with the specified big endian status.
     *
     * @param bigEndian the big endian flag
     */
    protected SpapiValue(boolean bigEndian) {
        // Endianness is fixed here and never changes. mValue stays null until set is called.
        mBigEndian = bigEndian;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality requires the exact same class and an equal wrapped value. Endianness is not
        // compared.
        if (o == null || getClass() != o.getClass()) return false;

        SpapiValue<?> that = (SpapiValue<?>) o;

        return mValue != null ? mValue.equals(that.mValue) : that.mValue == null;
    }

    /**
     * Convenience method to get the value or null if irrelevant value. Subclasses only should access this method
     * to get the value, subclass is responsible to define how to access the value by implmenting getXxx, isXxx etc.
     *
     * @return the value
     */
    @CallSuper
    @NonNull
    protected T get() {
        return mValue;
    }

    @Override
    public int hashCode() {
        // Agrees with equals by hashing only the wrapped value, with null hashing to 0.
        return mValue != null ? mValue.hashCode() : 0;
    }

    /**
     * Tests whether this instances value is the same as the specified value. Subclasses should limit access to this method as appropriate
     *
     * @param value the value to check against this instance
     * @return true if the value of this instance is same as value. false otherwise.
     */
    protected boolean is(@Nullable T value) {
        // Compares with ==, not equals.
        return value == get();
    }

    /**
     * Whether this value is big endian or not
     *
     * @return true if this value is big endian otherwise false
     */
    public final boolean isBigEndian() {
        return mBigEndian;
    }

    /**
     * Convenience method to set the value. Subclasses should either allow direct access to this method or not otherwise depending on immutability of the type as appropriate.
     *
     * @param value the value to set. Cannot be null
     */
    @CallSuper
    protected void set(@NonNull T value) {
        // Every set runs the subclass's validate override, such as the 1 to 30 range in
        // SpatialNrStrengthVal.
        Checks.assertThat(validate(value), "Subsequent value validation failed: %s", value);
        mValue = value;
    }

    /**
     * Append the value to the specified data stream
     *
     * @param out the stream to append to. Cannot be null
     * @return the supplied stream (can be ignored if mutable)
     */
    @NonNull
    public abstract ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream out);

    /**
     * Append the value to the specified data stream such that it can be inst-read and returned by the factory method of the same name. Usually this is the same as
     * toByteArray but if fromByteArray if stateful or lazy evaluated then subclasses should overrider.
     *
     * @param out the stream to append to. Cannot be null
     * @return the supplied stream (can be ignored if mutable)
     * @see #toByteArray
     */
    @NonNull
    public ByteArrayOutputStream toPersistByteArray(@NonNull ByteArrayOutputStream out) {
        // By default the persisted bytes are the same as toByteArray.
        return toByteArray(out);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(value = " + mValue + ", bigEndian = " + mBigEndian + ")";
    }

    /**
     * Validates that the specified value is valid for this instance.
     *
     * @param value the value to be validated.
     * @return true if the value is valid
     */
    @CallSuper
    public boolean validate(@NonNull T value) {
        // The base rule is only non-null. Overrides must call super and add their own bounds.
        Checks.checkNotNull(value);
        return true;
    }
}
