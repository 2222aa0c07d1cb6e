/*
 * Deferred write of a processor beep value to one locus's connector, performed once given a
 * service.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.connection.BaseSpapiService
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
     * Resolves the connector from the passed service and returns the write's CompletableSource.
     */
    override fun invoke(service: BaseSpapiService) =
            service.connectors[locus].control.processorBeeps.write(newValue)
}
