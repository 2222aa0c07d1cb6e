/*
 * Error information text kept as a string. Validation limits it to 255 characters on top of the
 * inherited string checks, and fromByteArray reads it through readString.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

public class SmartImplantStimconErrorInfoImplantVal extends StringValue
{
    //region Constants
    public static final String BASE_NAME = "SmartImplantStimconErrorInfoImplantVal";
    public static final int VERSION = 0;
    public static final int MAX_CHARACTERS = 255;
    //endregion

    //region Constructors
    public SmartImplantStimconErrorInfoImplantVal(@NonNull String value)
    {
        super(value);
    }
    //endregion

    //region Public methods
    @Override
    public boolean validate(@NonNull String value)
    {
        // The inherited check runs first. length() counts UTF-16 code units, so a 255-unit string
        // passes and a 256-unit string fails.
        return super.validate(value)
            && (value.length() <= MAX_CHARACTERS);
    }

    @NonNull
    public static SmartImplantStimconErrorInfoImplantVal fromByteArray(@NonNull ByteArrayInputStream stream)
    {
        return new SmartImplantStimconErrorInfoImplantVal(readString(stream));
    }
    //endregion
}
