/*
 * Wraps a list of SecuritySetTksPubKeyReturnElementVal as an array value that holds at most one
 * element and reads each element with that class's fromByteArray.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.util.List;

public class SecuritySetTksPubKeyReturnElementValArray extends ArrayValue<SecuritySetTksPubKeyReturnElementVal> {
    public static final String BASE_NAME = "SecuritySetTksPubKeyReturnElementValArray";
    public static final int    VERSION   = 0;

    public static final int MAX_LENGTH = 1;

    public SecuritySetTksPubKeyReturnElementValArray(@Nullable List<SecuritySetTksPubKeyReturnElementVal> val) {
        super(val);
    }

    @NonNull
    public static SecuritySetTksPubKeyReturnElementValArray fromByteArray(@NonNull ByteArrayInputStream byteArrayInputStream) {
        // The anonymous Factory gives readArray a way to build each element from the stream by
        // deferring to the element's own parser.
        return new SecuritySetTksPubKeyReturnElementValArray(readArray(byteArrayInputStream, new Factory<SecuritySetTksPubKeyReturnElementVal>() {
            @Override
            public SecuritySetTksPubKeyReturnElementVal newInstance(@NonNull ByteArrayInputStream byteArrayInputStream) {
                return SecuritySetTksPubKeyReturnElementVal.fromByteArray(byteArrayInputStream);
            }
        }));
    }

    /**
     * If the base checks pass, a list of 0 or 1 elements is valid and a list of 2 is not.
     */
    @Override
    public boolean validate(@NonNull List<SecuritySetTksPubKeyReturnElementVal> val) {
        return super.validate(val) &&
               (val.size() <= MAX_LENGTH);
    }
}
