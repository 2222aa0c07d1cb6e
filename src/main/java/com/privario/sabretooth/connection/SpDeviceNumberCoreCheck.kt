/*
 * Predicate returning the hasSpDeviceNumberCore flag from the given ProcessorCapabilities;
 * private, so usable only inside this file.
 */
package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities

private object SpDeviceNumberCoreCheck : (ProcessorCapabilities) -> Boolean {
    override fun invoke(capabilities: ProcessorCapabilities) = capabilities.hasSpDeviceNumberCore
}
