/*
 * Wraps a ProcessorCapabilities value as a function on ProcessorDocument that, when invoked,
 * stores that value in the document's processorCapabilities field.
 */
package com.privario.sabretooth.data.disk

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities
import com.privario.sabretooth.model.persist.ProcessorDocument

/**
 * Persist the new [ProcessorCapabilities].
 *
 * @param processorCapabilities The new [ProcessorCapabilities] value
 */
internal class SetProcessorCapabilitiesUpdate(
    private val processorCapabilities: ProcessorCapabilities
) : (ProcessorDocument) -> Unit {

    /**
     * Each call overwrites the document's earlier capabilities with the same captured instance, so
     * applying it repeatedly gives the same result.
     */
    override fun invoke(deferredUpdate: ProcessorDocument) {
        deferredUpdate.processorCapabilities = processorCapabilities
    }

}
