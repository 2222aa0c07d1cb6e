package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * An 8-bit set value holding the programs, volume and streaming flags.
 */
@SuppressWarnings("unused")
public class SubstantiallyDifferentVal extends SetValue {
    public static final String BASE_NAME = "SubstantiallyDifferentVal";
    public static final int VERSION = 0;
    public static final int SIZE = 8;
    public static final int BYTES = Converters.bitsToBytes(SIZE);
    public static final boolean BIG_ENDIAN = true;

    private static final boolean SIGNED = false;

    /**
     * Each index equals the bit position of the mask hard-coded in its accessor, 1L << index: 1
     * gives 0x02, 2 gives 0x04 and 3 gives 0x08. Bit 0 and bits 4 to 7 have no accessor.
     */
    private static final int PROGRAMS_INDEX = 1;
    private static final int VOLUME_INDEX = 2;
    private static final int STREAMING_INDEX = 3;

    /**
     * Creates a new instance of {@code SubstantiallyDifferentVal}.
     *
     * @param value the value to set
     */
    public SubstantiallyDifferentVal(long value) {
        super(value, true);
    }

    /**
     * Indicates whether the member value is frozen; this value always is.
     */
    public boolean isFrozen() {
        return true;
    }

    // ----------------------------------------------------------------------------------------

    /**
     * Gets the programs flag (bit mask 0x02).
     */
    public boolean isPrograms() {
        return (get().longValue() & 2L) != 0L;
    }

    /**
     * Sets the programs flag. See {@link #isPrograms()}

     * @param isTrue true to set the flag; false to clear it
     * @see #isPrograms()
     */
    public void setPrograms(boolean isTrue) {
        // Setting ORs the mask in and clearing ANDs with its complement, so other bits are kept.
        // For example, 0x0A becomes 0x08 after setPrograms(false).
        if (isTrue) {
            set(get().longValue() | 2L);
        } else {
            set(get().longValue() & ~2L);
        }
    }

    /**
     * Gets the volume flag (bit mask 0x04).
     */
    public boolean isVolume() {
        return (get().longValue() & 4L) != 0L;
    }

    /**
     * Sets the volume flag. See {@link #isVolume()}

     * @param isTrue true to set the flag; false to clear it
     * @see #isVolume()
     */
    public void setVolume(boolean isTrue) {
        // Only bit 0x04 changes. Setting it on 0x02 gives 0x06.
        if (isTrue) {
            set(get().longValue() | 4L);
        } else {
            set(get().longValue() & ~4L);
        }
    }

    /**
     * Gets the streaming flag (bit mask 0x08).
     */
    public boolean isStreaming() {
        return (get().longValue() & 8L) != 0L;
    }

    /**
     * Sets the streaming flag. See {@link #isStreaming()}

     * @param isTrue true to set the flag; false to clear it
     * @see #isStreaming()
     */
    public void setStreaming(boolean isTrue) {
        // Only bit 0x08 changes. Setting it on 0x06 gives 0x0E.
        if (isTrue) {
            set(get().longValue() | 8L);
        } else {
            set(get().longValue() & ~8L);
        }
    }


    /**
     * Serializes this value to the given {@link ByteArrayOutputStream}.
     *
     * @param stream the output stream to which to write
     * @return the given {@code stream}
     */
    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream) {
        Checks.checkNotNull(stream);
        // This writes a single byte (SIZE is 8 bits), unsigned.
        new IntValue<>(get(), SIZE, SIGNED, BIG_ENDIAN).toByteArray(stream);
        return stream;
    }

    /**
     * Deserializes a new {@link SubstantiallyDifferentVal} value from the given {@link ByteArrayInputStream}.
     *
     * @param stream the input stream from which to read
     * @return a new {@link SubstantiallyDifferentVal} instance
     */
    @Nullable
    public static SubstantiallyDifferentVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        Checks.checkNotNull(stream);
        // The byte is read unsigned, so 0xFF becomes 255L rather than -1. The result is never null
        // despite the annotation.
        Long value = IntValue.fromByteArray(stream, SIZE, SIGNED, BIG_ENDIAN).get();
        return new SubstantiallyDifferentVal(value);
    }
}
