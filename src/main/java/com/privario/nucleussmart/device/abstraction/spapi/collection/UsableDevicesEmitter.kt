/*
 * Emits, as a set, the devices whose configuration adapter currently reports them usable, and
 * updates whenever any device's usability changes.
 */
package com.privario.nucleussmart.device.abstraction.spapi.collection

import com.privario.nucleussmart.device.abstraction.spapi.device.SpapiDevice
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * emitAll keeps forwarding values until the chosen flow completes.
 */
internal suspend fun FlowCollector<Set<SpapiDevice>>.emitUsableDevices(
    input: Set<SpapiDevice>
) {
    // combining no flows would never emit, so an empty set is emitted directly
    emitAll(
        if (input.isEmpty()) {
            flowOf(emptySet<SpapiDevice>())
        } else {
            // combine emits only after every device's flow has produced a value; for example, with
            // A usable and B not usable it emits {A}.
            combine(
                input.map { device ->
                    device.spapiDeviceConfigurationAdapter.isUsableStateFlow.map { isUsable ->
                        if (isUsable) device else null
                    }
                }
            ) { devices -> devices.filterNotNull().toSet() }
        }
    )
}
