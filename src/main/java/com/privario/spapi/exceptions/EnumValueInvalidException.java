package com.privario.spapi.exceptions;

import androidx.annotation.NonNull;

import com.privario.spapi.SpapiException;
import com.privario.spapi.err.ErrorResolutionStrategy;

/**
 * A raw value read from the processor is not one of the values its enumerated type defines.
 */
public class EnumValueInvalidException extends SpapiException {

    private final String mTypeName;

    private final long mRawValue;

    public EnumValueInvalidException(@NonNull String typeName, long rawValue) {
        super("Invalid value " + rawValue + " for enum " + typeName, ErrorResolutionStrategy.NON_RETRIABLE);
        mTypeName = typeName;
        mRawValue = rawValue;
    }

    @NonNull
    public String getTypeName() {
        return mTypeName;
    }

    public long getRawValue() {
        return mRawValue;
    }
}
