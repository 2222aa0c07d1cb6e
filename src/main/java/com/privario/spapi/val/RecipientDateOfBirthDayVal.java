package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;

/**
 * Int8 value type used by {@link RecipientDateOfBirthVal} to represent the day the recipient was
 * born
 */
public class RecipientDateOfBirthDayVal extends IntValue.Int8 {

    public static final String BASE_NAME = "RecipientDateOfBirthDayVal";

    public static final int VERSION = 0;

    public static final boolean BIG_ENDIAN = true;

    /**
     * Bounds are the full Int8 range, not calendar limits, so no day-of-month check happens here.
     */
    public static final byte MIN = Int8.MIN_VALUE;

    public static final byte MAX = Int8.MAX_VALUE;

    /**
     * Constructs an instance of {@code RecipientDateOfBirthDayVal} from a {@code byte}.
     *
     * @param value The integer value represented by this {@code RecipientDateOfBirthDayVal}.
     */
    public RecipientDateOfBirthDayVal(byte value) {
        super(value, BIG_ENDIAN);
    }

    /**
     * Constructs an instance of {@code RecipientDateOfBirthDayVal} from a {@code long}.
     *
     * @param value The integer value represented by this {@code RecipientDateOfBirthDayVal}
     */
    public RecipientDateOfBirthDayVal(long value) {
        // The cast keeps the low 8 bits, e.g. 300 becomes 44. validateCast gets both the original
        // and the narrowed value.
        this(validateCast(value, (byte) value).byteValue());
    }

    /**
     * Reads a {@code RecipientDateOfBirthDayVal} from the given stream.
     *
     * @param input The stream to read the {@code RecipientDateOfBirthDayVal} from.
     */
    @NonNull
    public static RecipientDateOfBirthDayVal fromByteArray(@NonNull ByteArrayInputStream input) {
        // Reads SIZE bits in BIG_ENDIAN order and takes a single signed byte from the buffer.
        final ByteBuffer data = readByteArray(input, SIZE, BIG_ENDIAN, BIG_ENDIAN);
        return new RecipientDateOfBirthDayVal(data.get());
    }

}
