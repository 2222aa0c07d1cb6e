/*
 * Static helpers that convert bit counts to byte counts and back, encode bytes as hex, join and
 * reverse byte arrays, and turn Unix milliseconds into a seconds count measured from a 2015 epoch.
 */
package com.privario.spapi.util;

import androidx.annotation.NonNull;

import com.privario.common.util.Checks;
import com.privario.spapi.val.SecTimestampVal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

public final class Converters {

    /**
     * Unix milliseconds at the date in the name, at midnight UTC.
     */
    private static final long EPOCH_2015_01_01 = 1420070400000L;
    private static char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    private Converters() {

    }

    public static int bitsToBytes(int bits) {
        return bitsToBytes(bits, true);
    }

    public static int bitsToBytesStrict(int bits) {
        return bitsToBytes(bits, false);
    }

    /**
     * Each byte becomes two uppercase hex digits, high nibble first. For example, -1 masks to 0xff
     * and gives "FF", and 10 gives "0A". An empty array gives "".
     */
    public static String byteArrayToHex(byte[] in) {

        char[] out = new char[in.length * 2];

        for (int i = 0; i < in.length; i++) {
            final int b = in[i] & 0xff;
            out[i * 2] = HEX_CHARS[b >>> 4];
            out[i * 2 + 1] = HEX_CHARS[b & 0x0f];
        }

        return new String(out);
    }

    @NonNull
    public static ByteArrayInputStream byteIn(byte[] in) {
        return new ByteArrayInputStream(in);
    }

    @NonNull
    public static ByteArrayOutputStream byteOut() {
        return new ByteArrayOutputStream();
    }

    public static int bytesToBits(int bytes) {
        // Negative counts fail the assertion. Counts above Integer.MAX_VALUE / 8 wrap around in
        // int multiplication.
        Checks.assertThat(bytes >= 0);
        return bytes * 8;
    }

    /**
     * First sums the lengths, then copies the arrays in list order. An empty list gives an empty
     * array.
     */
    public static byte[] concatListOfArrays(@NonNull List<byte[]> arrays) {

        int length = 0;
        for (byte[] srcBuffer : arrays) {
            length += srcBuffer.length;
        }

        int offset = 0;
        byte[] dstBuffer = new byte[length];
        for (byte[] srcBuffer : arrays) {
            System.arraycopy(srcBuffer, 0, dstBuffer, offset, srcBuffer.length);
            offset += srcBuffer.length;
        }

        return dstBuffer;
    }

    public static void reverse(byte[] bytes) {
        // Reverses in place by swapping mirror pairs. In an odd-length array the middle element
        // stays where it is.
        for (int i = 0; i < bytes.length / 2; i++) {
            byte temp = bytes[i];
            bytes[i] = bytes[bytes.length - i - 1];
            bytes[bytes.length - i - 1] = temp;
        }
    }

    public static SecTimestampVal secTimestampFromEpoch(long timestampMs) {
        // Integer division truncates toward zero. EPOCH + 1999 ms gives 1 second, and times before
        // the epoch give negative values.
        return new SecTimestampVal((timestampMs - EPOCH_2015_01_01) / 1000L);
    }

    private static int bitsToBytes(int bits, boolean round) {
        Checks.assertThat(bits >= 0);
        // Adding 7 rounds up. For 9 bits, rounding gives 16 / 8 = 2 bytes, and strict mode gives 9
        // / 8 = 1.
        return (bits + (round ? 7 : 0)) / 8;
    }

}
