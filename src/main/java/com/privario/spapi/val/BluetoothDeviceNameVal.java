/*
 * Wraps the processor's Bluetooth name as a string value, accepted only when the base string check
 * passes and the name has at most MAX_CHARACTERS characters; reading uses the shared string
 * reader.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * The Bluetooth name of the processor.
 */
public class BluetoothDeviceNameVal extends StringValue {

    public static final String BASE_NAME = "BluetoothDeviceNameVal";
    public static final int VERSION = 0;
    public static final int MAX_CHARACTERS = 32;

    public BluetoothDeviceNameVal(@NonNull String value) {
        super(value);
    }

    @Override
    public boolean validate(@NonNull String value) {
        // length() counts UTF-16 chars, not encoded bytes, so the limit of 32 applies to Java
        // chars.
        return super.validate(value) && value.length() <= MAX_CHARACTERS;
    }

    @NonNull
    public static BluetoothDeviceNameVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        return new BluetoothDeviceNameVal(readString(stream));
    }
}
