/*
 * Holds a list of recipient UUIDs as a SPAPI array; decoding hands each element to
 * RecipientUuidVal.fromByteArray through ArrayValue.readArray, so the element layout lives in the
 * element class.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * SPAPI array of Recipient UUIDs, as returned by the Recipient class list operations.
 */
public class RecipientUuidValArray extends ArrayValue<RecipientUuidVal> {

    public static final String BASE_NAME = "RecipientUuidValArray";

    public static final int VERSION = 0;

    public RecipientUuidValArray(@Nullable List<RecipientUuidVal> value) {
        super(value);
    }

    @NonNull
    public static RecipientUuidValArray fromByteArray(@NonNull ByteArrayInputStream input) {
        // The explicit type witness fixes readArray's element type for the method reference.
        return new RecipientUuidValArray(ArrayValue.<RecipientUuidVal>readArray(input, RecipientUuidVal::fromByteArray));
    }
}
