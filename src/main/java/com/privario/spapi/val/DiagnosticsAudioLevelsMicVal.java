package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * DiagnosticsAudioLevelsMicVal.
 * <pre>
 * Mic Input Amplitude
 *
 * Represents the audio input level of the microphone
 *
 * </pre>
 */
@SuppressWarnings({ "PMD.TooManyMethods", "unused" })
public class DiagnosticsAudioLevelsMicVal extends IntValue.UInt8 {

    /**
     * Base Name.
     */
    public static final String BASE_NAME = "DiagnosticsAudioLevelsMicVal";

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
     * Minimum value for this {@link DiagnosticsAudioLevelsMicVal}.
     */
    public static final short MIN = 20;

    /**
     * Maximum value for this {@link DiagnosticsAudioLevelsMicVal}.
     */
    public static final short MAX = 100;


    //
    // Convenience Constructors
    //

    /**
     * Returns a new {@link DiagnosticsAudioLevelsMicVal} with the provided value, if valid.
     *
     * @param value the value for this {@link DiagnosticsAudioLevelsMicVal}
     */
    public DiagnosticsAudioLevelsMicVal(short value) {
        // Always big-endian. The value is passed on as given, and validate decides whether it is
        // acceptable.
        super(value, BIG_ENDIAN);
    }


    /**
     * Returns a new {@link DiagnosticsAudioLevelsMicVal} with the provided value, if valid.
     *
     * @param value the value for this {@link DiagnosticsAudioLevelsMicVal}
     */
    public DiagnosticsAudioLevelsMicVal(long value) {
        // Narrowing to short keeps only the low 16 bits; for example, (short) 70000 is 4464. That
        // is why validateCast gets both the original and the narrowed value.
        this(IntValue.validateCast(value, (short) value).shortValue());
    }


    /**
     * Returns a new instance of {@link DiagnosticsAudioLevelsMicVal} from the provided {@link ByteArrayInputStream}.
     *
     * @param stream the instance containing the byte array representation of the {@link DiagnosticsAudioLevelsMicVal}
     *               being requested
     *
     * @return the {@link DiagnosticsAudioLevelsMicVal} instance produced from the byte array
     */
    @NonNull
    public static DiagnosticsAudioLevelsMicVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        // Reads SIZE bits big-endian and constructs through the short constructor, the same path
        // used for directly constructed values.
        return new DiagnosticsAudioLevelsMicVal(IntValue.readByteArray(stream, SIZE, false, BIG_ENDIAN).getShort());
    }


    //
    // IntValue
    //

    @Override
    public boolean validate(@NonNull Short value) {
        // Adds an inclusive 20 to 100 range to the inherited check: 20 and 100 are accepted, while
        // 19 and 101 are rejected.
        return super.validate(value) && value >= MIN && value <= MAX;
    }


}
