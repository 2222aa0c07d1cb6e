/*
 * Holds a block of raw output bytes. It is read with BinaryValue.readBinary and accepted only when
 * its length is at most MAX_BYTES, which is derived from MAX_SIZE.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;

@SuppressWarnings("unused")
public class StimconOutputDataVal extends BinaryValue {

    public static final int VERSION = 0;
    public static final String BASE_NAME = "StimconOutputDataVal";

    public static final int MAX_SIZE = 0x28000;
    public static final int MAX_BYTES = Converters.bitsToBytes(MAX_SIZE);

    public StimconOutputDataVal(@NonNull byte[] value) {
        // The constructor passes -1 to the base, the same argument fromByteArray gives readBinary.
        super(value, -1);
    }

    @NonNull
    public static StimconOutputDataVal fromByteArray(@NonNull ByteArrayInputStream bais) {
        return new StimconOutputDataVal(BinaryValue.readBinary(bais, -1));
    }

    @Override
    public boolean validate(@NonNull byte[] value) {
        // Base validation runs first, then the length cap; an array longer than MAX_BYTES fails.
        return super.validate(value)
                && value.length <= MAX_BYTES;
    }

}
