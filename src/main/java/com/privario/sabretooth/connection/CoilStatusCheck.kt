/*
 * Predicate exposing the hasCoilStatus flag of a ProcessorCapabilities as a function object
 * returning Boolean.
 */
package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities

private object CoilStatusCheck : (ProcessorCapabilities) -> Boolean {
    override fun invoke(capabilities: ProcessorCapabilities) = capabilities.hasCoilStatus
}
