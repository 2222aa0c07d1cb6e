/*
 * Flow collector that, for each emitted device set, forwards the first sound processor whose side
 * matches the connector's locus to the downstream collector.
 */
package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.device.AbstractDevice
import com.privario.nucleussmart.device.abstraction.model.DeviceType
import com.privario.sabretooth.model.toSide
import kotlinx.coroutines.flow.FlowCollector

class SoundProcessorDeviceCollector(
    private val downstream: FlowCollector<AbstractDevice>,
    private val connector: SpapiConnector,
) : FlowCollector<Set<AbstractDevice>> {
    override suspend fun emit(value: Set<AbstractDevice>) {
        // A set without a match emits nothing. If several devices match, the set's iteration order
        // decides which one is sent. The locus is read again on every emission.
        value
            .firstOrNull { it.side == connector.locus.toSide() && it.deviceType == DeviceType.SoundProcessor }
            ?.let { downstream.emit(it) }
    }
}
