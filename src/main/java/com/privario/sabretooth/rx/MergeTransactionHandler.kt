/*
 * Settles a CompletableEmitter from a list of RxJava notifications. It completes when every
 * notification is onComplete; otherwise it signals one CompositeException gathering the errors
 * those notifications carry.
 */
package com.privario.sabretooth.rx

import io.reactivex.CompletableEmitter
import io.reactivex.Notification
import io.reactivex.exceptions.CompositeException

internal class MergeTransactionHandler(
    private val emitter: CompletableEmitter
) : Function1<List<Notification<*>>, Unit> {
    override fun invoke(list: List<Notification<*>>) {
        // Once the subscriber has disposed, nothing is signalled at all.
        if (emitter.isDisposed) return
        // all is true for an empty list, so an empty list also completes the emitter.
        if (list.all { it.isOnComplete }) {
            emitter.onComplete()
        } else {
            val errors = ArrayList<Throwable>()
            for (notification in list) {
                val e = notification.error
                if (e != null) {
                    errors.add(e)
                }
            }
            // tryOnError skips the global error handler when the emitter has been disposed in the
            // meantime.
            emitter.tryOnError(CompositeException(errors))
        }
    }
}
