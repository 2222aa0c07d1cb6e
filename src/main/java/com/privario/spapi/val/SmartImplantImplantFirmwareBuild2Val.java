/*
 * Holds a firmware build identifier as a UUID, as version 2. It shares BASE_NAME with the version
 * 1 class, and only VERSION separates them. fromByteArray builds it from readUuid on the given
 * stream.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.util.UUID;

public class SmartImplantImplantFirmwareBuild2Val extends UuidValue
{
    public static final String BASE_NAME = "SmartImplantImplantFirmwareBuildVal";
    public static final int VERSION = 2;

    public SmartImplantImplantFirmwareBuild2Val(@NonNull UUID value)
    {
        super(value);
    }
    // region Factory methods
    @NonNull
    public static SmartImplantImplantFirmwareBuild2Val fromByteArray(@NonNull ByteArrayInputStream stream)
    {
        return new SmartImplantImplantFirmwareBuild2Val(readUuid(stream));
    }
    // End of Factory methods
    //endregion
}
