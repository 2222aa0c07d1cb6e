/*
 * Represents a signed fixed-point number with 7 fractional bits. It is kept as a float and
 * serialized as an Int16 equal to the value times 128. fromByteArray divides the stored integer by
 * Q_FACTOR, toByteArray multiplies and rounds through shortValue, and validate keeps the float
 * within the range an Int16 can carry.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class FixedPointValue extends SpapiValue<Float> {
    public FixedPointValue(float value) {
        super(true);

        set(Checks.elvis(value, 0.0F));
    }

    @Override
    @NonNull
    public Float get() {
        return super.get();
    }

    @Override
    public void set(@Nullable Float value) {
        // Null is stored as 0.0, which lets get promise a non-null result.
        super.set(Checks.elvis(value, 0.0F));
    }

    @Override
    public boolean validate(@NonNull Float value) {
        return super.validate(value) && (value >= Q_MIN) && (value <= Q_MAX);
    }

    static short shortValue(float value) {
        // Rounds to the nearest step of 1/128; for example 1.5 becomes 192, and Q_MAX becomes
        // 32767.
        return (short)Math.round(value * Q_FACTOR);
    }

    @NonNull
    public static FixedPointValue fromByteArray(@NonNull ByteArrayInputStream is) {
        Checks.checkNotNull(is);

        IntValue.Int16 qValue = IntValue.Int16.fromByteArray(is, true);

        // For example, a stored 192 decodes to 1.5, and -32768 decodes to -256.0.
        return new FixedPointValue(qValue.get() / Q_FACTOR);
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream os) {
        Checks.checkNotNull(os);

        new IntValue.Int16(shortValue(get()), true).toByteArray(os);

        return os;
    }

    private static final float  Q_FACTOR           = 128.0F;
    private static final float  Q_BASE             = Q_FACTOR * 2.0F;
    static final        float   Q_MIN              = -Q_BASE;
    /**
     * Q_MIN is -256 and Q_MAX is 256 - 1/128 = 255.9921875, which are Int16 -32768 and 32767
     * divided by 128.
     */
    static final        float   Q_MAX              = Q_BASE - (1 / Q_FACTOR);
    public static final float   EPSILON            = 1e-8F;
}
