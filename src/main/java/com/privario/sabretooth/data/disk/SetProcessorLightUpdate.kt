package com.privario.sabretooth.data.disk

import com.privario.sabretooth.model.persist.ProcessorDocument
import com.privario.spapi.`val`.ProcessorLightsVal

/**
 * Persist that the [ProcessorLightsVal] has been set.
 *
 * @param processorLight The new [ProcessorLightsVal.Enum] value
 */
internal class SetProcessorLightUpdate(private val processorLight: ProcessorLightsVal.Enum) : (ProcessorDocument) -> Unit {

    /**
     * Only processorLight changes here; this class never reads the document, so its prior state
     * does not matter.
     */
    override fun invoke(deferredUpdate: ProcessorDocument) {
        deferredUpdate.processorLight = processorLight
    }

}
