package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;
import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Raw byte payload. mSize records the declared bit size, or a negative value meaning "rest of
 * stream".
 */
public class BinaryValue extends SpapiValue<byte[]> {
    private static final String TAG = "BinaryValue";

    private final int mSize;

    /**
     * Construct instance from {@code byte[]}.
     *
     * @param value initial value for instance
     */
    public BinaryValue(@NonNull byte[] value, int size) {
        super(true);
        // size is stored as given and not checked against value.length.
        mSize = size;
        set(value);
    }

    /**
     * Read value from ByteArrayInputStream
     *
     * @param is stream to read from
     * @return new instance of {@link BinaryValue}
     */
    @NonNull
    public static BinaryValue fromByteArray(@NonNull ByteArrayInputStream is) {
        // -1 selects the "read all remaining bytes" branch of readBinary.
        return fromByteArray(is, -1);
    }

    /**
     * Construct instance from ByteArrayInputStream
     *
     * @param is stream to read from
     * @param size number of bits to read, or a negative value to read all remaining bytes
     * @return new instance of {@link BinaryValue}, never null
     */
    @NonNull
    public static BinaryValue fromByteArray(@NonNull ByteArrayInputStream is, int size) {
        return new BinaryValue(readBinary(is, size), size);
    }

    @SuppressWarnings("JavaDoc")
    @NonNull
    protected static byte[] readBinary(@NonNull ByteArrayInputStream is, int size) {
        Checks.checkNotNull(is);
        int length;

        if (size >= 0) {
            // Converts the bit count to bytes, for example size 16 reads 2 bytes.
            length = Converters.bitsToBytes(size);
        } else {
            // For a ByteArrayInputStream this is exactly the count of unread bytes, so the whole
            // remainder is consumed.
            length = is.available();
        }

        byte[] data = new byte[length];

        try {
            // A short read throws. The length > 0 guard is needed because reading into an empty
            // array on an exhausted stream returns -1, not 0.
            if (is.read(data) != length && length > 0) {
                throw new IllegalStateException("Unexpected end of byte array");
            }
        } catch (IOException e) {
            // ByteArrayInputStream shouldn't ever throw an exception
            SLog.w("Error reading from input stream", e);
        }

        return data;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        @SuppressWarnings("unchecked") SpapiValue<byte[]> other = (SpapiValue<byte[]>)obj;
        // Compares byte contents only. mSize is ignored, so equal bytes with different declared
        // sizes are equal.
        return Arrays.equals(get(), other.get());
    }

    /**
     * Get the bit size this value was declared with.
     *
     * @return the size in bits, or a negative value if all remaining bytes were read
     */
    public int getSize() {
        return mSize;
    }

    @Override
    public int hashCode() {
        // Content-based, matching equals.
        return Arrays.hashCode(get());
    }

    @Override
    @NonNull
    public byte[] get() {
        return super.get();
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream os) {
        Checks.checkNotNull(os);

        try {
            os.write(get());
        } catch (IOException e) {
            // ByteArrayOutputStream shouldn't ever throw an exception
            SLog.w("Error writing to output stream", e);
        }

        return os;
    }

    @Override
    public void set(@NonNull byte[] value) {
        super.set(value);
    }
}
