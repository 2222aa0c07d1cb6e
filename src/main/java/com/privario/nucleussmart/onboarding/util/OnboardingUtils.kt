/*
 * Works out which sound processor model to show. It uses either a single connector, if that
 * connector is paired, or the models of all paired connectors of a service.
 */
package com.privario.nucleussmart.onboarding.util

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.util.getSingleProcessorModelToDisplay
import com.privario.sabretooth.util.orDefault
import com.privario.spapi.model.SoundProcessor
import io.reactivex.Observable
import io.reactivex.Single

internal object OnboardingUtils {

    /**
     * An unpaired connector gives null, while a paired one has its model passed through orDefault.
     */
    fun getProcessorModelIfPaired(connector: SpapiConnector): SoundProcessor.Model? =
        if (connector.isPaired) connector.processorModel.orDefault() else null

    fun getProcessorModelToDisplay(service: Single<BaseSpapiService>): Single<SoundProcessor.Model> {
        // Each paired connector adds one entry, so duplicate models are kept. No paired connectors
        // gives an empty list to the display picker.
        val processorsList = service.flatMapObservable { Observable.fromIterable(it.pairedConnectors) }
            .map { it.processorModel.orDefault() }
            .toList()
        return processorsList.getSingleProcessorModelToDisplay()
    }
}
