/*
 * Represents a 16-bit, big-endian integer that is also limited to the inclusive range 1 to 300.
 * Stream decoding and the long constructor both end in the int constructor, which passes the value
 * and the byte order to the parent.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

public class ModesRebootAudiometryModeParamTimeoutVal extends IntValue.UInt16 {

    public static final String BASE_NAME = "ModesRebootAudiometryModeParamTimeoutVal";
    public static final boolean BIG_ENDIAN = true;
    public static final int VERSION = 0;
    public static final int MIN = 1;
    public static final int MAX = 300;

    /*
     *  Construct
     */
    public ModesRebootAudiometryModeParamTimeoutVal(int value) {
        super(value, BIG_ENDIAN);
    }

    /**
     * From byte array.
     *
     * @param stream the stream
     * @return new instance of ModesRebootAudiometryModeParamTimeoutVal
     */
    @NonNull
    public static ModesRebootAudiometryModeParamTimeoutVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        // Consumes `UInt16.SIZE` from the stream in big-endian order and hands the decoded int to
        // the constructor.
        return new ModesRebootAudiometryModeParamTimeoutVal(readByteArray(stream, UInt16.SIZE, false, BIG_ENDIAN).getInt());
    }

    public ModesRebootAudiometryModeParamTimeoutVal(long value) {
        // The long is narrowed to int, and both forms are passed to `validateCast`, whose result
        // feeds the int constructor.
        this(validateCast(value, (int) value));
    }



    /*
     * Overrides
     */
    @Override
    public boolean validate(@NonNull Integer value) {
        // Adds the 1 to 300 bound on top of the parent check: 0 and 301 fail, while 1 and 300
        // pass.
        return super.validate(value) && value >= MIN && value <= MAX;
    }


}
