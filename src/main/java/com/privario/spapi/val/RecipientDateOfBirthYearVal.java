package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;

/**
 * Int16 value type used by {@link RecipientDateOfBirthVal} to represent the year the recipient was
 * born
 */
public class RecipientDateOfBirthYearVal extends IntValue.Int16 {

    public static final String BASE_NAME = "RecipientDateOfBirthYearVal";

    public static final int VERSION = 0;

    public static final boolean BIG_ENDIAN = true;

    /**
     * Bounds are the full Int16 range, so years are limited only by the short type.
     */
    public static final short MIN = Int16.MIN_VALUE;

    public static final short MAX = Int16.MAX_VALUE;

    /**
     * Constructs an instance of {@code RecipientDateOfBirthYearVal} from a {@code short}.
     *
     * @param value The integer value represented by this {@code RecipientDateOfBirthYearVal}.
     */
    public RecipientDateOfBirthYearVal(short value) {
        super(value, BIG_ENDIAN);
    }

    /**
     * Constructs an instance of {@code RecipientDateOfBirthYearVal} from a {@code long}.
     *
     * @param value The integer value represented by this {@code RecipientDateOfBirthYearVal}
     */
    public RecipientDateOfBirthYearVal(long value) {
        // The cast keeps the low 16 bits, e.g. 70000 becomes 4464. validateCast gets both the
        // original and the narrowed value.
        this(validateCast(value, (short) value).shortValue());
    }

    /**
     * Reads a {@code RecipientDateOfBirthYearVal} from the given stream.
     *
     * @param input The stream to read the {@code RecipientDateOfBirthYearVal} from.
     */
    @NonNull
    public static RecipientDateOfBirthYearVal fromByteArray(@NonNull ByteArrayInputStream input) {
        // Reads SIZE bits in BIG_ENDIAN order and takes one signed short from the buffer.
        final ByteBuffer data = readByteArray(input, SIZE, BIG_ENDIAN, BIG_ENDIAN);
        return new RecipientDateOfBirthYearVal(data.getShort());
    }

}
