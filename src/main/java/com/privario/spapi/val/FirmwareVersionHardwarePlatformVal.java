package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;

/**
 * One-byte unsigned value that validate limits to 65..90 inclusive, which is narrower than the
 * full UInt8 range.
 */
public class FirmwareVersionHardwarePlatformVal extends IntValue.UInt8 {

    public static final String BASE_NAME = "FirmwareVersionHardwarePlatformVal";
    public static final int VERSION = 0;

    // Fields which control endianness of this type when serialized to a byte array
    public static final boolean BIG_ENDIAN = true;

    // Fields representing the range of valid values for this IntValue type
    public static final short MIN = 65;
    public static final short MAX = 90;

    /**
     * Construct a new immutable instance from the provided {@code value}
     *
     * @param value    the initial value which will be stored
     * @see com.privario.spapi.val.IntValue.UInt8
     */
    public FirmwareVersionHardwarePlatformVal(short value) {
        super(value, BIG_ENDIAN);
    }

    /**
     * Construct a new immutable instance from the provided {@code value}
     *
     * @param value    the initial value which will be stored
     * @see com.privario.spapi.val.IntValue.UInt8
     */
    public FirmwareVersionHardwarePlatformVal(long value) {
        // The narrowed short and the original long both go to IntValue.validateCast before the
        // short constructor runs.
        this(IntValue.validateCast(value, (short) value));
    }

    /**
     * @param buffer the returned OutputStream from {@link FirmwareVersionHardwarePlatformVal#toByteArray(ByteArrayOutputStream)}
     * @return new instance of {@link FirmwareVersionHardwarePlatformVal} as read from the supplied input stream {@code buffer}
     */
    @NonNull
    public static FirmwareVersionHardwarePlatformVal fromByteArray(@NonNull ByteArrayInputStream buffer) {
        // Reads UInt8.SIZE from the stream and takes it as a short, so the unsigned byte is held
        // in a type where 0..255 fits without sign.
        ByteBuffer reader = IntValue.readByteArray(buffer, IntValue.UInt8.SIZE, false, BIG_ENDIAN);
        return new FirmwareVersionHardwarePlatformVal(reader.getShort());
    }

    @Override
    public boolean validate(@NonNull Short value) {
        // Both the base UInt8 check and the 65..90 bound must hold. For example, 64 and 91 fail,
        // while 65 and 90 pass.
        return super.validate(value) && (value >= MIN) && (value <= MAX);
    }

}
