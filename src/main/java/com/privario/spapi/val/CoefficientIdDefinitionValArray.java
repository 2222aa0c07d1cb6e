package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * SPAPI array of coefficient id definitions.
 *
 * @see SpapiValue
 */
public class CoefficientIdDefinitionValArray extends ArrayValue<CoefficientIdDefinitionVal> {

    public static final String BASE_NAME = "CoefficientIdDefinitionValArray";

    public static final int VERSION = 0;

    /**
     * Upper bound applied by validate. A list within it passes, and so does an empty list.
     */
    public static final int MAX_LENGTH = 32;

    public CoefficientIdDefinitionValArray(@Nullable List<CoefficientIdDefinitionVal> value) {
        super(value);
    }

    /**
     * Creates a CoefficientIdDefinitionValArray instance from a ByteArrayInputStream.
     *
     * @param input ByteArrayInputStream containing data for CoefficientIdDefinitionValArray
     * @return CoefficientIdDefinitionValArray instance
     * @see CoefficientIdDefinitionValArray
     */
    @NonNull
    public static CoefficientIdDefinitionValArray fromByteArray(@NonNull ByteArrayInputStream input) {
        // Each element is decoded from the same stream in turn, so every element consumes its own
        // bytes before the next one is read.
        return new CoefficientIdDefinitionValArray(ArrayValue.<CoefficientIdDefinitionVal>readArray(input, new ArrayValue.Factory<CoefficientIdDefinitionVal>() {
            @Override
            public CoefficientIdDefinitionVal newInstance(@NonNull ByteArrayInputStream input) {
                return CoefficientIdDefinitionVal.fromByteArray(input);
            }
        }));
    }

    /**
     * Validation rules for CoefficientIdDefinitionValArray.
     */
    @Override
    public boolean validate(@NonNull List<CoefficientIdDefinitionVal> value) {
        // A list with more than 32 definitions fails validation, even when the inherited checks
        // pass.
        return super.validate(value) && value.size() <= MAX_LENGTH;
    }
}
