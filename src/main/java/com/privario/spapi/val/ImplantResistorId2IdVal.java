/*
 * Holds an identifier as a UInt32 subtype whose value is carried in a long; the constructor and
 * fromByteArray both pass the class's BIG_ENDIAN flag.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;

/**
 * The identifier of the implant (version 2).
 */
public class ImplantResistorId2IdVal extends IntValue.UInt32 {

    public static final String BASE_NAME = "ImplantResistorId2IdVal";
    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;

    public ImplantResistorId2IdVal(long value) {
        super(value, BIG_ENDIAN);
    }

    @NonNull
    public static ImplantResistorId2IdVal fromByteArray(@NonNull ByteArrayInputStream is) {
        // Reads UInt32.SIZE bytes and takes them as a long before construction, using the same
        // byte-order flag the constructor gives the superclass.
        return new ImplantResistorId2IdVal(IntValue.readByteArray(is, UInt32.SIZE, false, BIG_ENDIAN).getLong());
    }
}
