package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.device.abstraction.device.AbstractDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

// Runs the block with the available devices inside a fresh coroutine scope; nothing is emitted.
internal class WithAvailableDeviceTransform(
    private val block: CoroutineScope.(Set<AbstractDevice>) -> Unit
) {

    suspend fun transform(
        @Suppress("UNUSED_PARAMETER") collector: FlowCollector<*>,
        availableDevices: Set<AbstractDevice>
    ) {
        // coroutineScope returns only after every child the block launches completes; one child's
        // failure cancels the rest and rethrows here.
        coroutineScope {
            WithAvailableDeviceBlock(block, availableDevices)(this)
        }
    }
}
