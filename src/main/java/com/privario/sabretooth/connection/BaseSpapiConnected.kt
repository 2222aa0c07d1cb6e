package com.privario.sabretooth.connection

import androidx.annotation.CallSuper
import com.privario.sabretooth.rx.spapiConnected
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * A simple interface for exposing operations on a [BaseSpapiService.Connector]
 */
interface BaseSpapiConnected<S : BaseSpapiService, C : BaseSpapiService.Connector<S>> {

    val serviceConnector: C

    /**
     * Gets the service from the service connector.
     */
    val service: Single<S>
        get() = serviceConnector.service

    /**
     * Overrides must call super, or the connector is never actually connected.
     */
    @CallSuper
    fun connectSpapi() {
        serviceConnector.connect()
    }

    /**
     * Overrides must call super, or the connector stays connected.
     */
    @CallSuper
    fun disconnectSpapi() {
        serviceConnector.disconnect()
    }

    /**
     * Extension function that enables an observable to only emit once the SPAPI service is connected.
     */
    fun <T> Observable<T>.spapiConnected(): Observable<T> {
        // The connector argument makes this resolve to the imported helper, not this member, so it
        // does not recurse.
        return this.spapiConnected(serviceConnector)
    }

    /**
     * Extension function that enables a single to only emit once the SPAPI service is connected.
     */
    fun <T> Single<T>.spapiConnected(): Single<T> {
        // Same delegation as the Observable version, using this interface's serviceConnector.
        return this.spapiConnected(serviceConnector)
    }

    /**
     * Extension function that enables a maybe to only emit once the SPAPI service is connected.
     */
    fun <T> Maybe<T>.spapiConnected(): Maybe<T> {
        return this.spapiConnected(serviceConnector)
    }

    /**
     * Extension function that enables a completable to only emit once the SPAPI service is connected.
     */
    fun Completable.spapiConnected(): Completable {
        return this.spapiConnected(serviceConnector)
    }
}
