package com.privario.nucleussmart.shared.domain

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.rx2.await

/**
 * Used to check for network connectivity.
 */
public interface NetworkConnectivity {

    /**
     * Check if the device has an active Internet connection.
     */
    public suspend fun hasInternetConnection(): Boolean =
        connectivityState
            .map { it.isConnected }
            .onErrorReturn { _ -> false }
            .await()

    /**
     * Observe changes to the connectivity state.
     */
    public fun observeConnectivityChanges(): Observable<ConnectionState>

    /**
     * Provides the current connection state, taken from the first observed connectivity change.
     */
    public val connectivityState: Single<ConnectionState>
        get() = observeConnectivityChanges().firstOrError()

    /**
     * Provides a way to know when the application regains connectivity after having lost it.
     */
    public fun onConnection(): Maybe<Unit> {
        // The first emission is skipped as the current state. The first later connected emission
        // completes the Maybe, which ends empty if the stream completes first.
        return observeConnectivityChanges()
            .skip(1)
            .map { it.isConnected }
            .distinctUntilChanged()
            .filter { connected -> connected }
            .map { }
            .firstElement()
    }
}
