package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;

/**
 * Int8 value type used by {@link RecipientDateOfBirthVal} to represent the month the recipient was
 * born
 */
public class RecipientDateOfBirthMonthVal extends IntValue.Int8 {

    public static final String BASE_NAME = "RecipientDateOfBirthMonthVal";

    public static final int VERSION = 0;

    public static final boolean BIG_ENDIAN = true;

    /**
     * Bounds are the full Int8 range, not 1 to 12, so no month check happens here.
     */
    public static final byte MIN = Int8.MIN_VALUE;

    public static final byte MAX = Int8.MAX_VALUE;

    /**
     * Constructs an instance of {@code RecipientDateOfBirthMonthVal} from a {@code byte}.
     *
     * @param value The integer value represented by this {@code RecipientDateOfBirthMonthVal}.
     */
    public RecipientDateOfBirthMonthVal(byte value) {
        super(value, BIG_ENDIAN);
    }

    /**
     * Constructs an instance of {@code RecipientDateOfBirthMonthVal} from a {@code long}.
     *
     * @param value The integer value represented by this {@code RecipientDateOfBirthMonthVal}
     */
    public RecipientDateOfBirthMonthVal(long value) {
        // The cast keeps the low 8 bits, e.g. 300 becomes 44. validateCast gets both the original
        // and the narrowed value.
        this(validateCast(value, (byte) value).byteValue());
    }

    /**
     * Reads a {@code RecipientDateOfBirthMonthVal} from the given stream.
     *
     * @param input The stream to read the {@code RecipientDateOfBirthMonthVal} from.
     */
    @NonNull
    public static RecipientDateOfBirthMonthVal fromByteArray(@NonNull ByteArrayInputStream input) {
        // Reads SIZE bits in BIG_ENDIAN order and takes a single signed byte from the buffer.
        final ByteBuffer data = readByteArray(input, SIZE, BIG_ENDIAN, BIG_ENDIAN);
        return new RecipientDateOfBirthMonthVal(data.get());
    }

}
