/*
 * Returns the given Completable unchanged, typed as a CompletableSource so it can serve as an
 * identity mapping step.
 */
package com.privario.clientremote.connection

import io.reactivex.Completable
import io.reactivex.CompletableSource

internal object ApplicationStateCompletableIdentity : (
    Completable
) -> CompletableSource {
    override fun invoke(setApplicationStateCompletable: Completable): CompletableSource =
        setApplicationStateCompletable
}
