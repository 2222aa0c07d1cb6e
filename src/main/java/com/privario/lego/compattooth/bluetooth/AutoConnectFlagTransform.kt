/*
 * Collects the given Boolean flow through an AutoConnectFlagTransformCollector bound to this
 * device. The call stays suspended for as long as that flow keeps running.
 */
package com.privario.lego.compattooth.bluetooth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AutoConnectFlagTransform(
    private val flow: Flow<Boolean>,
    private val device: AndroidBluetoothDevice
) {
    suspend operator fun invoke(collector: FlowCollector<Void?>): Unit =
        flow.collect(AutoConnectFlagTransformCollector(collector, device))
}
