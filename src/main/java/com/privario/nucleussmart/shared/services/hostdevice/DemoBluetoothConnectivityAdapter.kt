/*
 * Reports Bluetooth as enabled: the flow emits true once and completes, so collectors never see a
 * change.
 */
package com.privario.nucleussmart.shared.services.hostdevice

import com.privario.nucleussmart.shared.domain.hostdevice.BluetoothConnectivityPort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal class DemoBluetoothConnectivityAdapter : BluetoothConnectivityPort {
    override fun bluetoothEnabledFlow(): Flow<Boolean> = flowOf(true)
}
