/*
 * Builds a DeviceInformationService inside executeGatt, or returns null when there is no service
 * list or the list lacks that UUID.
 */
package com.privario.spapi.transport.kble

import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice

internal suspend fun AbstractBluetoothDevice.createDeviceInformationService(): DeviceInformationService? {
    return executeGatt {
        services.value?.findService(DeviceInformationService.uuid)
            ?.run { DeviceInformationService(this@createDeviceInformationService) }
    }
}
