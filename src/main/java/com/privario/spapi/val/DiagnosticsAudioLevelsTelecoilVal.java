package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * DiagnosticsAudioLevelsTelecoilVal.
 * <pre>
 * Telecoil Input Amplitude
 *
 * Represents the audio input level of the telecoil
 *
 * </pre>
 */
@SuppressWarnings({ "PMD.TooManyMethods", "unused" })
public class DiagnosticsAudioLevelsTelecoilVal extends IntValue.UInt8 {

    /**
     * Base Name.
     */
    public static final String BASE_NAME = "DiagnosticsAudioLevelsTelecoilVal";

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
     * Minimum value for this {@link DiagnosticsAudioLevelsTelecoilVal}.
     */
    public static final short MIN = 20;

    /**
     * Maximum value for this {@link DiagnosticsAudioLevelsTelecoilVal}.
     */
    public static final short MAX = 100;


    //
    // Convenience Constructors
    //

    /**
     * Returns a new {@link DiagnosticsAudioLevelsTelecoilVal} with the provided value, if valid.
     *
     * @param value the value for this {@link DiagnosticsAudioLevelsTelecoilVal}
     */
    public DiagnosticsAudioLevelsTelecoilVal(short value) {
        // Always big-endian. The value is passed on unchanged, and validate judges whether it is
        // acceptable.
        super(value, BIG_ENDIAN);
    }


    /**
     * Returns a new {@link DiagnosticsAudioLevelsTelecoilVal} with the provided value, if valid.
     *
     * @param value the value for this {@link DiagnosticsAudioLevelsTelecoilVal}
     */
    public DiagnosticsAudioLevelsTelecoilVal(long value) {
        // Narrowing to short keeps only the low 16 bits; for example, (short) 70000 becomes 4464.
        // That is why validateCast is given both the original and the narrowed value.
        this(IntValue.validateCast(value, (short) value).shortValue());
    }


    /**
     * Returns a new instance of {@link DiagnosticsAudioLevelsTelecoilVal} from the provided {@link
     * ByteArrayInputStream}.
     *
     * @param stream the instance containing the byte array representation of the {@link
     *               DiagnosticsAudioLevelsTelecoilVal}
     *               being requested
     *
     * @return the {@link DiagnosticsAudioLevelsTelecoilVal} instance produced from the byte array
     */
    @NonNull
    public static DiagnosticsAudioLevelsTelecoilVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        // Reads SIZE bits big-endian and goes through the short constructor, so stream-read values
        // take the same path as constructed ones.
        return new DiagnosticsAudioLevelsTelecoilVal(IntValue.readByteArray(stream, SIZE, false, BIG_ENDIAN).getShort());
    }


    //
    // IntValue
    //

    @Override
    public boolean validate(@NonNull Short value) {
        // Adds an inclusive 20 to 100 range to the inherited check: 20 and 100 pass, while 19 and
        // 101 fail.
        return super.validate(value) && value >= MIN && value <= MAX;
    }


}
