/*
 * Converts a UTF-8 string to and from a length-prefixed byte form: an unsigned 16-bit byte count
 * followed by the encoded bytes. readString consumes the prefix, checks that the stream still
 * holds that many bytes, then decodes them. toByteArray writes the same layout, so fromByteArray
 * can read its output back.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Implements the String data type in SPAPI. This is a variable length string encoded
 * using the UTF-8 character encoding.
 */
public class StringValue extends SpapiValue<String> {
    private static final String TAG = "StringValue";
    private static final String ENCODING = "UTF-8";

    public StringValue(@NonNull String value) {
        super(true);
        set(value);
    }

    @Override
    @NonNull public String get() {
        return super.get();
    }

    @Override public void set(@NonNull String value) {
        super.set(value);
    }

    @NonNull public static StringValue fromByteArray(@NonNull ByteArrayInputStream stream) {
        return new StringValue(readString(stream));
    }

    @NonNull protected static String readString(@NonNull ByteArrayInputStream stream) {
        Checks.checkNotNull(stream);

        int length = IntValue.UInt16.fromByteArray(stream, true).get();

        int available = stream.available();

        // Stops a truncated string before any bytes are taken; for example, a prefix of 5 with
        // only 3 bytes left fails here.
        Checks.assertThat(available >= length,"Not enough bytes in input stream: %d", available);

        byte[] bytes = new byte[length];

        if (stream.read(bytes, 0, length) == -1) {
            throw new IllegalStateException("Unexpected end of byte array");
        }

        try {
            return new String(bytes, ENCODING);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("UTF-8 not supported!", e);
        }
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream) {
        Checks.checkNotNull(stream);

        try {
            // The prefix counts encoded bytes, not characters: "é" becomes 2 bytes, so the prefix
            // written is 2.
            byte[] bytes = get().getBytes(ENCODING);

            IntValue.UInt16 length = new IntValue.UInt16(bytes.length, true);
            // The length goes out before the payload because readString expects the prefix first.
            length.toByteArray(stream);

            stream.write(bytes);
        } catch (UnsupportedEncodingException e) {
            SLog.w("UTF-8 not supported!", e);
        } catch (IOException e) {
            throw new IllegalArgumentException("Output stream failed", e);
        }

        return stream;
    }
}
