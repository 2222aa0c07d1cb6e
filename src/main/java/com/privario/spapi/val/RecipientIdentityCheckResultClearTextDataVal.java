/*
 * Holds a fixed-size block of clear-text bytes from a recipient identity check result. SIZE is
 * given in bits to both the constructor and the stream reader, while validate adds an exact
 * byte-length check derived from it.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;

/**
 * The clear text data of a recipient identity check result.
 */
public class RecipientIdentityCheckResultClearTextDataVal extends BinaryValue {

    public static final String BASE_NAME = "RecipientIdentityCheckResultClearTextDataVal";
    public static final int VERSION = 0;
    public static final int SIZE = 96;
    /**
     * Byte form of the 96-bit SIZE; validate compares array lengths with this, not with SIZE.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    public RecipientIdentityCheckResultClearTextDataVal(@NonNull byte[] value) {
        super(value, SIZE);
    }

    @NonNull
    public static RecipientIdentityCheckResultClearTextDataVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new RecipientIdentityCheckResultClearTextDataVal(BinaryValue.readBinary(is, SIZE));
    }

    @Override
    public boolean validate(@NonNull byte[] bytes) {
        return super.validate(bytes) && bytes.length == BYTES;
    }
}
