package com.privario.sabretooth.data.disk

import com.privario.sabretooth.model.persist.ProcessorDocument
import com.privario.spapi.`val`.ProcessorTapControlVal

/**
 * Persist that the [ProcessorTapControlVal] has been set.
 *
 * @param processorTapControl The new [ProcessorTapControlVal.Enum] value
 */
internal class SetProcessorTapControlUpdate(private val processorTapControl: ProcessorTapControlVal.Enum) : (ProcessorDocument) -> Unit {

    /**
     * Only processorTapControl is set; the caller must apply this to the document that will be
     * saved.
     */
    override fun invoke(deferredUpdate: ProcessorDocument) {
        deferredUpdate.processorTapControl = processorTapControl
    }

}
