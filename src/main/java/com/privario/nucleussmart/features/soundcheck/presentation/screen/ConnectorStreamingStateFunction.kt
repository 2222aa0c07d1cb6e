/*
 * Resolves a connector's client, then that client's first streaming state, and returns both steps
 * as one Single.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiClient.StreamingState
import io.reactivex.SingleSource

/**
 * Function that extracts the first streaming state from a [SpapiConnector].
 */
internal object ConnectorStreamingStateFunction : (SpapiConnector) -> SingleSource<out StreamingState> {

    /**
     * The result fails if the client Single fails, or if the client's streaming state observable
     * completes before emitting anything, because firstOrError fails in that case.
     */
    override fun invoke(connector: SpapiConnector) =
            connector.client.flatMap { it: SpapiClient -> FirstStreamingStateFunction.invoke(it) }
}
