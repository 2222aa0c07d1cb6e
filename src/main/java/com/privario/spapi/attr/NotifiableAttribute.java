package com.privario.spapi.attr;

import androidx.annotation.NonNull;


import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * An attribute whose changes the device reports as notifications.
 */
public interface NotifiableAttribute<T> {

    /**
     * Enables notifications for the given event IDs.
     */
    @NonNull
    Completable enableNotifications(@NonNull List<Integer> eventIDs);

    /**
     * Disables notifications for the given event IDs.
     */
    @NonNull
    Completable disableNotifications(@NonNull List<Integer> eventIDs);

    /**
     * Decoded notifications of this attribute.
     */
    @NonNull
    Observable<T> notifications();
}
