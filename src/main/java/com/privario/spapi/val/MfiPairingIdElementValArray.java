/*
 * Holds a list of MFi pairing id elements. Decoding from a stream hands
 * MfiPairingIdElementVal::fromByteArray to ArrayValue.readArray as the reader for each element.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * SPAPI array of MFi pairing id bytes.
 */
public class MfiPairingIdElementValArray extends ArrayValue<MfiPairingIdElementVal> {

    public static final String BASE_NAME = "MfiPairingIdElementValArray";

    public static final int VERSION = 0;

    /**
     * The list may be null and is passed straight to ArrayValue.
     */
    public MfiPairingIdElementValArray(@Nullable List<MfiPairingIdElementVal> value) {
        super(value);
    }

    @NonNull
    public static MfiPairingIdElementValArray fromByteArray(@NonNull ByteArrayInputStream input) {
        return new MfiPairingIdElementValArray(ArrayValue.<MfiPairingIdElementVal>readArray(input, MfiPairingIdElementVal::fromByteArray));
    }
}
