/*
 * Adapts a collector of Booleans so it can receive FeatureSupport values, forwarding true for
 * Supported and false for every other value.
 */
package com.privario.spapi.transport.ble

import com.privario.lego.compattooth.CompatBluetoothFeatures

import kotlinx.coroutines.flow.FlowCollector

internal class FeatureSupportToBooleanCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<CompatBluetoothFeatures.FeatureSupport> {
    override suspend fun emit(value: CompatBluetoothFeatures.FeatureSupport) {
        // One Boolean is emitted per upstream value, so repeated values are not dropped.
        collector.emit(value == CompatBluetoothFeatures.FeatureSupport.Supported)
    }
}
