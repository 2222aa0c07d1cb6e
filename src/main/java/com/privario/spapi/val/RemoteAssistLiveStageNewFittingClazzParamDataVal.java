/*
 * Holds a variable-length byte block that is one part of a staged fitting class object. Where
 * fixed-size values pass a bit size, this passes -1 for construction and reading, and validate
 * adds an upper bound.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;

/**
 * One part of a staged fitting class object.
 */
public class RemoteAssistLiveStageNewFittingClazzParamDataVal extends BinaryValue {

    public static final String BASE_NAME = "RemoteAssistLiveStageNewFittingClazzParamDataVal";
    public static final int VERSION = 0;
    public static final int MAX_SIZE = 2040;
    /**
     * Byte form of the 2040-bit MAX_SIZE, the limit that validate compares against.
     */
    public static final int MAX_BYTES = Converters.bitsToBytes(MAX_SIZE);

    public RemoteAssistLiveStageNewFittingClazzParamDataVal(@NonNull byte[] value) {
        super(value, -1);
    }

    @NonNull
    public static RemoteAssistLiveStageNewFittingClazzParamDataVal fromByteArray(@NonNull ByteArrayInputStream is) {
        return new RemoteAssistLiveStageNewFittingClazzParamDataVal(BinaryValue.readBinary(is, -1));
    }

    @Override
    public boolean validate(@NonNull byte[] bytes) {
        return super.validate(bytes) && bytes.length <= MAX_BYTES;
    }
}
