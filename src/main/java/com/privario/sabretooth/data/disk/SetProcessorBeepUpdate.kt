package com.privario.sabretooth.data.disk

import com.privario.sabretooth.model.persist.ProcessorDocument
import com.privario.spapi.`val`.ProcessorBeepsVal

/**
 * Persist that the [ProcessorBeepsVal] has been set.
 *
 * @param processorBeep The new [ProcessorBeepsVal.Enum] value
 */
internal class SetProcessorBeepUpdate(private val processorBeep: ProcessorBeepsVal.Enum) : (ProcessorDocument) -> Unit {

    /**
     * Only processorBeep is overwritten; every other field of the document keeps its current
     * value.
     */
    override fun invoke(deferredUpdate: ProcessorDocument) {
        deferredUpdate.processorBeep = processorBeep
    }

}
