/*
 * Reports streaming readiness across a service's paired connectors. Each connector's client is
 * asked once for its current streaming state on the IO scheduler. The states are merged into one
 * stream, and the matching states are counted to answer whether streaming is enabled or can be
 * enabled.
 */
package com.privario.nucleussmart.core.util

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.spapi.SpapiClient
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

private fun <T> Flowable<T>.countWhere(predicate: (T) -> Boolean): Single<Int> {
    return this
        .filter(predicate)
        .count()
        .map { it.toInt() }
}

/**
 * With no paired connectors the count is zero, so this reports false.
 */
val BaseSpapiService.isStreamingEnabled: Single<Boolean>
    get() = countStreamingEnabled
        .map { it > 0 }

val BaseSpapiService.countStreamingEnabled: Single<Int>
    get() {
        return streamingState()
            .countWhere { it === SpapiClient.StreamingState.STREAMING_STATE_SET_UP_AND_ENABLED }
    }

val BaseSpapiService.canEnableStreaming: Single<Boolean>
    get() {
        return streamingState()
            .countWhere { it === SpapiClient.StreamingState.STREAMING_STATE_NOT_SET_UP }
            .map { it > 0 }
    }

/**
 * Each state is the first value of the client's observable. A connector whose observable completes
 * empty fails the merged stream with an error instead of being skipped.
 */
private fun BaseSpapiService.streamingState(): Flowable<SpapiClient.StreamingState> {
    val observables = pairedConnectors.map {
        it.client
            .flatMap { client -> client.streamingStateObservable.firstOrError() }
            .subscribeOn(Schedulers.io())
    }

    return Single.merge(observables)
}

val Single<BaseSpapiService>.usableConnectors: Observable<SpapiConnector>
    get() {
        return flatMapObservable { Observable.fromIterable(it.usableConnectors) }
    }
