/*
 * Adapts the platform BluetoothManager to the library's manager interface and acts as the factory
 * for Android wrappers of adapters, devices, profiles, LE scanners and scan callbacks. Each
 * factory method passes the platform object and a creation lambda to factoryProxy on its own
 * WeakProxyMap, so wrappers of one kind are never looked up among another kind. The context,
 * deviceManager and dispatcher given at construction are handed on to the wrappers that need them,
 * such as adapters and profiles.
 */
package com.privario.lego.compattooth.android

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHearingAid
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.content.Context

import androidx.annotation.RequiresPermission

import com.privario.lego.compattooth.CompatBluetoothAdapter
import com.privario.lego.compattooth.CompatBluetoothDevice
import com.privario.lego.compattooth.CompatBluetoothManager
import com.privario.lego.compattooth.CompatBluetoothProfile
import com.privario.lego.compattooth.CompatScanCallback
import com.privario.lego.compattooth.bluetooth.AbstractBluetoothDeviceManager
import com.privario.lego.compattooth.utils.Proxy
import com.privario.lego.compattooth.utils.WeakProxyMap

import kotlinx.coroutines.CoroutineDispatcher

class AndroidBluetoothManager(
    val context: Context,
    internal val deviceManager: AbstractBluetoothDeviceManager,
    private val dispatcher: CoroutineDispatcher
) : CompatBluetoothManager, Proxy<BluetoothManager> {

    /**
     * There is one map per wrapped kind, and keys are the platform objects, except in
     * scanCallbacksByCallback, which is keyed by the library's own callback.
     */
    private val adaptersByBluetoothAdapter = WeakProxyMap<BluetoothAdapter, AndroidBluetoothAdapter>()
    private val devicesByBluetoothDevice = WeakProxyMap<BluetoothDevice, AndroidBluetoothDevice>()
    private val profilesByBluetoothProfile = WeakProxyMap<BluetoothProfile, AndroidBluetoothProfile>()
    private val scannersByBluetoothLeScanner = WeakProxyMap<BluetoothLeScanner, AndroidLeScanner>()
    private val scanCallbacksByCallback = WeakProxyMap<CompatScanCallback, AndroidScanCallback>()

    private fun factoryAdapter(bluetoothAdapter: BluetoothAdapter): CompatBluetoothAdapter {
        return adaptersByBluetoothAdapter.factoryProxy(bluetoothAdapter) {
            AndroidBluetoothAdapter(context, this@AndroidBluetoothManager, deviceManager, bluetoothAdapter, dispatcher)
        }
    }

    /**
     * Assigning the platform lookup to a non-null property makes construction throw a
     * NullPointerException if the system returns no BluetoothManager.
     */
    private val bluetoothManager: BluetoothManager =
        context.getSystemService(BluetoothManager::class.java)

    private fun <K, V> MutableMap<K, V>.synchronizedCreate(key: K, createValue: () -> V): V {
        return synchronized(this) {
            val currentValue = get(key)

            if (currentValue == null) {
                val newValue = createValue()
                set(key, newValue)
                newValue
            } else {
                currentValue
            }
        }
    }

    /**
     * Devices receive only this manager, unlike adapters and profiles, which also receive the
     * context and deviceManager.
     */
    fun factoryDevice(bluetoothDevice: BluetoothDevice): CompatBluetoothDevice {
        return devicesByBluetoothDevice.factoryProxy(bluetoothDevice) {
            AndroidBluetoothDevice(this@AndroidBluetoothManager, bluetoothDevice)
        }
    }

    @SuppressLint("NewApi")
    fun factoryProfile(profileId: Int, bluetoothProfile: BluetoothProfile): CompatBluetoothProfile {
        // The wrapper type is decided inside the lambda. A profileId of HEARING_AID with a
        // BluetoothHearingAid instance gives AndroidAshaProfile, while HEARING_AID with any other
        // instance, or any other id, gives a plain AndroidBluetoothProfile.
        return profilesByBluetoothProfile.factoryProxy(bluetoothProfile) {
            // Hearing aid profiles get the ASHA-specific wrapper
            if (profileId == BluetoothProfile.HEARING_AID && bluetoothProfile is BluetoothHearingAid) {
                AndroidAshaProfile(context, deviceManager, bluetoothProfile)
            } else {
                AndroidBluetoothProfile(context, deviceManager, bluetoothProfile)
            }
        }
    }

    fun factoryScanCallback(compatScanCallback: CompatScanCallback): AndroidScanCallback {
        return scanCallbacksByCallback.factoryProxy(compatScanCallback) {
            AndroidScanCallback(this, compatScanCallback)
        }
    }

    fun factoryScanner(bluetoothLeScanner: BluetoothLeScanner): AndroidLeScanner {
        return scannersByBluetoothLeScanner.factoryProxy(bluetoothLeScanner) {
            AndroidLeScanner(this, bluetoothLeScanner)
        }
    }

    /**
     * The adapter is fetched from the platform on each call and then wrapped.
     */
    override fun getAdapter(): CompatBluetoothAdapter {
        return factoryAdapter(bluetoothManager.adapter)
    }

    @RequiresPermission(allOf = [Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_CONNECT])
    override fun getConnectedDevices(profile: Int): List<CompatBluetoothDevice> {
        return bluetoothManager
            .getConnectedDevices(profile)
            .map { factoryDevice(it) }
    }

    override fun isProxyFor(instance: BluetoothManager) = bluetoothManager === instance
}
