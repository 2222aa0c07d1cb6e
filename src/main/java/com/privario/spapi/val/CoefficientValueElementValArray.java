package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * SPAPI array of coefficient value elements.
 *
 * @see SpapiValue
 */
public class CoefficientValueElementValArray extends ArrayValue<CoefficientValueElementVal> {

    public static final String BASE_NAME = "CoefficientValueElementValArray";

    public static final int VERSION = 0;

    /**
     * Upper bound applied by validate. A list within it passes, and so does an empty list.
     */
    public static final int MAX_LENGTH = 44;

    public CoefficientValueElementValArray(@Nullable List<CoefficientValueElementVal> value) {
        super(value);
    }

    /**
     * Creates a CoefficientValueElementValArray instance from a ByteArrayInputStream.
     *
     * @param input ByteArrayInputStream containing data for CoefficientValueElementValArray
     * @return CoefficientValueElementValArray instance
     * @see CoefficientValueElementValArray
     */
    @NonNull
    public static CoefficientValueElementValArray fromByteArray(@NonNull ByteArrayInputStream input) {
        // Each element is decoded from the same stream in turn, so every element consumes its own
        // byte before the next one is read.
        return new CoefficientValueElementValArray(ArrayValue.<CoefficientValueElementVal>readArray(input, new ArrayValue.Factory<CoefficientValueElementVal>() {
            @Override
            public CoefficientValueElementVal newInstance(@NonNull ByteArrayInputStream input) {
                return CoefficientValueElementVal.fromByteArray(input);
            }
        }));
    }

    /**
     * Validation rules for CoefficientValueElementValArray.
     */
    @Override
    public boolean validate(@NonNull List<CoefficientValueElementVal> value) {
        // A list with more than 44 elements fails validation, even when the inherited checks pass.
        return super.validate(value) && value.size() <= MAX_LENGTH;
    }
}
