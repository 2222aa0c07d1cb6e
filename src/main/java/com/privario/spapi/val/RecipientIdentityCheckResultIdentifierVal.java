/*
 * Holds the fixed-size recipient identifier of an identity check result as raw bytes; the 128-bit
 * SIZE goes to BinaryValue on construction and reading, and validate insists on the matching byte
 * count.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;

/**
 * The recipient identifier of a recipient identity check result.
 */
public class RecipientIdentityCheckResultIdentifierVal extends BinaryValue {

    public static final String BASE_NAME = "RecipientIdentityCheckResultIdentifierVal";
    public static final int VERSION = 0;
    public static final int SIZE = 128;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    public RecipientIdentityCheckResultIdentifierVal(@NonNull byte[] value) {
        super(value, SIZE);
    }

    @NonNull
    public static RecipientIdentityCheckResultIdentifierVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new RecipientIdentityCheckResultIdentifierVal(BinaryValue.readBinary(is, SIZE));
    }

    @Override
    public boolean validate(@NonNull byte[] bytes) {
        // Passes only when the base check succeeds and the array is exactly BYTES long, the byte
        // form of SIZE.
        return super.validate(bytes) && bytes.length == BYTES;
    }
}
