/*
 * Wraps sending an application state to a SpapiClient in a Completable.
 */
package com.privario.clientremote.connection

import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiClientApplicationState
import io.reactivex.Completable

internal object ClientApplicationStateSetter : (
    SpapiClientApplicationState,
    SpapiClient
) -> Completable {
    /**
     * fromCallable defers the call to subscription time and turns anything it throws into an error
     * signal.
     */
    override fun invoke(
        spapiClientApplicationState: SpapiClientApplicationState,
        spapiClient: SpapiClient
    ): Completable =
        Completable.fromCallable { spapiClient.setApplicationState(spapiClientApplicationState) }
}
