/*
 * Represents fixed-width integers of 8, 16, 32 or 64 bits with a chosen signedness and byte order,
 * and converts them to and from byte streams. Reading goes through readByteArray, which copies the
 * wire bytes into a zero-filled buffer placed so that a wider read (getShort, getInt or getLong)
 * yields the value without sign extension where needed. Writing goes through putIntInByteBuffer,
 * which narrows the number to the declared width. validate bounds values by width and signedness,
 * and the nested classes fix those choices, keeping unsigned types in the next wider Java type.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Base class for all integer scalar values
 */
public class IntValue<T extends Number> extends SpapiValue<T> {

    protected final byte mSize;
    protected final boolean mSigned;

    public static final boolean SIGNED = true;

    /**
     * Creates an integer value.
     *
     * @param value The value of the new instance.
     * @param size The size in bits of the new instance
     * @param signed A flag indicating if value is signed (positive or negative), or unsigned
     *               (positive only)
     * @param bigEndian A flag indicating endianess: big or little, depending on value.
     */
    public IntValue(@NonNull T value, int size, boolean signed, boolean bigEndian) {
        super(bigEndian);
        // Both fields are assigned before set is called; validate reads mSize and mSigned, so they
        // must already hold their final values at that point.
        mSize = (byte) size;
        mSigned = signed;
        set(value);
    }

    /**
     * Reads an integer value of the given size from the stream.
     *
     * @param size The size in bits of the new instance
     * @param signed A flag indicating if value is signed (positive or negative), or unsigned
     *               (positive only)
     * @param bigEndian a flag indication endianess: whether it reads from the stream in big or
     *                  little endian.
     */
    @NonNull
    public static IntValue<Long> fromByteArray(@NonNull ByteArrayInputStream bytes, int size,
            boolean signed, boolean bigEndian) {
        // The read below always yields an 8-byte buffer: padSize is 64 - size and the flag passed
        // is SIGNED, which is true here, so no doubling occurs. The wire bytes sit at the
        // low-order end with zeros above, and getLong returns the raw bits zero-extended; e.g.
        // big-endian bytes FF FE with size 16 fill 00 00 00 00 00 00 FF FE and give 65534. The
        // signed argument only reaches the constructor.
        Checks.assertThat(size <= 64, "Size too large for long: %d", size);
        return new IntValue<>(
                readByteArray(bytes, size, (64 - size), SIGNED, bigEndian).getLong(),
                size,
                signed,
                bigEndian);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IntValue)) {
            return false;
        }

        IntValue value = (IntValue) o;

        // Only the numeric value is compared, as a long; width, signedness and byte order are
        // ignored, so an Int8 holding 5 equals a UInt32 holding 5.
        return get().longValue() == value.get().longValue();
    }

    public byte getSize() {
        return mSize;
    }

    @Override
    public int hashCode() {
        long value = get().longValue();
        // XORs the high 32 bits into the low 32, so values equal as longs hash equally, in line
        // with equals.
        return (int) (value ^ (value >>> 32));
    }

    public boolean isSigned() {
        return mSigned;
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream bytes) {
        Checks.checkNotNull(bytes);
        try {
            // The buffer holds exactly mSize / 8 bytes, e.g. 4 for a 32-bit value, which is what
            // putIntInByteBuffer fills for that width.
            ByteBuffer buffer = ByteBuffer.allocate(mSize / 8);
            buffer.order(isBigEndian() ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
            // Narrowing keeps only the low bits: UInt32 4294967295 becomes -1 through intValue()
            // and is written FF FF FF FF, and UInt8 200 becomes byte -56, written C8.
            putIntInByteBuffer(buffer, get(), mSize);
            // write(byte[]) is declared by OutputStream to throw IOException, hence the catch that
            // rethrows it as IllegalArgumentException.
            bytes.write(buffer.array());
            return bytes;
        } catch (IOException e) {
            throw new IllegalArgumentException("Output stream failed", e);
        }
    }

    @NonNull
    @Override
    public T get() {
        return super.get();
    }

    @Override
    public void set(@NonNull T value) {
        super.set(value);
    }

    @Override
    public boolean validate(@NonNull T value) {
        if (!super.validate(value)) {
            return false;
        }

        switch (mSize) {
            case 8:
                // Signed bounds are the two's-complement range and unsigned bounds are 0 to 2^n -
                // 1, compared as longs; e.g. unsigned 8-bit accepts 255 but rejects -1 and 256.
                return mSigned
                        ? validate(value, -128L, 127L)
                        : validate(value, 0L, 255L);
            case 16:
                return mSigned
                        ? validate(value, -32768L, 32767L)
                        : validate(value, 0L, 65535L);
            case 32:
                return mSigned
                        ? validate(value, -2147483648L, 2147483647L)
                        : validate(value, 0L, 4294967295L);
            case 64:
                if (mSigned) {
                    return validate(value, Long.MIN_VALUE, Long.MAX_VALUE);
                }
                // NOTE: Unsigned int64 is not supported
                break;
            default:
                break;
        }

        // Reached for unsigned 64 and for any width other than 8, 16, 32 or 64; such widths throw
        // instead of returning false.
        throw new IllegalArgumentException("Unsupported bit count: expected {8, 16, 32, "
                                            + "64 (signed only)"
                                            + "}, actual: " + (int) mSize);
    }

    @NonNull
    protected static ByteBuffer readByteArray(@NonNull ByteArrayInputStream bytes, int size,
            boolean signed, boolean bigEndian) {
        return readByteArray(bytes, size, 0, signed, bigEndian);
    }

    @NonNull
    protected static ByteBuffer readByteArray(@NonNull ByteArrayInputStream bytes, int size,
            int padSize, boolean signed, boolean bigEndian) {
        Checks.checkNotNull(bytes);
        Checks.assertThat(size % Byte.SIZE == 0, "size must be a multiple of 8");
        Checks.assertThat(padSize % Byte.SIZE == 0, "padSize must be a multiple of 8");
        Checks.assertThat(padSize >= 0, "padSize must be >= 0");

        int requiredBytes = Converters.bitsToBytesStrict(size);
        // Unsigned values get a buffer twice as wide so they are read without sign extension
        int arraySize = ((padSize / Byte.SIZE) + requiredBytes) * (signed ? 1 : 2);
        // E.g. UInt8 has no padding and one wire byte, doubled to 2; big endian puts the byte at
        // index 1 behind a zero, little endian at index 0 ahead of a zero, and getShort reads 0 to
        // 255 in both orders.
        byte[] byteArray = new byte[arraySize];
        final int available = bytes.available();
        // Checking available() first makes a short stream fail before any byte is consumed;
        // ByteArrayInputStream reports its exact remaining count.
        Checks.assertThat(available >= requiredBytes,
                "Not enough bytes in input stream: %d", available);
        // Big endian places the bytes at the end of the array and little endian at the start, so
        // in both orders the padding zeros land at the high-order end of the value.
        if (bytes.read(byteArray, bigEndian ? (arraySize - requiredBytes) : 0, requiredBytes) !=
                requiredBytes) {
            throw new IllegalStateException("Unexpectedly ran out of bytes.");
        }
        ByteBuffer buffer = ByteBuffer.wrap(byteArray);
        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        ((Buffer) buffer).rewind();
        return buffer;
    }

    private boolean validate(@NonNull T value, final long min, final long max) {
        long l = value.longValue();
        return (l >= min) && (l <= max);
    }

    /**
     * bitCount selects the put method; the buffer needs room for bitCount / 8 bytes, no range
     * check happens here, and any other count throws IllegalArgumentException.
     */
    protected static void putIntInByteBuffer(@NonNull ByteBuffer buffer, Number value,
            int bitCount) {
        switch (bitCount) {
            case Byte.SIZE:
                buffer.put(value.byteValue());
                break;
            case Short.SIZE:
                buffer.putShort(value.shortValue());
                break;
            case Integer.SIZE:
                buffer.putInt(value.intValue());
                break;
            case Long.SIZE:
                buffer.putLong(value.longValue());
                break;
            default:
                throw new IllegalArgumentException("Unexpected integer ordinance");
        }
    }

    /**
     * Returns number only if narrowing lost nothing; e.g. value 300 with (byte) 300, which is 44,
     * fails the assertion, while value 100 with (byte) 100 passes.
     */
    protected static <T extends Number> T validateCast(final long value,
            @NonNull T number) {
        Checks.assertThat(value == number.longValue(), "Integer cast results in overflow");
        return number;
    }

    // Shared classes for convenience

    public static abstract class UInt<T extends Number> extends IntValue<T> {

        /**
         * Hides IntValue.SIGNED, so subclasses of UInt that name SIGNED get false, which both sets
         * mSigned and makes readByteArray double the buffer.
         */
        public static final boolean SIGNED = !IntValue.SIGNED;

        public UInt(@NonNull T value, int size, boolean signed, boolean bigEndian) {
            super(value, size, signed, bigEndian);
        }
    }

    // Specific classes for convenience

    public static class Int8 extends IntValue<Byte> {

        public static int SIZE = Byte.SIZE;
        public static int BYTES = Converters.bitsToBytes(SIZE);
        public static byte MIN_VALUE = Byte.MIN_VALUE;
        public static byte MAX_VALUE = Byte.MAX_VALUE;

        public Int8(byte value, boolean bigEndian) {
            super(value, SIZE, SIGNED, bigEndian);
        }

        @NonNull
        public static Int8 fromByteArray(@NonNull ByteArrayInputStream bytes, boolean bigEndian) {
            // Signed reads use an unpadded, undoubled buffer, so the byte is returned as is, e.g.
            // FF reads as -1.
            return new Int8(readByteArray(bytes, SIZE, SIGNED, bigEndian).get(), bigEndian);
        }

        @NonNull
        @Override
        public Byte get() {
            // byteValue() makes the result a Byte whatever Number subtype is stored.
            return super.get().byteValue();
        }
    }

    public static class Int16 extends IntValue<Short> {

        public static int SIZE = Short.SIZE;
        public static int BYTES = Converters.bitsToBytes(SIZE);
        public static short MIN_VALUE = Short.MIN_VALUE;
        public static short MAX_VALUE = Short.MAX_VALUE;

        public Int16(short value, boolean bigEndian) {
            super(value, SIZE, SIGNED, bigEndian);
        }

        @NonNull
        public static Int16 fromByteArray(@NonNull ByteArrayInputStream bytes, boolean bigEndian) {
            return new Int16(readByteArray(bytes, SIZE, SIGNED, bigEndian).getShort(), bigEndian);
        }

        @NonNull
        @Override
        public Short get() {
            return super.get().shortValue();
        }
    }

    public static class Int32 extends IntValue<Integer> {

        public static int SIZE = Integer.SIZE;
        public static int BYTES = Converters.bitsToBytes(SIZE);
        public static int MIN_VALUE = Integer.MIN_VALUE;
        public static int MAX_VALUE = Integer.MAX_VALUE;

        public Int32(int value, boolean bigEndian) {
            super(value, SIZE, SIGNED, bigEndian);
        }

        @NonNull
        public static Int32 fromByteArray(@NonNull ByteArrayInputStream bytes, boolean bigEndian) {
            return new Int32(readByteArray(bytes, SIZE, SIGNED, bigEndian).getInt(), bigEndian);
        }

        @NonNull
        @Override
        public Integer get() {
            return super.get().intValue();
        }
    }

    public static class Int64 extends IntValue<Long> {

        public static int SIZE = Long.SIZE;
        public static int BYTES = Converters.bitsToBytes(SIZE);
        public static long MIN_VALUE = Long.MIN_VALUE;
        public static long MAX_VALUE = Long.MAX_VALUE;

        public Int64(long value, boolean bigEndian) {
            super(value, SIZE, SIGNED, bigEndian);
        }

        @NonNull
        public static Int64 fromByteArray(@NonNull ByteArrayInputStream bytes, boolean bigEndian) {
            return new Int64(readByteArray(bytes, SIZE, SIGNED, bigEndian).getLong(), bigEndian);
        }

        @NonNull
        @Override
        public Long get() {
            return super.get().longValue();
        }
    }

    public static class UInt8 extends UInt<Short> {

        public static int SIZE = Byte.SIZE;
        public static int BYTES = Converters.bitsToBytes(SIZE);
        public static short MIN_VALUE = 0;
        public static short MAX_VALUE = (short) 255; // doesn't fit in Byte (signed)

        public UInt8(short value, boolean bigEndian) {
            super(value, SIZE, SIGNED, bigEndian);
        }

        @NonNull
        public static UInt8 fromByteArray(@NonNull ByteArrayInputStream bytes, boolean bigEndian) {
            // SIGNED resolves to false here, so the 2-byte buffer holds the wire byte in its low
            // half and getShort reads FF as 255, not -1.
            return new UInt8(readByteArray(bytes, SIZE, SIGNED, bigEndian).getShort(), bigEndian);
        }

        @NonNull
        @Override
        public Short get() {
            return super.get();
        }
    }

    public static class UInt16 extends UInt<Integer> {

        public static int SIZE = Short.SIZE;
        public static int BYTES = Converters.bitsToBytes(SIZE);
        public static int MIN_VALUE = 0;
        public static int MAX_VALUE = 65535;

        public UInt16(int value, boolean bigEndian) {
            super(value, SIZE, SIGNED, bigEndian);
        }

        @NonNull
        public static UInt16 fromByteArray(@NonNull ByteArrayInputStream bytes, boolean bigEndian) {
            // The wire bytes fill the low half of a doubled buffer, so getInt yields 0 to 65535.
            return new UInt16(readByteArray(bytes, SIZE, SIGNED, bigEndian).getInt(), bigEndian);
        }

        @NonNull
        @Override
        public Integer get() {
            return super.get().intValue();
        }
    }

    public static class UInt32 extends UInt<Long> {

        public static int SIZE = Integer.SIZE;
        public static int BYTES = Converters.bitsToBytes(SIZE);
        public static long MIN_VALUE = 0;
        public static long MAX_VALUE = 4294967295L;

        public UInt32(long value, boolean bigEndian) {
            super(value, SIZE, SIGNED, bigEndian);
        }

        @NonNull
        public static UInt32 fromByteArray(@NonNull ByteArrayInputStream bytes, boolean bigEndian) {
            // The wire bytes fill the low half of an 8-byte buffer, so getLong reads FF FF FF FF
            // as 4294967295 rather than -1.
            return new UInt32(readByteArray(bytes, SIZE, SIGNED, bigEndian).getLong(), bigEndian);
        }

        @NonNull
        @Override
        public Long get() {
            return super.get().longValue();
        }
    }
}
