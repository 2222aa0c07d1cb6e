/*
 * Holds the reserved bytes in the clear text data of a device token, a fixed field of 16 bits that
 * is read from the stream by BinaryValue.readBinary.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;

/**
 * Reserved bytes of the clear text data of a device token.
 */
public class EncryptedSpapiTokenClearTextDataReservedVal extends BinaryValue {

    public static final String BASE_NAME = "EncryptedSpapiTokenClearTextDataReservedVal";
    public static final int VERSION = 0;
    public static final int SIZE = 16;
    /**
     * 16 bits convert to 2 bytes.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    public EncryptedSpapiTokenClearTextDataReservedVal(@NonNull byte[] value) {
        super(value, SIZE);
    }

    @NonNull
    public static EncryptedSpapiTokenClearTextDataReservedVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new EncryptedSpapiTokenClearTextDataReservedVal(BinaryValue.readBinary(is, SIZE));
    }

    @Override
    public boolean validate(@NonNull byte[] bytes) {
        // Requires exactly 2 bytes on top of the base check; any other length, including an empty
        // array, is rejected.
        return super.validate(bytes) && bytes.length == BYTES;
    }
}
