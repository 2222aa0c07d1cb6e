package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.util.UUID;

/**
 * The 128-bit UUID identifying one object of the Recipient class on the processor.
 */
public class RecipientUuidVal extends UuidValue {

    public static final String BASE_NAME = "RecipientUuidVal";

    public static final int VERSION = 0;

    public RecipientUuidVal(@NonNull UUID value) {
        super(value);
    }

    @NonNull
    public static RecipientUuidVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new RecipientUuidVal(readUuid(is));
    }
}
