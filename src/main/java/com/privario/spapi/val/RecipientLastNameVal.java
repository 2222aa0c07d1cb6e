/*
 * Holds the recipient's last name as a SPAPI string decoded by the inherited readString, with
 * validate limiting it to 255 characters beyond the base string rules.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * The last name of the recipient.
 */
public class RecipientLastNameVal extends StringValue {

    public static final String BASE_NAME = "RecipientLastNameVal";
    public static final int VERSION = 0;
    public static final int MAX_CHARACTERS = 255;

    public RecipientLastNameVal(@NonNull String value) {
        super(value);
    }

    @Override
    public boolean validate(@NonNull String value) {
        // Short-circuits, so the length is only checked once the base validation has passed.
        return super.validate(value) && value.length() <= MAX_CHARACTERS;
    }

    @NonNull
    public static RecipientLastNameVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        return new RecipientLastNameVal(readString(stream));
    }
}
