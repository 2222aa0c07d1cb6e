package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * SPAPI array of coefficient ids.
 *
 * @see SpapiValue
 */
public class CoefficientIdValArray extends ArrayValue<CoefficientIdVal> {

    public static final String BASE_NAME = "CoefficientIdValArray";

    public static final int VERSION = 0;

    /**
     * Upper bound applied by validate. A list within it passes, and so does an empty list.
     */
    public static final int MAX_LENGTH = 42;

    public CoefficientIdValArray(@Nullable List<CoefficientIdVal> value) {
        super(value);
    }

    /**
     * Creates a CoefficientIdValArray instance from a ByteArrayInputStream.
     *
     * @param input ByteArrayInputStream containing data for CoefficientIdValArray
     * @return CoefficientIdValArray instance
     * @see CoefficientIdValArray
     */
    @NonNull
    public static CoefficientIdValArray fromByteArray(@NonNull ByteArrayInputStream input) {
        // Each id is decoded from the same stream in turn, so every element consumes its own bytes
        // before the next one is read.
        return new CoefficientIdValArray(ArrayValue.<CoefficientIdVal>readArray(input, new ArrayValue.Factory<CoefficientIdVal>() {
            @Override
            public CoefficientIdVal newInstance(@NonNull ByteArrayInputStream input) {
                return CoefficientIdVal.fromByteArray(input);
            }
        }));
    }

    /**
     * Validation rules for CoefficientIdValArray.
     */
    @Override
    public boolean validate(@NonNull List<CoefficientIdVal> value) {
        // A list with more than 42 ids fails validation, even when the inherited checks pass.
        return super.validate(value) && value.size() <= MAX_LENGTH;
    }
}
