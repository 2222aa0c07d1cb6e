/*
 * Holds the fixed-size signature of an identity check result as raw bytes; construction and
 * decoding pass the 64-bit SIZE to BinaryValue, and validate rejects arrays of any other byte
 * length.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;

/**
 * The signature (MAC) of a recipient identity check result.
 */
public class RecipientIdentityCheckResultSignatureVal extends BinaryValue {

    public static final String BASE_NAME = "RecipientIdentityCheckResultSignatureVal";
    public static final int VERSION = 0;
    public static final int SIZE = 64;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    public RecipientIdentityCheckResultSignatureVal(@NonNull byte[] value) {
        super(value, SIZE);
    }

    @NonNull
    public static RecipientIdentityCheckResultSignatureVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new RecipientIdentityCheckResultSignatureVal(BinaryValue.readBinary(is, SIZE));
    }

    @Override
    public boolean validate(@NonNull byte[] bytes) {
        // The base rules run first; the exact length check then rejects signatures that are too
        // short or too long.
        return super.validate(bytes) && bytes.length == BYTES;
    }
}
