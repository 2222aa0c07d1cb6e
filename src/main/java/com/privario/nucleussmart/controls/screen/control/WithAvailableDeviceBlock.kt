/*
 * Pairs a scope-receiver block with a fixed device set so the block can be run later against any
 * coroutine scope.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.device.abstraction.device.AbstractDevice
import kotlinx.coroutines.CoroutineScope

internal class WithAvailableDeviceBlock(
    private val block: CoroutineScope.(Set<AbstractDevice>) -> Unit,
    private val availableDevices: Set<AbstractDevice>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // The block itself cannot suspend, so any waiting comes only from coroutines it launches
        // in scope.
        scope.block(availableDevices)
    }
}
