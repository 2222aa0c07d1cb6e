/*
 * Error information text stored as a string, read from a stream with readString. Validation caps
 * it at 255 characters after the checks inherited from StringValue.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

public class SmartImplantStimconErrorInfoSpVal extends StringValue
{
    //region Constants
    public static final String BASE_NAME = "SmartImplantStimconErrorInfoSpVal";
    public static final int VERSION = 0;
    public static final int MAX_CHARACTERS = 255;
    //endregion

    //region Constructors
    public SmartImplantStimconErrorInfoSpVal(@NonNull String value)
    {
        super(value);
    }
    //endregion

    //region Public methods
    @Override
    public boolean validate(@NonNull String value)
    {
        // length() counts UTF-16 code units, not bytes: a string of 255 units is accepted and one
        // of 256 is rejected.
        return super.validate(value)
            && (value.length() <= MAX_CHARACTERS);
    }

    @NonNull
    public static SmartImplantStimconErrorInfoSpVal fromByteArray(@NonNull ByteArrayInputStream stream)
    {
        return new SmartImplantStimconErrorInfoSpVal(readString(stream));
    }
    //endregion
}
