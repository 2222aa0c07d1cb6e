package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base class of the SPAPI structure values: a sequence of named member values written one after
 * the other. Members are reached by name (case-insensitive) through {@link #getMemberValue} and
 * {@link #setMemberValue}; a member that was never set is null and writes nothing.
 */
public abstract class StructValue extends SpapiValue<StructValue> {

    protected StructValue() {
        super(true);
    }

    /**
     * @return the member with the given name, or null when it is unset or unknown
     */
    @Nullable
    public abstract SpapiValue getMemberValue(@NonNull String name);

    /**
     * Sets the member with the given name; an unknown name is ignored.
     */
    public abstract void setMemberValue(@NonNull String name, @Nullable SpapiValue value);

    /**
     * A structure is its own value.
     */
    @NonNull
    @Override
    protected StructValue get() {
        return this;
    }

    @Override
    public boolean validate(@NonNull StructValue value) {
        return true;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
