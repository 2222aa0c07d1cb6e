package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.util.UUID;

/**
 * The 128-bit UUID identifying one object of the DeviceConfiguration class on the processor.
 */
public class DeviceConfigurationUuidVal extends UuidValue {

    public static final String BASE_NAME = "DeviceConfigurationUuidVal";

    public static final int VERSION = 0;

    public DeviceConfigurationUuidVal(@NonNull UUID value) {
        super(value);
    }

    @NonNull
    public static DeviceConfigurationUuidVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new DeviceConfigurationUuidVal(readUuid(is));
    }
}
