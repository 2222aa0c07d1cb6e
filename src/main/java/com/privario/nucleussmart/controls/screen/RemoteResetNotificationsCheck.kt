/*
 * Turns a list of materialized notifications into a Completable that fails if any of them was an
 * error.
 */
package com.privario.nucleussmart.controls.screen

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Notification
import io.reactivex.exceptions.CompositeException

internal object RemoteResetNotificationsCheck : (List<Notification<*>>) -> CompletableSource {

    override fun invoke(list: List<Notification<*>>): CompletableSource {
        return if (list.any(Notification<*>::isOnError)) {
            // A throw inside flatMapCompletable's mapper becomes onError, and it carries every
            // error cause together.
            throw CompositeException(list.mapNotNull { it.error })
        } else {
            Completable.complete()
        }
    }
}
