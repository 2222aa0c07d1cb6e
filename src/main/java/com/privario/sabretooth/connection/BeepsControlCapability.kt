/*
 * Tells whether the given processor capabilities include beeps control, as a reusable predicate
 * function object.
 */
package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities

private object BeepsControlCapability : (ProcessorCapabilities) -> Boolean {

    override fun invoke(capabilities: ProcessorCapabilities) =
        capabilities.hasProcessorBeepsControl

}
