/*
 * Predicate function object that reports whether the processor capabilities include lights
 * control, read straight from that one flag.
 */
package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities

private object LightsControlCapability : (ProcessorCapabilities) -> Boolean {

    override fun invoke(capabilities: ProcessorCapabilities) =
        capabilities.hasProcessorLightsControl

}
