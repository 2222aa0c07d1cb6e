/*
 * Wraps a list of DeviceConfiguration UUID values as an SPAPI array. Reading passes
 * ArrayValue.readArray the element reader DeviceConfigurationUuidVal::fromByteArray, which
 * readArray uses to parse the elements.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * SPAPI array of DeviceConfiguration UUIDs, as returned by the DeviceConfiguration class list operations.
 */
public class DeviceConfigurationUuidValArray extends ArrayValue<DeviceConfigurationUuidVal> {

    public static final String BASE_NAME = "DeviceConfigurationUuidValArray";

    public static final int VERSION = 0;

    public DeviceConfigurationUuidValArray(@Nullable List<DeviceConfigurationUuidVal> value) {
        super(value);
    }

    @NonNull
    public static DeviceConfigurationUuidValArray fromByteArray(@NonNull ByteArrayInputStream input) {
        // The explicit type witness fixes readArray's element type to DeviceConfigurationUuidVal,
        // matching the method reference passed as the reader.
        return new DeviceConfigurationUuidValArray(ArrayValue.<DeviceConfigurationUuidVal>readArray(input, DeviceConfigurationUuidVal::fromByteArray));
    }
}
