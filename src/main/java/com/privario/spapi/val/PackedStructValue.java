package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;
import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Base Val for all SPAPI structs that contain packed values, e.g. bits that span multiple individual {@link #read}
 * Vals.
 *
 */
public abstract class PackedStructValue extends StructValue
{
    /**
     * Log tag for this class.
     */
    private static final String TAG = "PackedStructValue";

    /**
     * Protected default constructor
     */
    protected PackedStructValue() { super(); }

    /** Extract a single bit value from the given byte.
     *
     * @param value  the container for the bit to extract
     * @param index  the index of the bit to extract [0,7] where bit(0) is the Least Significant Bit and bit(7) is the
     *               Most Significant Bit
     *
     * @return either 0 or 1 if the bit at {@code index} is {@code 0} or {@code 1} respectively
     */
    static byte extractBit(byte value, int index)
    {
        // Package-level entry to getBit. Callers get 0 or 1 whatever the sign of the byte.
        return PackedStructValue.getBit(value, index);
    }

    /**
     * Method to create a {@code byte[]} to hold the given number of bits.
     *
     * <p>The created byte array will be scaled to accommodate {@code sizeBits} with no bit overlap.
     * <p>Therefore, {@code createByteArrayByBits(16) = [0x00, 0x00], L = 2}
     * <p>And {@code createByteArrayByBits(17) = [0x00, 0x00, 0x00], L = 3}
     *
     * <p>The returned byte array is zero-initialized.
     *
     * @param sizeBits the desired total bit size of the output byte array
     *
     * @return a new byte array of ceil({@code sizeBits} &#47; 8) bytes
     *
     * @see Converters#bitsToBytes(int)
     */
    @NonNull
    protected static byte[] createByteArrayByBits(int sizeBits)
    {
        return new byte[Converters.bitsToBytes(sizeBits)];
    }

    /** Read the given bit from the provided byte at a given index.
     *
     * @param container
     *         the byte which contains the bit
     * @param index
     *         the index into the byte at which the bit resides (index(0) to index(7))
     *
     * @return the bit stored at {@code index}
     */
    private static byte getBit(byte container, int index)
    {
        Checks.assertThat(index >= 0 && index < 8, "Bit index %d must be within [0,8]", index);

        // The byte is sign-extended to int, but the mask keeps only bit index, and the unsigned
        // shift brings it down to bit 0. So the result is 0 or 1 even for negative bytes, e.g.
        // (byte) 0x80 at index 7 gives 1.
        return (byte) ((container & (1 << index)) >>> index);
    }

    /**
     * Calls cb once per bit from startBit through startBit + sizeBits - 1, in struct order. Struct
     * bit 0 is the most significant bit of data[0], so within each byte the in-byte index counts
     * down from 7 to 0.
     */
    private static void iterateBits(@NonNull byte[] data,
                                    int startBit,
                                    int sizeBits,
                                    @NonNull OnBitCallback cb)
    {
        final int endBit = startBit + sizeBits - 1;

        Checks.checkNotNull(data);
        Checks.checkNotNull(cb);

        Checks.assertThat(startBit >= 0, "Invalid index: %d", startBit);
        // The last visited bit must lie inside data, i.e. startBit + sizeBits <= data.length * 8.
        Checks.assertThat(endBit < data.length * 8, "Last index exceeds length: %d", endBit);

        int startByte = Converters.bitsToBytesStrict(startBit);
        int endByte = Converters.bitsToBytesStrict(endBit);
        // Struct bits are numbered from the MSB, so startBit 3 maps to in-byte index 4 (mask
        // 0x10), and endBit 10 maps to index 5 of the second byte.
        int startBitIndex = (8 - (startBit % 8)) - 1;   // In-byte bit index of {@code startBit}
        int endBitIndex = (8 - (endBit % 8)) - 1;       // In-byte bit index of {@code endBit}

        for (int byteIndex = startByte; byteIndex <= endByte; byteIndex++)
        {
            // Only the first byte may start mid-byte; every later byte is entered at its MSB.
            int bitIndex = byteIndex != startByte ? 7 : startBitIndex;

            // In the last byte the walk stops at endBitIndex instead of bit 0, so exactly sizeBits
            // callbacks are made when sizeBits >= 1.
            while (bitIndex >= 0 && (byteIndex != endByte || bitIndex >= endBitIndex))
            {
                cb.onBit(byteIndex, bitIndex);
                bitIndex--;
            }
        }
    }

    /**
     * Read a new byte array from the given {@code struct}, containing only those bits that are bound within the
     * provided parameters and represented within a byte array that is big enough to hold package {@code size} bits.
     *
     * @param struct       the byte array that contains the data
     * @param startBit     the index from which to read the bits (left-most bit read will be {@code index(0)})
     * @param bitSize      the number of bits to read from the data container, including {@code index(0))}; the end
     *                     index will therefore be {@code index(0 + dataBits - 1)}
     * @param sizeBits     the total size of the returned data container, containing the bits requested
     * @param msbAlignment If {@code true}, dataBits will be packed with data; otherwise, the dataBits will be
     *                     Right-aligned with a padding of {@code 0} bits
     *
     * @return a new {@code byte[]} containing the bits requested from byte array {@code struct}
     */
    @NonNull
    public static byte[] read(@NonNull byte[] struct,
                              final int startBit,
                              final int bitSize,
                              final int sizeBits,
                              boolean msbAlignment)
    {
        // sizeBits must be at least bitSize; the output holds ceil(sizeBits / 8) bytes.
        Checks.assertThat(sizeBits >= bitSize, "Size exceeds result size: %d > %d", sizeBits, bitSize);
        Checks.assertThat(sizeBits >= bitSize, "Value container not large enough");

        final int sizeDiffBits = !msbAlignment ? sizeBits - bitSize : 0;
        final byte[] field = PackedStructValue.createByteArrayByBits(sizeBits);

        // When {@code msbAlignment} is {@code false}, the field value is right-aligned and the field index starts at
        // the number of padding bits.
        final int padding = sizeDiffBits;

        PackedStructValue.iterateBits(
                struct,
                startBit,
                bitSize,
                new OnBitCallback()
                {
                    private int mFieldIndex;

                    {
                        // Field bit counting starts at the padding, which shifts every read bit
                        // toward the low end of the result.
                        mFieldIndex = padding;
                    }

                    @Override
                    public void onBit(int byteIndex, int bitIndex)
                    {
                        if (mFieldIndex >= 0)
                        {
                            byte bit = PackedStructValue.extractBit(struct[byteIndex], bitIndex);
                            // Counts 0-7 go to the last byte, 8-15 to the byte before it, and so
                            // on. For sizeBits 16, bitSize 12 and msbAlignment false, padding is
                            // 4: the first 4 bits read land in the low nibble of field[1], and the
                            // next 8 fill field[0].
                            int fieldIndex = field.length - Converters.bitsToBytesStrict(mFieldIndex) - 1;

                            // Each byte receives at most 8 bits, so shifting left never drops a
                            // read bit and leaves the bits right-aligned.
                            field[fieldIndex] <<= 1;
                            field[fieldIndex] |= bit;
                        }

                        mFieldIndex++;
                    }
                });

        return field;
    }

    /**
     * Finds bits within a byte array.
     *
     * @param struct       the byte array that contains the data
     * @param startBit     the index from which to read the bits (left-most bit read will be {@code index(0)})
     * @param bitSize      the number of bits to read from the data container, including {@code index(0))}; the end
     *                     index will therefore be {@code index(0 + dataBits - 1)}
     * @param sizeBits     the total size of the returned data container, containing the bits requested
     * @param msbAlignment If {@code true}, dataBits will be packed with data; otherwise, the dataBits will be
     *                     Right-aligned with a padding of {@code 0} bits
     *
     * @return a new {@link ByteArrayInputStream} over the bits requested from byte array {@code struct}
     *
     * @see #read(byte[], int, int, int, boolean)
     */
    @NonNull
    public static ByteArrayInputStream readStream(@NonNull byte[] struct,
                                                  final int startBit,
                                                  final int bitSize,
                                                  final int sizeBits,
                                                  boolean msbAlignment)
    {
        return new ByteArrayInputStream(
                read(struct, startBit, bitSize, sizeBits, msbAlignment));
    }

    /**
     * Method to read a mutable byte array representation of the given {@link ByteArrayInputStream}.
     *
     * @param stream
     *         the byte stream from which to read the struct
     * @param sizeBits
     *         the bitSize of the resulting struct byte array
     *
     * @return A mutable {@code byte[]} representation of the stream's {@code sizeBits} data bits
     */
    @NonNull
    protected static byte[] readStruct(@NonNull ByteArrayInputStream stream, int sizeBits)
    {
        Checks.checkNotNull(stream);

        // Exactly ceil(sizeBits / 8) bytes are read. A short read, including -1 at end of stream,
        // throws instead of returning a partly filled array.
        int bytes = Converters
                .bitsToBytes(sizeBits);
        byte[] bits = PackedStructValue.createByteArrayByBits(sizeBits);

        // Read them bits
        if (stream.read(bits, 0, bytes) != bytes)
        {
            throw new IllegalStateException("Unexpected number of bytes read");
        }

        return bits;
    }

    /**
     * Method to write a struct Val into the provided byte array at the provided {@code struct} starting bit {@code
     * startBit} for {@code bitSize} total bits.
     *
     * @param struct
     *         the packed struct value to which we are going to write
     * @param startBit
     *         the bit index immediately following the last bit of the previous SPAPI Val
     * @param bitSize
     *         the desired bit size
     * @param msbAlignment
     *         {@code true} if the data bits are to be MSB-aligned within the struct byte field; else, the data bits
     *         will be LSB-aligned (Right-ajusted) within the struct byte field
     * @param field
     *         the field to write to the struct value as specified by {@code startBit}
     */
    public static void write(@NonNull byte[] struct,
                             final int startBit,
                             final int bitSize,
                             boolean msbAlignment,
                             @NonNull final byte[] field)
    {
        Checks.checkNotNull(field);

        final int fieldSizeBits = Converters.bytesToBits(field.length);

        // field must hold at least bitSize bits.
        Checks.assertThat(fieldSizeBits >= bitSize, "Value container not large enough: %d < %d", fieldSizeBits,
                bitSize);

        final int sizeDiffBits = msbAlignment ? 0 : fieldSizeBits - bitSize;

        // {@code iterateBits} below visits each target bit of {@code struct} and ORs in the matching bit of the
        // field, walking the field index downwards from {@code fieldIndexMax}.

        final int fieldIndexMax = fieldSizeBits - sizeDiffBits - 1;   // Last OFFSET bit (total pkg size minus padding)
        final int fieldIndexStart = (fieldSizeBits - bitSize) + sizeDiffBits;
        final int fieldIndexStartByte = Converters.bitsToBytesStrict(fieldIndexStart);

        final int fieldIndexStartByteOffset = fieldIndexStart % 8; // Padding bit offset

        // With a 2-byte field, bitSize 12 and msbAlignment true, mFieldIndex runs from 15 down to
        // 4. The first 8 struct bits take field[1] bits 7..0 and the last 4 take field[0] bits
        // 3..0, the same layout read produces for these arguments.
        PackedStructValue.iterateBits(
                struct,
            startBit,
            bitSize,
                new OnBitCallback()
                {
                    private int mFieldIndex;

                    {
                        mFieldIndex = fieldIndexMax;
                    }

                    @Override
                    public void onBit(int byteIndex, int bitIndex)
                    {
                        int fieldByteIndex = Converters.bitsToBytesStrict(mFieldIndex);
                        int fieldByteOffset = fieldByteIndex == fieldIndexStartByte ? fieldIndexStartByteOffset : 0;
                        int fieldBitIndex = (mFieldIndex) % 8 - fieldByteOffset;

                        byte bit = PackedStructValue.extractBit(field[fieldByteIndex], fieldBitIndex);

                        // Bits are only ORed in, so target bits already set in struct stay set.
                        // Where a 0 must be written, the struct bits have to be clear beforehand.
                        struct[byteIndex] |= (bit << bitIndex);

                        mFieldIndex--;
                    }
                });
    }

    /**
     * Method to write a struct value into the provided byte array data container at the provided {@code struct}
     * starting bit {@code startBit} for {@code bitSize} total bits.
     *
     * @param struct
     *         the byte array representation of this struct value
     * @param startBit
     *         the offset bit to insert the {@code bitSize} bits
     * @param bitSize
     *         the size of the field
     * @param msbAlignment
     *         {@code true} if the data bits are to be MSB-aligned within the struct byte field; else, the data bits
     *         will be LSB-aligned (Right-ajusted) within the struct byte field
     * @param stream
     *         the stream from which to obtain the field data bits
     */
    public static void writeStream(@NonNull byte[] struct,
                                   int startBit,
                                   int bitSize,
                                   boolean msbAlignment,
                                   @NonNull ByteArrayOutputStream stream)
    {
        // toByteArray returns the bytes written to the stream so far, so the field length is the
        // stream's current size.
        PackedStructValue.write(struct, startBit, bitSize, msbAlignment, stream.toByteArray());
    }

    /**
     * Method to write the provided bits to the provided stream.
     *
     * @param stream
     *         the stream to which the bits will be appended
     * @param data
     *         the data to write
     */
    protected static void writeStruct(@NonNull ByteArrayOutputStream stream, @NonNull byte[] data)
    {
        try
        {
            // ByteArrayOutputStream.write(byte[]) comes from OutputStream, which declares
            // IOException. A failure here is only logged, not rethrown.
            stream.write(data);
        }
        catch (IOException e)
        {
            SLog.w("Failed to write struct to stream", e);
        }
    }

    /**
     * Receives the struct byte index and the in-byte bit index (7 = MSB) of each visited bit.
     */
    private interface OnBitCallback
    {
        void onBit(int byteIndex, int bitIndex);
    }
}
