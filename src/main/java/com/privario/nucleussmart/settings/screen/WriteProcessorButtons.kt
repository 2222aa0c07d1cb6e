package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.Locus
import com.privario.spapi.`val`.ProcessorButtonsVal

import io.reactivex.CompletableSource

/**
 * Write the [ProcessorButtonsVal] characteristic.
 */
internal class WriteProcessorButtons(
        val locus: Locus,
        val newValue: ProcessorButtonsVal
) : (BaseSpapiService) -> CompletableSource {

    /**
     * The cast throws before writing if locus has no connector or it is not a SpapiConnector.
     */
    override fun invoke(service: BaseSpapiService) =
            (service.connectors[locus] as SpapiConnector).control.processorButtons.write(newValue)
}
