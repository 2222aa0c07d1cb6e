/*
 * Wraps the recipient account id as a string of at most MAX_CHARACTERS, decoded from a stream with
 * readString.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * The account identifier of the recipient.
 */
public class PrivarioIdVal extends StringValue {

    public static final String BASE_NAME = "PrivarioIdVal";
    public static final int VERSION = 0;
    public static final int MAX_CHARACTERS = 255;

    public PrivarioIdVal(@NonNull String value) {
        super(value);
    }

    @Override
    public boolean validate(@NonNull String value) {
        // Length counts UTF-16 code units, so a 255-unit id passes and a 256-unit one fails. This
        // limit applies on top of the superclass check.
        return super.validate(value) && value.length() <= MAX_CHARACTERS;
    }

    @NonNull
    public static PrivarioIdVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        return new PrivarioIdVal(readString(stream));
    }
}
