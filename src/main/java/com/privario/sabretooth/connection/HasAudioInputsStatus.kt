/*
 * Predicate over ProcessorCapabilities that returns the processor's hasAudioInputsStatus flag
 * unchanged, so it can be passed wherever a capability check function is expected.
 */
package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities

private object HasAudioInputsStatus : (ProcessorCapabilities) -> Boolean {
    override fun invoke(processorCapabilities: ProcessorCapabilities): Boolean {
        return processorCapabilities.hasAudioInputsStatus
    }
}
