package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;

/**
 * Processor parameter program write
 */
public class SmartImplantStimconWriteDataSpParamBytecodeVal extends BinaryValue {

    /**
     * The base name for the value
     */
    public static final String BASE_NAME = "SmartImplantStimconWriteDataSpParamBytecodeVal";

    /**
     * The maximum size of the value in bits
     */
    public static final int MAX_SIZE = 9600;

    /**
     * The maximum size of the value in bytes
     */
    public static final int MAX_BYTES = Converters.bitsToBytes(MAX_SIZE);

    /**
     * The version of the value
     */
    public static final int VERSION = 0;

    /**
     * Instantiates the BinaryValue with the specified data.
     *
     * @param data the data backing the instance. Cannot be null but may be empty
     */
    public SmartImplantStimconWriteDataSpParamBytecodeVal(@NonNull byte[] data) {
        // Passes -1 as the base's size argument, so the upper length bound comes only from
        // validate.
        super(data, -1);
    }

    @NonNull
    public static SmartImplantStimconWriteDataSpParamBytecodeVal fromByteArray(@NonNull ByteArrayInputStream in) {
        // Uses the same -1 size as the constructor, so the read length is left to readBinary.
        return new SmartImplantStimconWriteDataSpParamBytecodeVal(BinaryValue.readBinary(in, -1));
    }

    /**
     * Adds an upper bound to the base checks. MAX_SIZE of 9600 bits is 1200 bytes, so a 1201-byte
     * array fails.
     */
    @Override
    public boolean validate(@NonNull byte[] data) {
        return super.validate(data) && data.length <= MAX_BYTES;
    }
}
