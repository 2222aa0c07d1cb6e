package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;

/**
 * Bytecode to write to the implant, of variable length up to MAX_BYTES.
 */
public class SmartImplantStimconWriteDataImplantParamBytecodeVal extends BinaryValue {

    /**
     * Default constructor.
     *
     * @param value The primitive value to encapsulate.
     */
    public SmartImplantStimconWriteDataImplantParamBytecodeVal(@NonNull byte[] value) {
        super(value, -1);
    }

    public static final int VERSION = 0;
    public static final int MAX_SIZE = 46880;
    /**
     * MAX_BYTES is derived from the bit limit MAX_SIZE, and validate compares array lengths
     * against MAX_BYTES.
     */
    public static final int MAX_BYTES = Converters.bitsToBytes(MAX_SIZE);
    public static final String BASE_NAME = "SmartImplantStimconWriteDataImplantParamBytecodeVal";

    @NonNull
    public static SmartImplantStimconWriteDataImplantParamBytecodeVal fromByteArray(@NonNull ByteArrayInputStream inputStream) {
        return new SmartImplantStimconWriteDataImplantParamBytecodeVal( BinaryValue.readBinary(inputStream, -1));
    }

    /**
     * Base validation runs first and short-circuits. The length cap then accepts arrays up to and
     * including MAX_BYTES, and an empty array passes it.
     */
    @Override
    public boolean validate(@NonNull byte[] bytes) {
        //Invoke super to perform base validation
        return super.validate(bytes)
                //ensure the byte array is no longer than max bytes
                && bytes.length <= MAX_BYTES;
    }
}
