/*
 * Adapts a suspend callback so that invoking it completes the wrapped RxJava completable emitter.
 */
package com.privario.spapi.transport.ble

import io.reactivex.CompletableEmitter

internal class BacklinkAudioCleanupCompleter(private val emitter: CompletableEmitter) :
    suspend () -> Unit {
    override suspend fun invoke() {
        emitter.onComplete()
    }
}
