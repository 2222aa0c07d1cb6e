package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * DiagnosticsAudioLevelsAccessoryVal.
 * <pre>
 * Accessory Input Amplitude
 *
 * Represents the audio input level of the accessory
 *
 * </pre>
 */
@SuppressWarnings({ "PMD.TooManyMethods", "unused" })
public class DiagnosticsAudioLevelsAccessoryVal extends IntValue.UInt8 {

    /**
     * Base Name.
     */
    public static final String BASE_NAME = "DiagnosticsAudioLevelsAccessoryVal";

    /**
     * Version.
     */
    public static final int VERSION = 0;

    /**
     * Whether to treat as big endian.
     */
    public static final boolean BIG_ENDIAN = true;


    //
    // Constants
    //

    /**
     * Minimum value for this {@link DiagnosticsAudioLevelsAccessoryVal}.
     */
    public static final short MIN = 20;

    /**
     * Maximum value for this {@link DiagnosticsAudioLevelsAccessoryVal}.
     */
    public static final short MAX = 100;


    //
    // Convenience Constructors
    //

    /**
     * Returns a new {@link DiagnosticsAudioLevelsAccessoryVal} with the provided value, if valid.
     *
     * @param value the value for this {@link DiagnosticsAudioLevelsAccessoryVal}
     */
    public DiagnosticsAudioLevelsAccessoryVal(short value) {
        // Always big-endian. The value is passed on as given, and validate decides whether it is
        // acceptable.
        super(value, BIG_ENDIAN);
    }


    /**
     * Returns a new {@link DiagnosticsAudioLevelsAccessoryVal} with the provided value, if valid.
     *
     * @param value the value for this {@link DiagnosticsAudioLevelsAccessoryVal}
     */
    public DiagnosticsAudioLevelsAccessoryVal(long value) {
        // Narrowing to short keeps only the low 16 bits; for example, (short) 70000 is 4464. That
        // is why validateCast receives both the original and the narrowed value.
        this(IntValue.validateCast(value, (short) value).shortValue());
    }


    /**
     * Returns a new instance of {@link DiagnosticsAudioLevelsAccessoryVal} from the provided {@link
     * ByteArrayInputStream}.
     *
     * @param stream the instance containing the byte array representation of the {@link
     *               DiagnosticsAudioLevelsAccessoryVal}
     *               being requested
     *
     * @return the {@link DiagnosticsAudioLevelsAccessoryVal} instance produced from the byte array
     */
    @NonNull
    public static DiagnosticsAudioLevelsAccessoryVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        // Reads SIZE bits big-endian and builds through the short constructor, so values read from
        // a stream pass through the same path as constructed ones.
        return new DiagnosticsAudioLevelsAccessoryVal(IntValue.readByteArray(stream, SIZE, false, BIG_ENDIAN).getShort());
    }


    //
    // IntValue
    //

    @Override
    public boolean validate(@NonNull Short value) {
        // Adds an inclusive 20 to 100 range on top of the inherited check: 20 and 100 pass, while
        // 19 and 101 fail.
        return super.validate(value) && value >= MIN && value <= MAX;
    }


}
