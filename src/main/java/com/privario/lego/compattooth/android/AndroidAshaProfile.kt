/*
 * Turns hearing-aid audio streaming on and off for Android Q and later by choosing the active
 * device of a BluetoothHearingAid profile. Both enableStreaming and disableStreaming hand off to
 * one private helper, which makes a device active or clears the active device when given null. The
 * helper looks up the profile's method by reflection and turns the device's address into a
 * platform BluetoothDevice through the system BluetoothManager adapter. It returns the Boolean
 * that the call reports.
 */
package com.privario.lego.compattooth.android

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHearingAid
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.privario.common.util.SLog
import com.privario.lego.compattooth.CompatAshaProfile
import com.privario.lego.compattooth.bluetooth.AbstractBluetoothDeviceManager
import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice

class AndroidAshaProfile @RequiresApi(Build.VERSION_CODES.Q) constructor(
    private val context: Context,
    manager: AbstractBluetoothDeviceManager,
    private val profile: BluetoothHearingAid
) : AndroidBluetoothProfile(context, manager, profile),
    CompatAshaProfile
{
    
    private fun setActiveDevice(bluetoothDevice: AbstractBluetoothDevice?): Boolean {
        var result = false
        // Below Q nothing is invoked and false is returned.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SLog.d("BLE [%s] setActiveDevice() called", bluetoothDevice?.address?.value)
            try {
                // setActiveDevice is a hidden API, so it is invoked via reflection; a null device clears the active device
                val setActiveDeviceMethod = profile.javaClass.getMethod("setActiveDevice", BluetoothDevice::class.java)
                SLog.w("Invoking setActiveDevice() for: %s", bluetoothDevice)
                // A device whose address is null is passed as null, just like no device.
                result = setActiveDeviceMethod.invoke(profile, bluetoothDevice?.address?.value?.let {
                    context.getSystemService(BluetoothManager::class.java).adapter.getRemoteDevice(
                        it)
                }) as Boolean
            }
            catch (e: Exception) {
                // A missing method, a failed lookup or a non-Boolean result lands here and leaves
                // result false.
                SLog.e("An exception occurred while invoking setActiveDevice...", e)
            }
        }
        return result
    }
    
    override fun disableStreaming(): Boolean {
        return setActiveDevice(null)
    }
    
    override fun enableStreaming(bluetoothDevice: AbstractBluetoothDevice): Boolean {
        return setActiveDevice(bluetoothDevice)
    }
    
}
