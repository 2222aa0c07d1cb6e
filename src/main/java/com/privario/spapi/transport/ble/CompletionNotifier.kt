/*
 * Signals completion to the subscriber of the Completable that owns the emitter.
 */
package com.privario.spapi.transport.ble

import io.reactivex.CompletableEmitter

/**
 * Calls [CompletableEmitter.onComplete] when invoked.
 */
internal class CompletionNotifier(private val emitter: CompletableEmitter) {
    suspend operator fun invoke() {
        emitter.onComplete()
    }
}
