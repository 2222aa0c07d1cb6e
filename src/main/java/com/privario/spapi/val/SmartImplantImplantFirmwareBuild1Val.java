/*
 * Holds a firmware build identifier as a UUID. This is version 1 of a value whose BASE_NAME it
 * shares with the version 2 class, so VERSION is what tells the two apart. fromByteArray builds it
 * from readUuid on the stream.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.util.UUID;

public class SmartImplantImplantFirmwareBuild1Val extends UuidValue
{
    public static final String BASE_NAME = "SmartImplantImplantFirmwareBuildVal";
    public static final int VERSION = 1;

    public SmartImplantImplantFirmwareBuild1Val(@NonNull UUID value)
    {
        super(value);
    }
    // region Factory methods
    @NonNull
    public static SmartImplantImplantFirmwareBuild1Val fromByteArray(@NonNull ByteArrayInputStream stream)
    {
        return new SmartImplantImplantFirmwareBuild1Val(readUuid(stream));
    }
    // End of Factory methods
    //endregion
}
