/*
 * Combines two states into one flag that is true only when permissions are granted and Bluetooth
 * is enabled.
 */
package com.privario.lego.compattooth.bluetooth

internal class ScanAndConnectPermissionCombiner {
    suspend operator fun invoke(
        hasScanAndConnectPermissions: Boolean,
        isBluetoothEnabled: Boolean
    ): Boolean {
        return hasScanAndConnectPermissions && isBluetoothEnabled
    }
}
