package com.privario.spapi.val;

import androidx.annotation.NonNull;

/**
 * Base class of the SPAPI bit-set values: a set of flags packed into one unsigned integer, where
 * each subclass names the meaning of its bits. The flags are held as a long whatever the width of
 * the set.
 */
public abstract class SetValue extends SpapiValue<Long> {

    protected SetValue(long value, boolean bigEndian) {
        super(bigEndian);
        set(value);
    }

    /** {@inheritDoc} */
    @NonNull
    @Override
    public Long get() {
        return super.get();
    }

    /** {@inheritDoc} */
    @Override
    public boolean validate(@NonNull Long value) {
        return super.validate(value);
    }

    /**
     * @return the flags as one number, bit 0 being the first flag
     */
    public long getValueAsLong() {
        return get();
    }

    /**
     * @return whether the bit at {@code index} is set
     */
    public boolean isSet(int index) {
        return ((get() >> index) & 0x1L) != 0;
    }
}
