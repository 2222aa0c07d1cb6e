package com.privario.sabretooth.connection

import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.rx.zipSingle
import io.reactivex.Completable
import io.reactivex.Single

fun SpapiConnector.connectIfPaired(): Completable {
    // Deferred so isPaired is read at subscription time, not when the Completable is built.
    return Completable.defer {
        if (isPaired) {
            connect()
        } else {
            Completable.complete()
        }
    }
}

/**
 * Checks whether the connected implants support streaming.
 *
 * @return a [Single] that emits a [BiPair] with the streaming support of each usable connector.
 */
fun BaseSpapiService.Connector<BaseSpapiService>.streamingSupport(): Single<BiPair.Nullable<Boolean>> {
    // Connects on subscribe and disconnects on success, error or disposal, so the connection lasts
    // only for this query.
    return service.doOnSubscribe { connect() }
        .flatMap { service ->
            return@flatMap service.connectors.mapToNullablePair {
                // Unusable connectors contribute null instead of a streaming query.
                return@mapToNullablePair if (it.isUsable) {
                    it.client.flatMap { client -> client.supportsStreaming }
                } else {
                    null
                }
            }.zipSingle()
        }
        .doFinally { disconnect() }
}
