/*
 * Wraps a platform BluetoothProfile so callers can list its devices by connection state as
 * AbstractBluetoothDevice objects. Each query asks the profile for platform devices, turns every
 * one into the manager's device through getRemoteDevice using its address and name, then logs the
 * list. Only getConnectedDevices checks BLUETOOTH_CONNECT at run time, throwing
 * CompatMissingPermissionException when it is denied; the other two queries leave that permission
 * to the caller, as their annotations state.
 */
package com.privario.lego.compattooth.android

import android.Manifest
import android.bluetooth.BluetoothProfile
import android.content.Context
import androidx.annotation.RequiresPermission
import com.privario.common.util.SLog
import com.privario.lego.compattooth.CompatBluetoothProfile
import com.privario.lego.compattooth.CompatMissingPermissionException
import com.privario.lego.compattooth.bluetooth.AbstractBluetoothDeviceManager
import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice
import com.privario.lego.compattooth.utils.Proxy

open class AndroidBluetoothProfile(
    private val context: Context,
    private val manager: AbstractBluetoothDeviceManager,
    private val profile: BluetoothProfile
) : CompatBluetoothProfile,
    Proxy<BluetoothProfile> {
    /**
     * Compares with == against the wrapped profile, so a caller holding a platform
     * BluetoothProfile can find the wrapper made for it.
     */
    override fun isProxyFor(instance: BluetoothProfile): Boolean = profile == instance

    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    override fun getAllDevices(): List<AbstractBluetoothDevice> {
        // Passes all four connection states, so every device the profile knows is returned,
        // whatever its state.
        val result = profile.getDevicesMatchingConnectionStates(profileConnectionStates)
            .map { device -> manager.getRemoteDevice(device.address, null, device.name) }
        SLog.d("BLE BluetoothProfile.allDevices returning: %s", result)
        return result
    }

    override fun getConnectedDevices(): List<AbstractBluetoothDevice> {
        // Below Android S the check always passes and the profile is queried directly.
        val connectedDevices =
            context.checkConnectPermission(profile::getConnectedDevices) {
                throw CompatMissingPermissionException(Manifest.permission.BLUETOOTH_CONNECT)
            }

        val result = connectedDevices.map { device -> manager.getRemoteDevice(device.address, null, device.name) }
        SLog.d("BLE BluetoothProfile.connectedDevices returning: %s", result)
        return result
    }

    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    override fun getDisconnectedDevices(): List<AbstractBluetoothDevice> {
        val result =
            profile.getDevicesMatchingConnectionStates(intArrayOf(BluetoothProfile.STATE_DISCONNECTED))
                .map { device -> manager.getRemoteDevice(device.address, null, device.name) }
        SLog.d("BLE BluetoothProfile.disconnectedDevices returning: %s", result)
        return result
    }

    private companion object {

        val profileConnectionStates = intArrayOf(
            BluetoothProfile.STATE_CONNECTED,
            BluetoothProfile.STATE_DISCONNECTED,
            BluetoothProfile.STATE_CONNECTING,
            BluetoothProfile.STATE_DISCONNECTING
        )
    }
}
