/*
 * Predicate returning the hasAcknowledgeableAlarmsStatus flag of the given ProcessorCapabilities,
 * usable wherever a (ProcessorCapabilities) -> Boolean is expected.
 */
package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities

private object AcknowledgeableAlarmsStatusCheck : (ProcessorCapabilities) -> Boolean {
    override fun invoke(capabilities: ProcessorCapabilities) =
        capabilities.hasAcknowledgeableAlarmsStatus
}
