/*
 * Predicate that passes through the hasAlarmStatus flag of a ProcessorCapabilities; being private,
 * only this file can reference it.
 */
package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities

private object AlarmStatusCheck : (ProcessorCapabilities) -> Boolean {
    override fun invoke(capabilities: ProcessorCapabilities) = capabilities.hasAlarmStatus
}
