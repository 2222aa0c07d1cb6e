package com.privario.sabretooth.data.disk

import com.privario.sabretooth.model.persist.ProcessorDocument
import com.privario.spapi.`val`.ProcessorButtonsVal

/**
 * Persist that the [ProcessorButtonsVal] has been set.
 *
 * @param processorButton The new [ProcessorButtonsVal.Enum] value
 */
internal class SetProcessorButtonUpdate(private val processorButton: ProcessorButtonsVal.Enum) : (ProcessorDocument) -> Unit {

    /**
     * Applying this more than once leaves the same result, because the value is fixed when
     * constructed.
     */
    override fun invoke(deferredUpdate: ProcessorDocument) {
        deferredUpdate.processorButton = processorButton
    }

}
