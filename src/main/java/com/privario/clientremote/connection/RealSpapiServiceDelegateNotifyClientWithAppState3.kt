package com.privario.clientremote.connection

import io.reactivex.Completable
import io.reactivex.CompletableSource

internal object RealSpapiServiceDelegateNotifyClientWithAppState3 : (
    Completable
) -> CompletableSource {
    /**
     * Returns the given Completable unchanged as its CompletableSource.
     */
    override fun invoke(setApplicationStateCompletable: Completable): CompletableSource =
        setApplicationStateCompletable
}
