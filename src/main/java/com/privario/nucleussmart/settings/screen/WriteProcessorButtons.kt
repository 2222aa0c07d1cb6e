/*
 * Deferred write of a processor buttons value to one locus's connector, performed once given a
 * service.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.connection.BaseSpapiService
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
     * The connector is looked up on each call's service, not stored.
     */
    override fun invoke(service: BaseSpapiService) =
            service.connectors[locus].control.processorButtons.write(newValue)
}
