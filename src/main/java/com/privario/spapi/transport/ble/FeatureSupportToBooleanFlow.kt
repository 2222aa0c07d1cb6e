/*
 * Boolean flow built over a FeatureSupport flow; each collection collects the upstream anew and
 * maps every value through FeatureSupportToBooleanCollector.
 */
package com.privario.spapi.transport.ble

import com.privario.lego.compattooth.CompatBluetoothFeatures

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FeatureSupportToBooleanFlow(
    private val upstream: Flow<CompatBluetoothFeatures.FeatureSupport>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FeatureSupportToBooleanCollector(collector))
    }
}
