/*
 * Returns the service-state Completable unchanged, typed as a CompletableSource, wherever a
 * (Completable) -> CompletableSource function is needed.
 */
package com.privario.clientremote.connection

import io.reactivex.Completable
import io.reactivex.CompletableSource

internal object ServiceStateCompletableIdentity : (
    Completable
) -> CompletableSource {
    /**
     * Hands the service-state Completable back unchanged.
     */
    override fun invoke(setServiceStateCompletable: Completable): CompletableSource =
        setServiceStateCompletable
}
