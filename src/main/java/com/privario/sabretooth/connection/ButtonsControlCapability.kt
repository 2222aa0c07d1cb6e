/*
 * Predicate function object that reports whether the processor capabilities include buttons
 * control, by reading that one flag.
 */
package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities

private object ButtonsControlCapability : (ProcessorCapabilities) -> Boolean {

    override fun invoke(capabilities: ProcessorCapabilities) =
        capabilities.hasProcessorButtonsControl

}
