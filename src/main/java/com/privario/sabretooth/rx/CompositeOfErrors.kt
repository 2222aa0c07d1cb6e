/*
 * Turns a batch of RxJava notifications into one Completable that fails with a CompositeException
 * of every error found, or completes when none carries an error.
 */
package com.privario.sabretooth.rx

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Notification
import io.reactivex.exceptions.CompositeException

internal object CompositeOfErrors : Function1<List<Notification<*>>, CompletableSource> {
    override fun invoke(notifications: List<Notification<*>>): CompletableSource {
        val errors: List<Throwable> = ArrayList<Throwable>().apply {
            for (notification in notifications) {
                // Only onError notifications have a non-null error, so onNext and onComplete
                // entries add nothing here.
                notification.error?.let { add(it) }
            }
        }

        // An empty list, or one without errors, completes.
        return if (errors.isNotEmpty()) {
            Completable.error(CompositeException(errors))
        } else {
            Completable.complete()
        }
    }
}
