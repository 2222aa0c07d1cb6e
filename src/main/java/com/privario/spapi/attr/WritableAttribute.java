package com.privario.spapi.attr;

import androidx.annotation.NonNull;


import io.reactivex.Completable;

/**
 * An attribute whose value can be written to the device.
 */
public interface WritableAttribute<T> {

    /**
     * Writes the value to this attribute.
     */
    @NonNull
    Completable write(@NonNull T value);
}
