/*
 * Flow that narrows a stream of device sets to the matching sound processor by wrapping each
 * collector in SoundProcessorDeviceCollector.
 */
package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.device.AbstractDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SoundProcessorDeviceFlow(
    private val upstream: Flow<Set<AbstractDevice>>,
    private val connector: SpapiConnector,
) : Flow<AbstractDevice> {
    override suspend fun collect(collector: FlowCollector<AbstractDevice>) {
        // Each collect call builds a new collector and starts its own collection of upstream.
        upstream.collect(SoundProcessorDeviceCollector(collector, connector))
    }
}
