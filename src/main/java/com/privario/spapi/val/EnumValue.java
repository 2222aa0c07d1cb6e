package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base class of the enumerated SPAPI values. Each subclass declares a nested {@code Enum} of the
 * values its wire id may take, implementing {@link EnumValue.Enum} so each constant can build the
 * value that wraps it.
 *
 * @param <E> the Java enum of the possible values
 */
public abstract class EnumValue<E extends java.lang.Enum<E>> extends SpapiValue<E> {

    /**
     * Implemented by the nested enum of each subclass.
     *
     * @param <V> the value class that wraps the enum
     */
    public interface Enum<V> {

        /**
         * @return a new value holding this constant
         */
        V value();
    }

    protected EnumValue(@NonNull E value, boolean bigEndian) {
        super(bigEndian);
        set(value);
    }

    /** {@inheritDoc} */
    @NonNull
    @Override
    public E get() {
        return super.get();
    }

    /**
     * @return true if this value holds the given constant
     */
    @Override
    public boolean is(@Nullable E value) {
        return super.is(value);
    }
}
