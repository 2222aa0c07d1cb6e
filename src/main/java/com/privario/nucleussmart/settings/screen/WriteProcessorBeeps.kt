package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.Locus
import com.privario.spapi.`val`.ProcessorBeepsVal

import io.reactivex.CompletableSource

/**
 * Write the [ProcessorBeepsVal] characteristic.
 */
internal class WriteProcessorBeeps(
        val locus: Locus,
        val newValue: ProcessorBeepsVal
) : (BaseSpapiService) -> CompletableSource {

    /**
     * The cast throws before writing if locus has no connector or it is not a SpapiConnector.
     */
    override fun invoke(service: BaseSpapiService) =
            (service.connectors[locus] as SpapiConnector).control.processorBeeps.write(newValue)
}
