/*
 * Predicate yielding hasAllowMvbtWhenStreamingControl from the given ProcessorCapabilities, typed
 * as a function so it can stand in for a lambda.
 */
package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities

private object AllowMvbtStreamingCheck : (ProcessorCapabilities) -> Boolean {
    override fun invoke(capabilities: ProcessorCapabilities) =
        capabilities.hasAllowMvbtWhenStreamingControl
}
