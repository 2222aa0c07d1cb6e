package com.privario.spapi.attr;

import androidx.annotation.NonNull;


import io.reactivex.Single;

/**
 * An attribute whose current value can be read from the device.
 */
public interface ReadableAttribute<T> {

    /**
     * Reads the current value of this attribute.
     */
    @NonNull
    Single<T> read();
}
