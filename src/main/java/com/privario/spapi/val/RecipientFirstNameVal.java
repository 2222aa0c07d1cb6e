/*
 * Holds the recipient's first name as a SPAPI string, read through the inherited readString and
 * validated with a length cap on top of the base string rules.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * The first name of the recipient.
 */
public class RecipientFirstNameVal extends StringValue {

    public static final String BASE_NAME = "RecipientFirstNameVal";
    public static final int VERSION = 0;
    public static final int MAX_CHARACTERS = 255;

    public RecipientFirstNameVal(@NonNull String value) {
        super(value);
    }

    @Override
    public boolean validate(@NonNull String value) {
        // Both checks must pass: a 255-character name is accepted and a 256-character one
        // rejected, counting String.length units.
        return super.validate(value) && value.length() <= MAX_CHARACTERS;
    }

    @NonNull
    public static RecipientFirstNameVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        return new RecipientFirstNameVal(readString(stream));
    }
}
