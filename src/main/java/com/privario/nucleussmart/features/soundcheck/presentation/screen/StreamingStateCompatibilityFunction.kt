/*
 * Asks each usable connector of the service for its current streaming state and folds the
 * collected list into one compatibility value. The Unit argument only acts as a trigger.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.nucleussmart.features.soundcheck.presentation.model.SoundCheckStreamingStateCompatibility
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.spapi.SpapiClient.StreamingState
import io.reactivex.Observable
import io.reactivex.SingleSource

/**
 * Function that builds a [SoundCheckStreamingStateCompatibility] from the streaming states
 * of all [BaseSpapiService.getUsableConnectors].
 */
internal class StreamingStateCompatibilityFunction(
        private val service: BaseSpapiService
) : (Unit) -> SingleSource<out SoundCheckStreamingStateCompatibility> {

    /**
     * usableConnectors is read again on each call. flatMapSingle does not keep connector order, so
     * the list follows completion order. No connectors gives an empty list, and one failing
     * connector fails the whole Single.
     */
    override fun invoke(it: Unit) =
            Observable
                    .fromIterable(service.usableConnectors)
                    .flatMapSingle { connector: SpapiConnector -> ConnectorStreamingStateFunction.invoke(connector) }
                    .toList()
                    .map { streamingStates: List<StreamingState> -> CompatibilityFromStatesFunction.invoke(streamingStates) }
}
