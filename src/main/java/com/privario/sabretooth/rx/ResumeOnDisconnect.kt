/*
 * Maps any SyncState to the Completable supplied by onDisconnected.
 */
package com.privario.sabretooth.rx

import com.privario.sabretooth.model.SyncState

import io.reactivex.Completable
import io.reactivex.CompletableSource

internal class ResumeOnDisconnect(
    private val onDisconnected: () -> Completable
) : Function1<SyncState, CompletableSource> {
    /**
     * The state is ignored, and onDisconnected is called anew on every invocation.
     */
    override fun invoke(it: SyncState): CompletableSource = onDisconnected()
}
