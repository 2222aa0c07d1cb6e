/*
 * Maps a connector to its sync state stream, for use where a function value is wanted.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.SyncState

import io.reactivex.Observable

import kotlin.jvm.functions.Function1

private object SyncStateObservable : Function1<SpapiConnector, Observable<SyncState>> {
    /**
     * The stream skips repeated states and first gives a new subscriber the current state, since
     * the connector backs it with a BehaviorSubject.
     */
    override fun invoke(it: SpapiConnector): Observable<SyncState> = it.syncState
}
